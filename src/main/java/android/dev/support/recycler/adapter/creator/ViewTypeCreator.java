/*
 * Factory contract that builds a holder of one view type, given the owning adapter and the parent
 * ViewGroup.
 */
package android.dev.support.recycler.adapter.creator;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.view.ViewGroup;

public interface ViewTypeCreator<Holder extends ViewTypeHolder> {

    Holder onCreateViewHolder(RecyclerAdapter<?> adapter, ViewGroup parent);

}
