/*
 * Gives ViewInjector empty bind and unbind methods, so a subclass overrides only the callbacks it
 * needs; without an override, binding or unbinding a holder does nothing.
 */
package android.dev.support.recycler.adapter.caller;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Custom action or implement the specific features when binding the injector.
 */
public abstract class BaseInjector<D, Holder extends ViewTypeHolder> implements ViewInjector<D, Holder> {

  @Override
  public void onBindViewHolder(RecyclerAdapter<D> adapter, int position, @NonNull Holder holder, List<Object> payloads) {

  }

  @Override
  public void onUnbindViewHolder(RecyclerAdapter<D> adapter, @NonNull Holder holder) {

  }
}
