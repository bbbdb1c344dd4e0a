/*
 * Specialises SuccinctPool for plain ViewTypeHolder. Each layout registration becomes a creator
 * registration that inflates the layout, the fallback type gets a bare View, and adapt builds a
 * SuccinctViewAdapter tied to this pool.
 */
package android.dev.support.recycler.adapter.caller;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.SuccinctViewAdapter;
import android.dev.support.recycler.adapter.creator.ViewTypeCreator;
import android.dev.support.recycler.adapter.holder.ViewHolderMonitor;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.dev.support.recycler.adapter.listener.ViewEventPerformer;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pool of plain {@link ViewTypeHolder}s: layouts are inflated into the RecyclerView without
 * being attached, and the fallback row is an empty View.
 */
public class SuccinctViewPool<D> extends SuccinctPool<D, ViewTypeHolder> {

  public SuccinctViewPool() {
  }

  public SuccinctViewPool(TypeDependent<D, ViewTypeHolder> typeDependent) {
    super(typeDependent);
  }

  @Override
  protected ViewTypeCreator<ViewTypeHolder> provideUnknownViewTypeCreator() {
    // Each call builds a new, empty View with the parent's context. The tests read this row by its
    // class name, "View".
    return new ViewTypeCreator<ViewTypeHolder>() {
      @Override
      public ViewTypeHolder onCreateViewHolder(RecyclerAdapter<?> adapter, ViewGroup parent) {
        return new ViewTypeHolder(new View(parent.getContext()));
      }
    };
  }

  @Override
  public SuccinctPool<D, ViewTypeHolder> register(@LayoutRes final int layoutId, TypeDecider<D> typeDecider,
                                                  ViewEventPerformer<ViewTypeHolder> viewEventPerformer,
                                                  ViewInjector<D, ViewTypeHolder> viewInjector,
                                                  ViewHolderMonitor<D, ViewTypeHolder> monitor) {
    // The layout id is wrapped in a creator and passed to the creator overload, so layout and
    // creator registrations share one path.
    return register(new ViewTypeCreator<ViewTypeHolder>() {
      @Override
      public ViewTypeHolder onCreateViewHolder(RecyclerAdapter<?> adapter, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing the parent
        // still gives the inflated root its layout params.
        return new ViewTypeHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
      }
    }, typeDecider, viewEventPerformer, viewInjector, monitor);
  }

  @Override
  public SuccinctViewAdapter<D, ViewTypeHolder> adapt() {
    // Every adapter shares this pool, so later register, unregister or reset calls change how its
    // rows are typed and built.
    return new SuccinctViewAdapter<>(this);
  }
}
