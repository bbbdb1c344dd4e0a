package android.dev.support.recycler.adapter.caller;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Use this class to inject codes into the binding and unbinding of view holders.
 *
 * @param <D> Data for Generics.
 */
public interface ViewInjector<D, Holder extends ViewTypeHolder> {

    /**
     * payloads may be empty, which means a full bind rather than a partial update.
     */
    void onBindViewHolder(RecyclerAdapter<D> adapter, int position, @NonNull Holder holder, List<Object> payloads);

    /**
     * Pairs with onBindViewHolder; undo per-bind state here before the holder is reused.
     */
    void onUnbindViewHolder(RecyclerAdapter<D> adapter, @NonNull Holder holder);
}
