/*
 * A fragment whose view is one ScrollView built in code rather than from a layout. onCreateView
 * hands off to inflateViews, which creates the ScrollView to fill its parent and keeps it in
 * mScrollView.
 */
package com.norsanix.tttbird;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class LogFragment extends Fragment {

  private ScrollView mScrollView;

  /**
   * Needs an attached fragment, since getActivity and getResources are read here.
   */
  public View inflateViews() {
    mScrollView = new ScrollView(getActivity());
    ViewGroup.LayoutParams scrollParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mScrollView.setLayoutParams(scrollParams);

    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(scrollParams);
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    int PADDING_16_DP = 16;
    final float scale = getResources().getDisplayMetrics().density;
    // Converts dp to pixels, rounding to nearest: at density 2.0, 16 * 2 + 0.5 = 32.5 truncates to
    // 32.
    int padding_16dp_in_px = (int) (PADDING_16_DP * scale + 0.5f);
    return mScrollView;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflateViews();
  }

}
