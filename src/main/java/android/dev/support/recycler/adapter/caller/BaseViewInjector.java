/*
 * Empty-default ViewTypeInjector whose bind and unbind do nothing and whose typeOf rejects every
 * position, so a subclass overrides only what it needs.
 */
package android.dev.support.recycler.adapter.caller;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Custom action or implement the specific features when binding the view type injector.
 */
public abstract class BaseViewInjector<D, Holder extends ViewTypeHolder> implements ViewTypeInjector<D, Holder> {

  @Override
  public void onBindViewHolder(RecyclerAdapter<D> adapter, int position, @NonNull Holder holder, List<Object> payloads) {

  }

  @Override
  public void onUnbindViewHolder(RecyclerAdapter<D> adapter, @NonNull Holder holder) {

  }

  @Override
  public boolean typeOf(RecyclerAdapter<D> adapter, int position) {
    // Without an override this never claims a position, so the default TypeDependent in
    // SuccinctPool passes over this injector's view type.
    return false;
  }
}
