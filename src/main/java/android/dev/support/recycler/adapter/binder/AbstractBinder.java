package android.dev.support.recycler.adapter.binder;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.caller.TypeDecider;
import android.dev.support.recycler.adapter.caller.ViewInjector;
import android.dev.support.recycler.adapter.holder.ViewHolderMonitor;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import java.util.List;

/**
 * One view type of a {@link android.dev.support.recycler.adapter.caller.SuccinctPool}: creates its
 * holders and hears their bind, unbind, attach and detach.
 */
public abstract class AbstractBinder<D, Holder extends ViewTypeHolder>
    implements ViewInjector<D, Holder>, ViewHolderMonitor<D, Holder>, TypeDecider<D> {

  /**
   * Called once per new holder. The pool throws a NullPointerException naming the view type if
   * this returns null.
   */
  public abstract Holder onCreateViewHolder(RecyclerAdapter<D> adapter, ViewGroup parent);

  /**
   * The callbacks below are empty, so a subclass overrides only those it needs.
   */
  @Override
  public void onBindViewHolder(RecyclerAdapter<D> adapter, int position, @NonNull Holder holder, List<Object> payloads) {

  }

  @Override
  public void onUnbindViewHolder(RecyclerAdapter<D> adapter, @NonNull Holder holder) {

  }

  @Override
  public void onAttachToWindow(RecyclerAdapter<D> adapter, @NonNull Holder holder) {

  }

  @Override
  public void onDetachFromWindow(RecyclerAdapter<D> adapter, @NonNull Holder holder) {

  }

  /**
   * True: a binder with no decider claims every position that no lower view type claimed.
   */
  @Override
  public boolean typeOf(RecyclerAdapter<D> adapter, int position) {
    return true;
  }
}
