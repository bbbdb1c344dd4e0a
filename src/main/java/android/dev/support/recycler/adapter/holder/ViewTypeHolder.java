/*
 * RecyclerView holder that can carry one tag object and convert its layout position into a
 * position that skips the RecyclerViewPlus header views.
 */
package android.dev.support.recycler.adapter.holder;

import android.dev.support.recycler.ex.RecyclerViewPlus;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewTypeHolder extends RecyclerView.ViewHolder {
    private Object mTag;

    public ViewTypeHolder(View itemView) {
        super(itemView);
    }

    void tag(Object tag) {
        mTag = tag;
    }

    <T> T getTagTransform() {
        // A null tag returns null before any cast is tried.
        if (mTag == null) {
            return null;
        }
        try {
            return (T) mTag;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Subtracts the header count from the layout position, so layout position 3 with 2 header
     * views gives 1.
     */
    final public int getPlusPosition(RecyclerViewPlus plus) {
        return getLayoutPosition() - plus.getHeaderViewSize();
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onItemViewSelected() {
    }

    public void onClearItemView(RecyclerView rootView) {

    }
}
