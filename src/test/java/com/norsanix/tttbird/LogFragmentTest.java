/*
 * A Robolectric check that a LogFragment added to a plain FragmentActivity's content frame
 * supplies a ScrollView as its root view. That view is the frame's first child and fills the
 * frame, both in its layout params and in its laid-out width and height.
 */
package com.norsanix.tttbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFragmentTest {

  @Test
  public void AddedFragmentShowsAScrollViewFillingItsContainer() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    LogFragment fragment = new LogFragment();
    // commitNow attaches the fragment synchronously, so its view exists by the time the test reads
    // it.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    // Running the queued main-looper tasks lets layout settle before the sizes are compared.
    shadowOf(Looper.getMainLooper()).idle();

    View view = fragment.getView();
    assertTrue(view instanceof ScrollView);
    ViewGroup container = activity.findViewById(android.R.id.content);
    assertEquals(view, container.getChildAt(0));
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    assertEquals(container.getWidth(), view.getWidth());
    assertEquals(container.getHeight(), view.getHeight());
  }
}
