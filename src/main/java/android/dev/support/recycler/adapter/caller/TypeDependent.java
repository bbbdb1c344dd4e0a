package android.dev.support.recycler.adapter.caller;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;

public interface TypeDependent<D, Holder extends ViewTypeHolder> {
    /**
     * Decides the view type of the item at the given position.
     *
     * @param adapter  {@link RecyclerAdapter}
     * @param pool     the {@link SuccinctPool} asking for the view type
     * @param position position
     * @return ViewType of the item
     */
    int getItemViewType(RecyclerAdapter<D> adapter, SuccinctPool<D, Holder> pool, int position);
}
