/*
 * Keeps a registry of binders keyed by integer view type and routes each adapter callback for a
 * holder to the binder of that holder's view type. When no binder is registered for that type it
 * falls back to an optional unknown-type binder, and otherwise it throws NullPointerException.
 * Registration hands out view types counting up from 0. Each layout overload ends in the abstract
 * layout register that subclasses supply, and each creator overload wraps its parts in a
 * ViewTypeBinder. Item view types come from a TypeDependent, by default the first binder in key
 * order whose typeOf accepts the position.
 */
package android.dev.support.recycler.adapter.caller;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.SuccinctViewAdapter;
import android.dev.support.recycler.adapter.binder.AbstractBinder;
import android.dev.support.recycler.adapter.binder.ViewTypeBinder;
import android.dev.support.recycler.adapter.creator.ViewTypeCreator;
import android.dev.support.recycler.adapter.holder.ViewHolderMonitor;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.dev.support.recycler.adapter.listener.ViewEventPerformer;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

/**
 * Holds the binders registered per view type and dispatches the adapter's
 * create, bind, attach, detach and unbind calls to them.
 *
 * @param <D>    Data from generics
 * @param <Holder> a new class extend {@link ViewTypeHolder}
 */
public abstract class SuccinctPool<D, Holder extends ViewTypeHolder> {
  /**
   * Returned by the default TypeDependent when no binder claims a position; register hands out
   * keys counting up from 0, so lookups for this value reach only the fallback binder or throw.
   */
  public final static int UN_KNOWN_VIEW_TYPE = -1;
  /**
   * Maps view type to binder; SparseArray keeps keys in ascending order, which both register and
   * the default TypeDependent rely on.
   */
  private final SparseArray<AbstractBinder<D, Holder>> mTypes = new SparseArray<>();
  /**
   * Fixed at construction and not null, since a null argument is replaced by the default.
   */
  private final TypeDependent<D, Holder> mTypeDependent;
  /**
   * Optional fallback for holders whose view type has no entry in mTypes; while null, such lookups
   * throw NullPointerException.
   */
  private AbstractBinder<D, Holder> mUnknownViewType;

  /**
   * Uses the default TypeDependent.
   */
  public SuccinctPool() {
    this(null);
  }

  public SuccinctPool(TypeDependent<D, Holder> typeDependent) {
    mTypeDependent = typeDependent == null ? getDefaultTypeDependent() : typeDependent;
  }

  private TypeDependent<D, Holder> getDefaultTypeDependent() {
    // Asks each registered binder's typeOf in ascending key order and returns the first key that
    // accepts; for example, if binders at keys 0 and 2 both accept position 4, the result is 0. It
    // reads this pool's own mTypes rather than the pool argument, and in the worst case makes one
    // typeOf call per binder.
    return new TypeDependent<D, Holder>() {
      @Override
      public int getItemViewType(RecyclerAdapter<D> adapter, SuccinctPool<D, Holder> pool, int position) {
        for (int i = 0; i < mTypes.size(); i++) {
          if (mTypes.valueAt(i).typeOf(adapter, position)) {
            return mTypes.keyAt(i);
          }
        }
        return UN_KNOWN_VIEW_TYPE;
      }
    };
  }

  /**
   * Supplies the creator that enableUnknownViewType() wraps into the fallback binder.
   */
  protected abstract ViewTypeCreator<Holder> provideUnknownViewTypeCreator();


  /**
   * Removing a key that is not registered leaves the pool unchanged; holders already created with
   * a removed view type go to the fallback binder, or throw, on their next bind, attach, detach or
   * unbind.
   */
  public SuccinctPool<D, Holder> unregister(int viewType) {
    mTypes.remove(viewType);
    return this;
  }

  /**
   * Clears the fallback too, so every dispatch throws until something is registered again, and
   * numbering of new view types restarts at 0.
   */
  public SuccinctPool<D, Holder> reset() {
    mTypes.clear();
    mUnknownViewType = null;
    return this;
  }

  //Fallback binder for view types that have no registered binder
  public SuccinctPool<D, Holder> enableUnknownViewType() {
    // Calls provideUnknownViewTypeCreator() again on each call and replaces any earlier fallback.
    mUnknownViewType = new ViewTypeBinder<>(provideUnknownViewTypeCreator());
    return this;
  }

  //Fallback binder for view types that have no registered binder
  public SuccinctPool<D, Holder> enableUnknownViewType(AbstractBinder<D, Holder> unknownViewType) {
    // Passing null turns the fallback off again.
    this.mUnknownViewType = unknownViewType;
    return this;
  }


  /**
   * Uses the fallback when no binder is registered for the requested view type, and throws
   * NullPointerException both when neither exists and when the chosen binder returns a null
   * holder, so callers always get a non-null holder.
   */
  @NonNull
  public Holder onCreateViewHolder(final RecyclerAdapter<D> adapter,
                                   final ViewGroup parent, final int viewType) {

    Holder holder;
    AbstractBinder<D, Holder> innerType = mTypes.get(viewType);
    if (innerType == null) {
      if (mUnknownViewType == null) {
        throw new NullPointerException("No ViewTypeBinder registered " +
            "for ViewType " + viewType);
      }
      holder = mUnknownViewType.onCreateViewHolder(adapter, parent);
    } else {
      holder = innerType.onCreateViewHolder(adapter, parent);
    }
    if (holder == null) {
      throw new NullPointerException("ViewHolder returned from " + innerType
          + " for ViewType =" + viewType + " is null!");
    }
    return holder;
  }

  /**
   * To bind ViewHolder to data, position and payloads.
   * <p>
   * Dispatches to the binder registered for the holder's view type.
   *
   * @param adapter  {@link RecyclerAdapter}
   * @param holder   {@link ViewTypeHolder}
   * @param position position
   * @param payloads payloads
   */
  public void onBindViewHolder(final RecyclerAdapter<D> adapter,
                               final Holder holder, final int position, List<Object> payloads) {

    AbstractBinder<D, Holder> typeBinder;
    // The binder is chosen by the view type the holder reports, not by asking the TypeDependent
    // about this position.
    final int viewType = holder.getItemViewType();
    if ((typeBinder = mTypes.get(viewType)) == null) {
      if (mUnknownViewType == null) {
        throw new NullPointerException("No ViewTypeBinder"
            + " registered for ViewType " + viewType);
      }
      mUnknownViewType.onBindViewHolder(adapter, position, holder, payloads);
    } else {
      typeBinder.onBindViewHolder(adapter, position, holder, payloads);
    }
  }

  /**
   * Passes this pool along so a custom TypeDependent can consult it.
   */
  public int getItemViewType(RecyclerAdapter<D> adapter, int position) {
    return mTypeDependent.getItemViewType(adapter, this, position);
  }

  /**
   * Same lookup and fallback rule as binding, keyed by the holder's own view type.
   */
  public void onAttachToWindow(RecyclerAdapter<D> adapter, Holder holder) {
    AbstractBinder<D, Holder> typeBinder;
    int viewType = holder.getItemViewType();
    if ((typeBinder = mTypes.get(viewType)) == null) {
      if (mUnknownViewType == null) {
        throw new NullPointerException("No ViewTypeBinder"
            + " registered for ViewType " + viewType);
      }
      mUnknownViewType.onAttachToWindow(adapter, holder);
    } else {
      typeBinder.onAttachToWindow(adapter, holder);
    }
  }

  /**
   * Mirrors onAttachToWindow for the detach callback.
   */
  public void onDetachFromWindow(RecyclerAdapter<D> adapter, Holder holder) {
    AbstractBinder<D, Holder> typeBinder;
    int viewType = holder.getItemViewType();
    if ((typeBinder = mTypes.get(viewType)) == null) {
      if (mUnknownViewType == null) {
        throw new NullPointerException("No ViewTypeBinder"
            + " registered for ViewType " + viewType);
      }
      mUnknownViewType.onDetachFromWindow(adapter, holder);
    } else {
      typeBinder.onDetachFromWindow(adapter, holder);
    }
  }

  /**
   * Dispatches unbinding of the holder to the binder registered for its view type.
   *
   * @param adapter {@link RecyclerAdapter}
   * @param holder  {@link ViewTypeHolder}
   */
  public void onUnbindViewHolder(final RecyclerAdapter<D> adapter, final Holder holder) {
    AbstractBinder<D, Holder> typeBinder;
    int viewType = holder.getItemViewType();
    if ((typeBinder = mTypes.get(viewType)) == null) {
      if (mUnknownViewType == null) {
        throw new NullPointerException("No ViewTypeBinder"
            + " registered for ViewType " + viewType);
      }
      mUnknownViewType.onUnbindViewHolder(adapter, holder);
    } else {
      typeBinder.onUnbindViewHolder(adapter, holder);
    }
  }

  /**
   * Stores the binder under the next view type number and returns this pool for chaining; nothing
   * stops one binder object from being registered under several types.
   */
  @CallSuper
  public SuccinctPool<D, Holder> register(AbstractBinder<D, Holder> type) {
    // Example: with keys 0, 1 and 2, unregister(1) then register gives 3, while unregister(2)
    // instead gives 2 again, so a number freed at the top is reused.
    final int size = mTypes.size();
    // Keys are sorted, so one past the largest key never replaces a registered binder
    final int viewType = size == 0 ? 0 : mTypes.keyAt(size - 1) + 1;
    mTypes.put(viewType, type);
    return this;
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(@LayoutRes int layoutId) {
    // Every layout overload forwards to the abstract five-argument register, passing null for each
    // part it does not take.
    return register(layoutId, null, null, null, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(@LayoutRes int layoutId, TypeDecider<D> typeDecider) {
    return register(layoutId, typeDecider, null, null, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(@LayoutRes int layoutId, TypeDecider<D> typeDecider,
                                          ViewInjector<D, Holder> viewInjector) {
    return register(layoutId, typeDecider, null, viewInjector, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(@LayoutRes int layoutId,
                                          ViewEventPerformer<Holder> viewEventPerformer) {
    return register(layoutId, null, viewEventPerformer, null, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(@LayoutRes int layoutId, TypeDecider<D> typeDecider,
                                          ViewEventPerformer<Holder> viewEventPerformer) {
    return register(layoutId, typeDecider, viewEventPerformer, null, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(@LayoutRes int layoutId, ViewInjector<D, Holder> viewInjector) {
    return register(layoutId, null, null, viewInjector, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(@LayoutRes int layoutId, ViewEventPerformer<Holder> viewEventPerformer,
                                          ViewInjector<D, Holder> viewInjector) {
    return register(layoutId, null, viewEventPerformer, viewInjector, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(@LayoutRes int layoutId, ViewTypeInjector<D, Holder> viewInjector) {
    // A ViewTypeInjector is passed as both the TypeDecider and the ViewInjector, so one object
    // both claims positions and binds them.
    return register(layoutId, viewInjector, null, viewInjector, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(@LayoutRes int layoutId, ViewEventPerformer<Holder> eventPerformer,
                                          ViewTypeInjector<D, Holder> typeInjector) {
    return register(layoutId, typeInjector, eventPerformer, typeInjector, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(@LayoutRes int viewTypeLayout,
                                          ViewTypeInjector<D, Holder> typeInjector, ViewHolderMonitor<D, Holder> monitor) {
    // Same double use of typeInjector, here with a holder monitor and no event performer.
    return register(viewTypeLayout, typeInjector, null, typeInjector, monitor);
  }

  /**
   * Registers a view type built from a layout resource.
   *
   * @param layoutId           layout resource of the view type
   * @param typeDecider        decides whether an item belongs to this view type
   * @param viewEventPerformer sets up view events of the created holders
   * @param viewInjector       called when holders of this view type are bound and unbound
   * @param monitor            monitor of the holders of this view type
   * @return this {@link SuccinctPool}
   */
  public abstract SuccinctPool<D, Holder> register(@LayoutRes int layoutId, TypeDecider<D> typeDecider,
                                                   ViewEventPerformer<Holder> viewEventPerformer, ViewInjector<D, Holder> viewInjector,
                                                   ViewHolderMonitor<D, Holder> monitor);


  /* Below methods use ViewTypeCreator */
  @CallSuper
  public SuccinctPool<D, Holder> register(ViewTypeCreator<Holder> viewTypeCreator) {
    // Creator overloads mirror the layout ones but end in the concrete five-argument version below
    // rather than an abstract one.
    return register(viewTypeCreator, null, null, null, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(ViewTypeCreator<Holder> viewTypeCreator, TypeDecider<D> typeDecider) {
    return register(viewTypeCreator, typeDecider, null, null, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(ViewTypeCreator<Holder> viewTypeCreator, TypeDecider<D> typeDecider,
                                          ViewInjector<D, Holder> viewInjector) {
    return register(viewTypeCreator, typeDecider, null, viewInjector, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(ViewTypeCreator<Holder> viewTypeCreator,
                                          ViewEventPerformer<Holder> viewEventPerformer) {
    return register(viewTypeCreator, null, viewEventPerformer, null, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(ViewTypeCreator<Holder> viewTypeCreator, TypeDecider<D> typeDecider,
                                          ViewEventPerformer<Holder> viewEventPerformer) {
    return register(viewTypeCreator, typeDecider, viewEventPerformer, null, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(ViewTypeCreator<Holder> viewTypeCreator,
                                          ViewInjector<D, Holder> viewInjector) {
    return register(viewTypeCreator, null, null, viewInjector, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(ViewTypeCreator<Holder> viewTypeCreator,
                                          ViewEventPerformer<Holder> viewEventPerformer,
                                          ViewInjector<D, Holder> viewInjector) {
    return register(viewTypeCreator, null, viewEventPerformer, viewInjector, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(ViewTypeCreator<Holder> viewTypeCreator,
                                          ViewTypeInjector<D, Holder> viewInjector) {
    return register(viewTypeCreator, viewInjector, null, viewInjector, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(ViewTypeCreator<Holder> viewTypeCreator,
                                          ViewEventPerformer<Holder> eventPerformer,
                                          ViewTypeInjector<D, Holder> typeInjector) {
    return register(viewTypeCreator, typeInjector, eventPerformer, typeInjector, null);
  }

  @CallSuper
  public SuccinctPool<D, Holder> register(ViewTypeCreator<Holder> viewTypeCreator,
                                          TypeDecider<D> typeDecider,
                                          ViewEventPerformer<Holder> viewEventPerformer,
                                          ViewInjector<D, Holder> viewInjector,
                                          ViewHolderMonitor<D, Holder> monitor) {
    // All parts, including any nulls, go to one ViewTypeBinder unchanged; how nulls are treated is
    // up to ViewTypeBinder.
    ViewTypeBinder<D, Holder> type = new ViewTypeBinder<>(typeDecider,
        viewTypeCreator, viewEventPerformer,
        viewInjector, monitor);
    // Going through register(AbstractBinder) gives the new binder the next view type number.
    register(type);
    return this;
  }

  /**
   * Left to subclasses to turn the configured pool into a SuccinctViewAdapter.
   */
  public abstract SuccinctViewAdapter<D, Holder> adapt();

}
