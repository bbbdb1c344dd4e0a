/*
 * Callback that performs an event for one holder, receiving the adapter as well.
 */
package android.dev.support.recycler.adapter.listener;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;

public interface ViewEventPerformer<Holder extends ViewTypeHolder> {
    void onPerformEvent(RecyclerAdapter<?> adapter, Holder holder);
}
