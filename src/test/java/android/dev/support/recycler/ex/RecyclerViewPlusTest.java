/*
 * Checks on the example activity that a header added later sits below the activity's own header
 * and above the adapter rows, and that getPlusPosition counts from the first adapter item, so
 * header rows get negative values.
 */
package android.dev.support.recycler.ex;

import android.dev.support.recycler.Rows;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.dev.support.recycler.example.ExampleActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewPlusTest {

  @Test
  public void headerViewsComeBeforeTheItems() {
    ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    RecyclerViewPlus list = activity.list;
    TextView header = new TextView(activity);
    header.setText("Today");
    list.addHeaderView(header);
    // Inserting at adapter index 1 puts "fig" right after "# Fruit", ahead of the original items.
    activity.adapter.add(1, "fig");
    Rows.layout();
    assertEquals(Arrays.asList("Shopping list", "Today", "# Fruit", "fig", "apple", "pear", "# Bread", "rye"),
        Rows.texts(list));
    for (int i = 0; i < list.getChildCount(); i++) {
      // Two headers precede the items, so child i maps to i - 2: the first header gives -2, "#
      // Fruit" gives 0, "fig" gives 1.
      assertEquals(i - 2, ((ViewTypeHolder) list.getChildViewHolder(list.getChildAt(i))).getPlusPosition(list));
    }
  }
}
