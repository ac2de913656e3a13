package com.norsanix.tttbird.app;

import android.support.v7.app.ActionBarActivity;

/**
 * Declares no members; all behaviour comes from ActionBarActivity.
 */
public class MainActivity extends ActionBarActivity {
}
