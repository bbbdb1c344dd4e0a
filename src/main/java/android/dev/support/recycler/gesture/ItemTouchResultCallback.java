package android.dev.support.recycler.gesture;

/**
 * Receives the outcome of a move or dismiss gesture as adapter positions; onItemMove reports
 * whether the move was accepted.
 */
public interface ItemTouchResultCallback {

    /**
     * Called when an item is moved from one position to another.
     *
     * @param fromPosition the original position
     * @param toPosition   the target position
     * @return whether the item was moved
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when an item is dismissed.
     *
     * @param position the position of the dismissed item
     */
    void onItemDismiss(int position);

}
