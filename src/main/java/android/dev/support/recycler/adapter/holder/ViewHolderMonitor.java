package android.dev.support.recycler.adapter.holder;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.support.annotation.NonNull;

/**
 * Receives window attach and detach events for holders of one adapter, typed by data and holder.
 */
public interface ViewHolderMonitor<D, Holder extends ViewTypeHolder> {

    /**
     * Called when the holder's view is attached to the window.
     *
     * @param adapter the adapter owning the holder
     * @param holder  the attached holder, never null
     */
    void onAttachToWindow(RecyclerAdapter<D> adapter, @NonNull Holder holder);

    /**
     * Called when the holder's view is detached from the window.
     *
     * @param adapter the adapter owning the holder
     * @param holder  the detached holder, never null
     */
    void onDetachFromWindow(RecyclerAdapter<D> adapter, @NonNull Holder holder);

}
