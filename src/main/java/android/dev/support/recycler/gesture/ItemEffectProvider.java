package android.dev.support.recycler.gesture;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 * Lets a gesture helper delegate selection, clearing, animation timing, thresholds and child
 * drawing during swipe or drag.
 */
public interface ItemEffectProvider {

    /**
     * Both constants share the value -1 so either can be compared against a returned threshold or
     * duration.
     */
    int THRESHOLD_INVALIDATE = -1;
    int ANIMATION_DURATION_INVALIDATE = -1;


    /**
     * @return whether selection callbacks are requested for the same view holder type
     */
    boolean requestViewHolderSameType();

    /**
     * Called when the selected holder or its action state changes.
     *
     * @param viewHolder  the selected holder
     * @param actionState the current action state
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    /**
     * Called when the interaction with a holder is over.
     *
     * @param recyclerView the owning RecyclerView
     * @param viewHolder   the holder to reset
     */
    void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);


    /**
     * @param recyclerView  to be animated.
     * @param animationType the type of the animation
     * @param animateDx     The horizontal distance that this animation will move the item.
     * @param animateDy     The vertical distance that this animation will move the item.
     * @return the animation duration
     */
    long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy);

    /**
     * @param holder the moving holder
     * @return the move threshold
     */
    float getMoveThreshold(RecyclerView.ViewHolder holder);

    /**
     * @param holder the swiping holder
     * @return the swipe threshold
     */
    float getSwipeThreshold(RecyclerView.ViewHolder holder);

    /**
     * Called while a child is drawn during a swipe or drag.
     *
     * @param c                 the canvas to draw on
     * @param recyclerView      the owning RecyclerView
     * @param viewHolder        to be swiped.
     * @param currentItemDx     The horizontal distance that this animation will move.
     * @param currentItemDy     The vertical distance that this animation will move in.
     * @param actionState       the current action state
     * @param isCurrentlyActive whether the user is currently controlling the item
     */
    void onSwipeChildDraw(Canvas c, RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          float currentItemDx, float currentItemDy,
                          int actionState, boolean isCurrentlyActive);

}
