/*
 * Drives ExampleActivity under Robolectric and checks both the heard log and the rows left on
 * screen after a click and a swipe.
 */
package android.dev.support.recycler.example;

import android.dev.support.recycler.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Runs the example: prints its rows, clicks "apple", swipes "pear" away and prints again.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {

  @Test
  public void showsClicksAndSwipes() {
    ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    Rows.layout();
    System.out.println("Rows: " + Rows.texts(activity.list));
    // The header is child 0 and "# Fruit" child 1, so child 2 is "apple".
    activity.list.getChildAt(2).performClick();
    // Child 3 is "pear"; it is moved horizontally across the list's full width.
    Rows.gesture(activity.touchHelper, activity.list.getChildAt(3), true, activity.list.getWidth(), 0);
    System.out.println("Heard: " + activity.heard);
    System.out.println("Rows after the swipe: " + Rows.texts(activity.list));
    assertEquals(Arrays.asList("clicked apple at 2", "dismissed pear"), activity.heard);
    // Only "pear" is gone; the header and all other rows remain in their order.
    assertEquals(Arrays.asList("Shopping list", "# Fruit", "apple", "# Bread", "rye"), Rows.texts(activity.list));
  }
}
