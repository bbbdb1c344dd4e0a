package android.dev.support.recycler.gesture;

import android.support.v7.widget.RecyclerView;

/**
 * Supplies the drag and swipe direction flags for each holder, so each row can allow different
 * gestures.
 */
public interface ItemMovementProvider {
    /**
     * @return the drag flags for the holder
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);


    /**
     * @return the swipe flags for the holder
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
