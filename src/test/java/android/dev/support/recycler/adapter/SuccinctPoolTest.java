/*
 * Runs SuccinctViewPool and SuccinctViewAdapter through a real RecyclerView under Robolectric. A
 * single Parts object logs each callback it receives, so tests can check which parts a
 * registration wires in and in what order. The tests cover every register overload, view-type
 * choice by deciders in registration order or by a TypeDependent, the fallback and error paths for
 * unclaimed types, unregister and reset, the holder lifecycle, and the notifications sent by list
 * changes.
 */
package android.dev.support.recycler.adapter;

import android.dev.support.recycler.R;
import android.dev.support.recycler.Rows;
import android.dev.support.recycler.adapter.binder.ViewTypeBinder;
import android.dev.support.recycler.adapter.caller.BaseViewInjector;
import android.dev.support.recycler.adapter.caller.SuccinctPool;
import android.dev.support.recycler.adapter.caller.SuccinctViewPool;
import android.dev.support.recycler.adapter.caller.TypeDecider;
import android.dev.support.recycler.adapter.caller.ViewInjector;
import android.dev.support.recycler.adapter.caller.ViewTypeInjector;
import android.dev.support.recycler.adapter.creator.ViewTypeCreator;
import android.dev.support.recycler.adapter.holder.ViewHolderMonitor;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.dev.support.recycler.adapter.listener.ViewEventPerformer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric supplies the Android classes and the main looper that Rows.layout drives.
 */
@RunWith(RobolectricTestRunner.class)
public class SuccinctPoolTest {
  /**
   * Shared by Parts and the test observer, and cleared before each scenario that reads it.
   */
  private final List<String> log = new ArrayList<>();
  private RecyclerView view;

  /**
   * Every part of a view type at once; the fields below give it to register as one part each.
   */
  private class Parts extends BaseViewInjector<String, ViewTypeHolder>
      implements ViewEventPerformer<ViewTypeHolder>, ViewHolderMonitor<String, ViewTypeHolder> {
    @Override
    public boolean typeOf(RecyclerAdapter<String> adapter, int position) {
      // log.add returns true, so this decider claims every position it is asked about while
      // recording "decide".
      return log.add("decide");
    }

    @Override
    public void onPerformEvent(RecyclerAdapter<?> adapter, ViewTypeHolder holder) {
      log.add("perform");
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter<String> adapter, int position, ViewTypeHolder holder, List<Object> payloads) {
      ((TextView) holder.itemView).setText(adapter.getItem(position));
      // An empty payload list prints as "[]", giving entries such as "bind 0 []".
      log.add("bind " + position + " " + payloads);
    }

    @Override
    public void onUnbindViewHolder(RecyclerAdapter<String> adapter, ViewTypeHolder holder) {
      log.add("unbind");
    }

    @Override
    public void onAttachToWindow(RecyclerAdapter<String> adapter, ViewTypeHolder holder) {
      log.add("attach");
    }

    @Override
    public void onDetachFromWindow(RecyclerAdapter<String> adapter, ViewTypeHolder holder) {
      log.add("detach");
    }
  }

  private final Parts parts = new Parts();
  /**
   * ViewTypeInjector is one part that acts as both decider and injector; the tests show
   * registering it yields "decide,bind".
   */
  private final ViewTypeInjector<String, ViewTypeHolder> typeInjector = parts;
  private final TypeDecider<String> decider = parts;
  private final ViewEventPerformer<ViewTypeHolder> performer = parts;
  private final ViewInjector<String, ViewTypeHolder> injector = parts;
  private final ViewHolderMonitor<String, ViewTypeHolder> monitor = parts;
  /**
   * Claims only items that start with "#".
   */
  private final TypeDecider<String> title = (adapter, position) -> adapter.getItem(position).startsWith("#");
  /**
   * A bare TextView lets the injector set text and lets Rows.texts read it.
   */
  private final ViewTypeCreator<ViewTypeHolder> creator =
      (adapter, parent) -> new ViewTypeHolder(new TextView(parent.getContext()));

  @Before
  public void setUp() {
    view = new RecyclerView(Rows.activity());
    view.setLayoutManager(new LinearLayoutManager(view.getContext()));
  }

  /**
   * Items are added before the adapter is shown, so the first layout binds all of them.
   */
  private SuccinctViewAdapter<String, ViewTypeHolder> show(SuccinctPool<String, ViewTypeHolder> pool, String... items) {
    SuccinctViewAdapter<String, ViewTypeHolder> adapter = pool.adapt();
    adapter.addData(Arrays.asList(items));
    Rows.show(view, adapter);
    return adapter;
  }

  /**
   * Shows one item through the pool a registration builds, on a new RecyclerView; returns the
   * parts that ran, in order.
   */
  private String parts(Function<SuccinctViewPool<String>, SuccinctPool<String, ViewTypeHolder>> registration) {
    log.clear();
    // A fresh RecyclerView keeps holders from an earlier pool from being reused.
    view = new RecyclerView(view.getContext());
    show(registration.apply(new SuccinctViewPool<>()), "a");
    assertEquals(1, view.getChildCount());
    // LinkedHashSet keeps the first occurrence of each entry in order. A log of [decide, decide,
    // bind 0 []] becomes "decide,bind".
    return String.join(",", new LinkedHashSet<>(log)).replace("bind 0 []", "bind");
  }

  @Test
  public void everyLayoutRegistrationInflatesAndRunsItsParts() {
    final int layout = R.layout.item_text;
    // A bare layout registration only inflates; no part runs.
    assertEquals("", parts(pool -> pool.register(layout)));
    assertEquals("decide", parts(pool -> pool.register(layout, decider)));
    assertEquals("decide,bind", parts(pool -> pool.register(layout, decider, injector)));
    assertEquals("perform", parts(pool -> pool.register(layout, performer)));
    assertEquals("decide,perform", parts(pool -> pool.register(layout, decider, performer)));
    assertEquals("bind", parts(pool -> pool.register(layout, injector)));
    assertEquals("perform,bind", parts(pool -> pool.register(layout, performer, injector)));
    // The typeInjector fills both the decider slot and the injector slot.
    assertEquals("decide,bind", parts(pool -> pool.register(layout, typeInjector)));
    assertEquals("decide,perform,bind", parts(pool -> pool.register(layout, performer, typeInjector)));
    // The monitor shows up only as "attach", because the single row is never detached.
    assertEquals("decide,bind,attach", parts(pool -> pool.register(layout, typeInjector, monitor)));
    assertEquals("decide,perform,bind,attach",
        parts(pool -> pool.register(layout, decider, performer, injector, monitor)));
    // The row of the last registration came from item_text, which shows that layout registrations
    // inflate their layout.
    assertEquals(R.id.text, view.getChildAt(0).getId());
  }

  @Test
  public void everyCreatorRegistrationRunsItsParts() {
    assertEquals("", parts(pool -> pool.register(creator)));
    assertEquals("decide", parts(pool -> pool.register(creator, decider)));
    assertEquals("decide,bind", parts(pool -> pool.register(creator, decider, injector)));
    assertEquals("perform", parts(pool -> pool.register(creator, performer)));
    assertEquals("decide,perform", parts(pool -> pool.register(creator, decider, performer)));
    assertEquals("bind", parts(pool -> pool.register(creator, injector)));
    assertEquals("perform,bind", parts(pool -> pool.register(creator, performer, injector)));
    assertEquals("decide,bind", parts(pool -> pool.register(creator, typeInjector)));
    assertEquals("decide,perform,bind", parts(pool -> pool.register(creator, performer, typeInjector)));
    assertEquals("decide,perform,bind,attach",
        parts(pool -> pool.register(creator, decider, performer, injector, monitor)));
    // A binder built directly with null performer and monitor skips those parts.
    assertEquals("decide,bind", parts(pool -> pool.register(new ViewTypeBinder<>(decider, creator, null, injector, null))));
  }

  @Test
  public void decidersInRegistrationOrderChooseTheType() {
    SuccinctViewAdapter<String, ViewTypeHolder> adapter = show(new SuccinctViewPool<String>()
        .register(R.layout.item_title, title, injector)
        .register(R.layout.item_text, injector)
        .register(R.layout.item_title, new BaseViewInjector<String, ViewTypeHolder>() {
        }), "#a", "b");
    // "#a" is claimed by both type 0 and type 1: the lower wins; BaseViewInjector claims nothing.
    assertEquals(0, adapter.getItemViewType(0));
    // "b" fails the title decider and is claimed by type 1, which has no decider.
    assertEquals(1, adapter.getItemViewType(1));
    assertEquals(R.id.title, view.getChildAt(0).getId());
    assertEquals(R.id.text, view.getChildAt(1).getId());

    // The TypeDependent picks the type itself, here 1 for every position, regardless of the
    // deciders.
    adapter = show(new SuccinctViewPool<String>((a, pool, position) -> 1)
        .register(R.layout.item_title, injector).register(R.layout.item_text, injector), "#a");
    assertEquals(1, adapter.getItemViewType(0));
    assertEquals(R.id.text, view.getChildAt(0).getId());
  }

  @Test
  public void viewTypesWithoutBinderUseTheFallbackOrThrow() {
    // Never claims, so no registered type fits any item.
    TypeDecider<String> never = (adapter, position) -> false;
    SuccinctViewAdapter<String, ViewTypeHolder> adapter =
        show(new SuccinctViewPool<String>().register(R.layout.item_text, never).enableUnknownViewType(), "a");
    // After enableUnknownViewType, an unclaimed position gets UN_KNOWN_VIEW_TYPE and shows the
    // pool's fallback View.
    assertEquals(SuccinctPool.UN_KNOWN_VIEW_TYPE, adapter.getItemViewType(0));
    assertEquals(Arrays.asList("View"), Rows.texts(view));
    // A fallback binder passed in replaces the bare View and binds "a" through the injector.
    show(new SuccinctViewPool<String>().enableUnknownViewType(new ViewTypeBinder<>(null, creator, null, injector, null))
        .register(R.layout.item_text, never), "a");
    assertEquals(Arrays.asList("a"), Rows.texts(view));

    SuccinctViewPool<String> pool = new SuccinctViewPool<>();
    // Type 0 inflates a layout, type 1's creator returns null, and no fallback is enabled.
    SuccinctViewAdapter<String, ViewTypeHolder> bare = pool.register(R.layout.item_text).register((a, parent) -> null).adapt();
    bare.add("a");
    // Creating a type that has no binder throws a NullPointerException naming that type.
    NullPointerException e = assertThrows(NullPointerException.class, () -> bare.createViewHolder(view, -1));
    assertEquals("No ViewTypeBinder registered for ViewType -1", e.getMessage());
    // A creator that returns null also throws, with a message ending in the type.
    e = assertThrows(NullPointerException.class, () -> bare.createViewHolder(view, 1));
    assertTrue(e.getMessage(), e.getMessage().endsWith(" for ViewType =1 is null!"));
    ViewTypeHolder holder = bare.createViewHolder(view, 0);
    // Unregistering after creation makes the next bind of that holder fail, because bind looks up
    // the binder again.
    pool.unregister(0);
    e = assertThrows(NullPointerException.class, () -> bare.bindViewHolder(holder, 0));
    assertEquals("No ViewTypeBinder registered for ViewType 0", e.getMessage());
  }

  @Test
  public void unregisterAndResetDropBinders() {
    SuccinctViewPool<String> pool = new SuccinctViewPool<>();
    SuccinctViewAdapter<String, ViewTypeHolder> adapter = show(pool.register(R.layout.item_title, title)
        .register(R.layout.item_text).enableUnknownViewType(), "#a", "b");
    // With type 0 gone, "#a" falls to type 1.
    pool.unregister(0);
    assertEquals(1, adapter.getItemViewType(0));
    // The next type is one past the largest, 2, so type 1 still comes first.
    pool.register(R.layout.item_title, title, injector);
    // Type 1 claims everything and comes before type 2, so "#a" stays with type 1.
    assertEquals(1, adapter.getItemViewType(0));
    // Now "#a" goes to the new title type 2, while "b" fails the title decider and gets the
    // fallback View.
    pool.unregister(1);
    // Rows keep their old types until a full change and a layout rebuild them.
    adapter.notifyDataSetChanged();
    Rows.layout();
    assertEquals(Arrays.asList("#a", "View"), Rows.texts(view));

    // reset drops every binder, including the fallback, so positions report the unknown type and
    // creating that type throws.
    pool.reset();
    assertEquals(SuccinctPool.UN_KNOWN_VIEW_TYPE, adapter.getItemViewType(0));
    assertThrows(NullPointerException.class, () -> adapter.createViewHolder(view, -1));
  }

  @Test
  public void holdersArePerformedBoundRecycledAndMonitored() {
    SuccinctViewAdapter<String, ViewTypeHolder> adapter =
        show(new SuccinctViewPool<String>().register(R.layout.item_text, null, performer, injector, monitor), "a", "b");
    // Each row runs perform at creation, then bind, then attach, one row after the other.
    assertEquals(Arrays.asList("perform", "bind 0 []", "attach", "perform", "bind 1 []", "attach"), log);
    log.clear();
    // A payload update rebinds only row 0, with the payload list [p].
    adapter.notifyItemChanged(0, "p");
    Rows.layout();
    // With no item animator, removing row 1 detaches its holder and recycles it during the layout,
    // which logs "unbind".
    adapter.remove(1);
    Rows.layout();
    assertEquals(Arrays.asList("bind 0 [p]", "detach", "unbind"), log);
  }

  @Test
  public void dataChangesNotifyObservers() {
    // Built without registrations or a view; only the observer watches it.
    SuccinctViewAdapter<String, ViewTypeHolder> adapter = new SuccinctViewPool<String>().adapt();
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        log.add("changed");
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        log.add("inserted " + positionStart + " " + itemCount);
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        log.add("removed " + positionStart + " " + itemCount);
      }
    });
    adapter.add("a");
    adapter.add(0, "b");
    adapter.addData(Arrays.asList("c", "d"));
    // Inserting "b" at 0 left the list as b, a, c, d, so "a" is removed from index 1.
    adapter.remove("a");
    adapter.remove(0);
    assertEquals(Arrays.asList("c", "d"), adapter.getCollections());
    assertEquals("d", adapter.getItem(1));
    assertEquals(2, adapter.getItemCount());
    // Without stable ids, getItemId returns NO_ID.
    assertEquals(RecyclerView.NO_ID, adapter.getItemId(0));
    adapter.refreshData(Arrays.asList("x"));
    assertEquals(Arrays.asList("x"), adapter.getCollections());
    adapter.clear();
    assertEquals(0, adapter.getItemCount());
    // refreshData and clear each report one full change.
    assertEquals(Arrays.asList("inserted 0 1", "inserted 0 1", "inserted 2 2", "removed 1 1", "removed 0 1",
        "changed", "changed"), log);
  }
}
