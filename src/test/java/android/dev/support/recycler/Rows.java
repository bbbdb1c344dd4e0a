package android.dev.support.recycler;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: lays a RecyclerView out in an Activity, reads its rows and drags or swipes them.
 */
public final class Rows {

  public static Activity activity() {
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  public static <V extends RecyclerView> V show(V view, RecyclerView.Adapter<?> adapter) {
    view.setLayoutManager(new LinearLayoutManager(view.getContext()));
    // Without an item animator, changes show after one layout and no animation is left running.
    view.setItemAnimator(null);
    view.setAdapter(adapter);
    ((Activity) view.getContext()).setContentView(view);
    layout();
    return view;
  }

  /**
   * Runs what the main looper has due within a second: layout, and the helper's animations.
   */
  public static void layout() {
    // Only tasks due within one second of the looper's clock are run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * The text of each row on screen, top to bottom; a row that is no TextView reads as its class.
   */
  public static List<String> texts(RecyclerView view) {
    List<String> texts = new ArrayList<>();
    // Only rows attached to the RecyclerView are read. With a LinearLayoutManager, child order
    // matches top-to-bottom order.
    for (int i = 0; i < view.getChildCount(); i++) {
      Object child = view.getChildAt(i);
      texts.add(child instanceof TextView ? ((TextView) child).getText().toString()
          : child.getClass().getSimpleName());
    }
    return texts;
  }

  /**
   * Presses the row, has the helper start a swipe or a drag of it, moves the pointer by dx, dy
   * and lifts it. The first move only ends RecyclerView's interception; the second reaches the helper.
   */
  public static void gesture(ItemTouchHelper helper, View row, boolean swipe, float dx, float dy) {
    RecyclerView view = (RecyclerView) row.getParent();
    // The point is in the RecyclerView's coordinates: the row's horizontal middle and its vertical
    // centre.
    float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
    // The pointer must be down before startSwipe or startDrag, so the helper has a start point.
    touch(view, MotionEvent.ACTION_DOWN, x, y);
    if (swipe) {
      helper.startSwipe(view.getChildViewHolder(row));
    } else {
      helper.startDrag(view.getChildViewHolder(row));
    }
    touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
    touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
    touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    layout();
  }

  private static void touch(View view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Down time and event time are equal, with no meta state.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }
}
