package android.dev.support.recycler.adapter.caller;

import android.dev.support.recycler.adapter.holder.ViewTypeHolder;

/**
 * A {@link ViewInjector} that also decides its view type as a {@link TypeDecider}.
 *
 * @param <D> Data for Generics.
 */
public interface ViewTypeInjector<D, Holder extends ViewTypeHolder> extends ViewInjector<D, Holder>, TypeDecider<D> {
}
