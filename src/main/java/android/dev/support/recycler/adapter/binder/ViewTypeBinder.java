/*
 * Builds one view type from separate parts, of which only the creator is used unguarded. Each
 * lifecycle call is forwarded to its matching part only when that part is non-null, and otherwise
 * does nothing. Unbind goes to the injector, while attach and detach go to the monitor. Without a
 * decider, typeOf falls back to AbstractBinder, which answers true for any position it is asked
 * about.
 */
package android.dev.support.recycler.adapter.binder;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.caller.TypeDecider;
import android.dev.support.recycler.adapter.caller.ViewInjector;
import android.dev.support.recycler.adapter.creator.ViewTypeCreator;
import android.dev.support.recycler.adapter.holder.ViewHolderMonitor;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.dev.support.recycler.adapter.listener.ViewEventPerformer;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import java.util.List;

/**
 * Binder made of parts: only the creator is required, every other part may be null.
 */
public class ViewTypeBinder<D, Holder extends ViewTypeHolder> extends AbstractBinder<D, Holder> {
  private final TypeDecider<D> mTypeDecider;
  private final ViewTypeCreator<Holder> mViewTypeCreator;
  private final ViewEventPerformer<Holder> mViewEventPerformer;
  private final ViewInjector<D, Holder> mViewInjector;
  private final ViewHolderMonitor<D, Holder> mMonitor;

  public ViewTypeBinder(ViewTypeCreator<Holder> viewTypeCreator) {
    // With only a creator, the binder claims every position it is asked about and ignores bind,
    // unbind, attach and detach.
    this(null, viewTypeCreator, null, null, null);
  }

  public ViewTypeBinder(TypeDecider<D> typeDecider, ViewTypeCreator<Holder> viewTypeCreator,
                        ViewEventPerformer<Holder> viewEventPerformer,
                        ViewInjector<D, Holder> viewInjector, ViewHolderMonitor<D, Holder> monitor) {
    mTypeDecider = typeDecider;
    mViewTypeCreator = viewTypeCreator;
    mViewEventPerformer = viewEventPerformer;
    mViewInjector = viewInjector;
    mMonitor = monitor;
  }

  @Override
  public Holder onCreateViewHolder(RecyclerAdapter<D> adapter, ViewGroup parent) {
    // The creator is dereferenced without a check, so it must be non-null.
    Holder holder = mViewTypeCreator.onCreateViewHolder(adapter, parent);
    // A null holder skips the performer and is returned to the caller as null. The performer runs
    // once per created holder, not once per bind.
    if (holder != null && mViewEventPerformer != null) {
      mViewEventPerformer.onPerformEvent(adapter, holder);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerAdapter<D> adapter, int position, @NonNull Holder holder, List<Object> payloads) {
    if (mViewInjector != null) {
      mViewInjector.onBindViewHolder(adapter, position, holder, payloads);
    }
  }

  @Override
  public void onUnbindViewHolder(RecyclerAdapter<D> adapter, @NonNull Holder holder) {
    // Recycled holders reach the injector's unbind, so the injector should undo what its bind set
    // up.
    if (mViewInjector != null) {
      mViewInjector.onUnbindViewHolder(adapter, holder);
    }
  }

  @Override
  public void onAttachToWindow(RecyclerAdapter<D> adapter, @NonNull Holder holder) {
    if (mMonitor != null) {
      mMonitor.onAttachToWindow(adapter, holder);
    }
  }

  @Override
  public void onDetachFromWindow(RecyclerAdapter<D> adapter, @NonNull Holder holder) {
    if (mMonitor != null) {
      mMonitor.onDetachFromWindow(adapter, holder);
    }
  }

  @Override
  public boolean typeOf(RecyclerAdapter<D> adapter, int position) {
    // Given a decider, its answer alone decides. For example, the test's title decider claims only
    // items that start with "#".
    return mTypeDecider == null ? super.typeOf(adapter, position) : mTypeDecider.typeOf(adapter, position);
  }
}
