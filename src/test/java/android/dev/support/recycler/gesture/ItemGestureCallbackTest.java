/*
 * Tests ItemGestureCallback, which joins an ItemMovementProvider, an ItemTouchResultCallback and,
 * optionally, an ItemEffectProvider into an ItemTouchHelper callback. One log collects calls from
 * the result callback, the effect and the holders built in setUp, so the order of selection, move
 * and clear can be asserted. The second test shows the callback keeping ItemTouchHelper's defaults
 * when there is no effect or the effect answers its invalidate constants, and taking the effect's
 * own values once it sets them.
 */
package android.dev.support.recycler.gesture;

import android.dev.support.recycler.Rows;
import android.dev.support.recycler.adapter.SuccinctViewAdapter;
import android.dev.support.recycler.adapter.caller.SuccinctViewPool;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.dev.support.recycler.ex.RecyclerViewPlus;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ItemGestureCallbackTest {
  /**
   * Shared by the result callback, the effect and the holders, so one list shows the order of all
   * calls.
   */
  private final List<String> log = new ArrayList<>();
  private RecyclerViewPlus plus;

  private final ItemMovementProvider movement = new ItemMovementProvider() {
    @Override
    public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      return ItemTouchHelper.DOWN;
    }

    @Override
    public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      return ItemTouchHelper.LEFT;
    }
  };
  private final ItemTouchResultCallback result = new ItemTouchResultCallback() {
    @Override
    public boolean onItemMove(int from, int to) {
      // List.add returns true, so every move is reported as accepted while also being logged.
      return log.add("move " + from + " " + to);
    }

    @Override
    public void onItemDismiss(int position) {
      log.add("dismiss " + position);
    }
  };

  /**
   * Answers the given threshold, duration and same-type rule, and logs what it hears.
   */
  private final class Effect implements ItemEffectProvider {
    /**
     * Starts at the invalidate constants, so the callback keeps its defaults until a test sets
     * other values.
     */
    float threshold = THRESHOLD_INVALIDATE;
    long duration = ANIMATION_DURATION_INVALIDATE;
    /**
     * false by default, so drops over any holder are allowed.
     */
    boolean sameType;

    @Override
    public boolean requestViewHolderSameType() {
      return sameType;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      log.add("effect selected " + actionState);
    }

    @Override
    public void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      log.add("effect cleared");
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
      return duration;
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder holder) {
      return threshold;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder holder) {
      return threshold;
    }

    @Override
    public void onSwipeChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                 float currentItemDx, float currentItemDy, int actionState, boolean isCurrentlyActive) {
    }
  }

  private final Effect effect = new Effect();

  @Before
  public void setUp() {
    plus = new RecyclerViewPlus(Rows.activity());
    SuccinctViewAdapter<String, ViewTypeHolder> adapter = new SuccinctViewPool<String>()
        .register((a, parent) -> new ViewTypeHolder(new TextView(parent.getContext())) {
          {
            // Gives each row a height of 100, so a drag of 1.5 row heights from row 0 reaches row
            // 1.
            itemView.setMinimumHeight(100);
          }

          @Override
          public void onItemViewSelected() {
            log.add("selected " + getAdapterPosition());
          }

          @Override
          public void onClearItemView(RecyclerView rootView) {
            log.add("cleared");
          }
        }).adapt();
    adapter.addData(Arrays.asList("a", "b", "c"));
    Rows.show(plus, adapter);
  }

  @Test
  public void draggedRowIsMovedAndTheEffectHearsIt() {
    ItemTouchHelper helper = new ItemTouchHelper(new ItemGestureCallback(movement, result, effect));
    helper.attachToRecyclerView(plus);
    Rows.layout();
    View row = plus.getChildAt(0);
    // Dragging row 0 down by 1.5 heights passes row 1's centre and yields "move 0 1".
    Rows.gesture(helper, row, false, 0, row.getHeight() * 1.5f);
    // The effect hears action state 2 (drag) when selection starts and 0 (idle) when it ends; the
    // holder's clear comes before the effect's.
    assertEquals(Arrays.asList("selected 0", "effect selected 2", "move 0 1", "effect selected 0", "cleared",
        "effect cleared"), log);
  }

  @Test
  public void effectAnswersUnlessInvalidateAndKeepsDropsToTheSameType() {
    View header = new TextView(plus.getContext());
    plus.addHeaderView(header);
    Rows.layout();
    // With the header at child 0, children 1 and 2 hold items "a" and "b".
    RecyclerView.ViewHolder a = plus.getChildViewHolder(plus.getChildAt(1));
    RecyclerView.ViewHolder b = plus.getChildViewHolder(plus.getChildAt(2));
    ItemGestureCallback plain = new ItemGestureCallback(movement, result);
    ItemGestureCallback effected = new ItemGestureCallback(movement, result, effect);
    // Without an effect, the flags come straight from the movement provider: DOWN for drag, LEFT
    // for swipe.
    assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.DOWN, ItemTouchHelper.LEFT),
        plain.getMovementFlags(plus, a));

    int swipe = ItemTouchHelper.ANIMATION_TYPE_SWIPE_SUCCESS;
    for (ItemGestureCallback callback : Arrays.asList(plain, effected)) {
      // 0.5f and 250 match ItemTouchHelper.Callback's own defaults, so both callbacks give the
      // same answers while the effect returns invalidate values.
      assertEquals(0.5f, callback.getSwipeThreshold(a), 0);
      assertEquals(0.5f, callback.getMoveThreshold(a), 0);
      assertEquals(250, callback.getAnimationDuration(plus, swipe, 0, 0));
      // sameType is still false, so dropping an item over the header is allowed.
      assertTrue(callback.canDropOver(plus, a, plus.getChildViewHolder(header)));
    }
    effect.threshold = 0.3f;
    effect.duration = 7;
    effect.sameType = true;
    // Once the effect returns real values, the effected callback passes them on: 0.3f for both
    // thresholds, 7 for the duration.
    assertEquals(0.3f, effected.getSwipeThreshold(a), 0);
    assertEquals(0.3f, effected.getMoveThreshold(a), 0);
    assertEquals(7, effected.getAnimationDuration(plus, swipe, 0, 0));
    // With sameType on, the header's holder differs in view type from "a", so the drop is refused,
    // while "b" shares "a"'s type and is accepted.
    assertFalse(effected.canDropOver(plus, a, plus.getChildViewHolder(header)));
    assertTrue(effected.canDropOver(plus, a, b));
  }
}
