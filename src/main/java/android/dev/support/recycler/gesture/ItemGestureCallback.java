/*
 * Adapts ItemTouchHelper's callback to three collaborators. Movement flags come from the
 * ItemMovementProvider, finished moves and swipes go to the ItemTouchResultCallback by adapter
 * position, and each visual hook asks the optional ItemEffectProvider before falling back to
 * ItemTouchHelper's defaults. Holders that are ViewTypeHolders are also told when they are
 * selected and when they are cleared.
 */
package android.dev.support.recycler.gesture;

import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * The gesture helper: flags from an {@link ItemMovementProvider}, results to an
 * {@link ItemTouchResultCallback}, effects from an optional {@link ItemEffectProvider}.
 */
public class ItemGestureCallback extends ItemTouchHelper.Callback {
  private final ItemMovementProvider mMovementProvider;
  private final ItemTouchResultCallback mResultCallback;
  private final ItemEffectProvider mEffectProvider;

  public ItemGestureCallback(ItemMovementProvider movementProvider, ItemTouchResultCallback resultCallback) {
    this(movementProvider, resultCallback, null);
  }

  public ItemGestureCallback(ItemMovementProvider movementProvider, ItemTouchResultCallback resultCallback,
                             @Nullable ItemEffectProvider effectProvider) {
    mMovementProvider = movementProvider;
    mResultCallback = resultCallback;
    mEffectProvider = effectProvider;
  }

  @Override
  public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
    // Drag and swipe flags are asked for separately on each call and packed by makeMovementFlags.
    // Returning 0 for both disables gestures on that row.
    return makeMovementFlags(mMovementProvider.onDragFlags(recyclerView, viewHolder),
        mMovementProvider.onSwipeFlags(recyclerView, viewHolder));
  }

  @Override
  public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                        @NonNull RecyclerView.ViewHolder target) {
    // ItemTouchHelper treats the return value as whether the move happened. Positions come from
    // the adapter attached to the RecyclerView, so under RecyclerViewPlus they include the
    // headers.
    return mResultCallback.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
  }

  @Override
  public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    // Only the position is passed on; the swipe direction is dropped.
    mResultCallback.onItemDismiss(viewHolder.getAdapterPosition());
  }

  /**
   * With requestViewHolderSameType(), a row is dropped only over rows of its own view type.
   */
  @Override
  public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                             @NonNull RecyclerView.ViewHolder target) {
    if (mEffectProvider != null && mEffectProvider.requestViewHolderSameType()) {
      // Without this request, super's default applies, which allows a drop over any row.
      return current.getItemViewType() == target.getItemViewType();
    }
    return super.canDropOver(recyclerView, current, target);
  }

  @Override
  public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
    // viewHolder is null when a selection ends, so the instanceof check fails and only the effect
    // provider hears of the idle state.
    super.onSelectedChanged(viewHolder, actionState);
    if (viewHolder instanceof ViewTypeHolder) {
      ((ViewTypeHolder) viewHolder).onItemViewSelected();
    }
    if (mEffectProvider != null) {
      mEffectProvider.onSelectedChanged(viewHolder, actionState);
    }
  }

  @Override
  public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
    // Runs once the gesture and its settle animation are over, so the holder can restore its look.
    super.clearView(recyclerView, viewHolder);
    if (viewHolder instanceof ViewTypeHolder) {
      ((ViewTypeHolder) viewHolder).onClearItemView(recyclerView);
    }
    if (mEffectProvider != null) {
      mEffectProvider.onClearView(recyclerView, viewHolder);
    }
  }

  @Override
  public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType,
                                   float animateDx, float animateDy) {
    if (mEffectProvider != null) {
      long duration = mEffectProvider.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
      // ANIMATION_DURATION_INVALIDATE lets the provider defer to the default on a per-call basis.
      if (duration != ItemEffectProvider.ANIMATION_DURATION_INVALIDATE) {
        return duration;
      }
    }
    return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
  }

  @Override
  public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
    // A threshold is a fraction of the row's size. THRESHOLD_INVALIDATE, or a missing provider,
    // falls back to ItemTouchHelper's 0.5, which is half the row.
    float threshold = mEffectProvider == null ? ItemEffectProvider.THRESHOLD_INVALIDATE
        : mEffectProvider.getMoveThreshold(viewHolder);
    return threshold == ItemEffectProvider.THRESHOLD_INVALIDATE ? super.getMoveThreshold(viewHolder) : threshold;
  }

  @Override
  public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
    float threshold = mEffectProvider == null ? ItemEffectProvider.THRESHOLD_INVALIDATE
        : mEffectProvider.getSwipeThreshold(viewHolder);
    return threshold == ItemEffectProvider.THRESHOLD_INVALIDATE ? super.getSwipeThreshold(viewHolder) : threshold;
  }

  @Override
  public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                          int actionState, boolean isCurrentlyActive) {
    // Once a provider is present, super.onChildDraw is not called, so the provider must move the
    // row itself or it will not follow the finger.
    if (mEffectProvider != null) {
      mEffectProvider.onSwipeChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    } else {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
  }
}
