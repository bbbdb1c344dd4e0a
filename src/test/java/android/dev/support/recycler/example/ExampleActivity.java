/*
 * Builds a RecyclerViewPlus over a SuccinctViewAdapter that picks one of two layouts per item and
 * binds both with one injector, which sets the item string as the TextView's text. A header view
 * precedes the items, so the click listener and the swipe result turn list positions into adapter
 * indexes before reading the adapter. Every click or dismiss is written to heard for tests to
 * read. Swipes run through an ItemTouchHelper with an ItemGestureCallback, and dragging is turned
 * off.
 */
package android.dev.support.recycler.example;

import android.app.Activity;
import android.dev.support.recycler.R;
import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.SuccinctViewAdapter;
import android.dev.support.recycler.adapter.caller.BaseInjector;
import android.dev.support.recycler.adapter.caller.SuccinctViewPool;
import android.dev.support.recycler.adapter.caller.TypeDecider;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.dev.support.recycler.ex.RecyclerViewPlus;
import android.dev.support.recycler.gesture.ItemGestureCallback;
import android.dev.support.recycler.gesture.ItemMovementProvider;
import android.dev.support.recycler.gesture.ItemTouchResultCallback;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The library's example, a caller's code: a shopping list with a header, titles and items as two
 * view types, a click listener, and swipe to dismiss.
 */
public class ExampleActivity extends Activity {
  /**
   * Holds messages such as "clicked apple at 2", in the order the events happen.
   */
  public final List<String> heard = new ArrayList<>();
  public RecyclerViewPlus list;
  public SuccinctViewAdapter<String, ViewTypeHolder> adapter;
  public ItemTouchHelper touchHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BaseInjector<String, ViewTypeHolder> text = new BaseInjector<String, ViewTypeHolder>() {
      @Override
      public void onBindViewHolder(RecyclerAdapter<String> adapter, int position, ViewTypeHolder holder, List<Object> payloads) {
        ((TextView) holder.itemView).setText(adapter.getItem(position));
      }
    };
    // An item counts as a title when it starts with "#": "# Fruit" matches, "apple" does not.
    TypeDecider<String> title = (adapter, position) -> adapter.getItem(position).startsWith("#");
    adapter = new SuccinctViewPool<String>()
        .register(R.layout.item_title, title, text)
        .register(R.layout.item_text, text)
        .adapt();
    adapter.addData(Arrays.asList("# Fruit", "apple", "pear", "# Bread", "rye"));

    TextView header = new TextView(this);
    header.setText("Shopping list");
    list = new RecyclerViewPlus(this);
    list.setLayoutManager(new LinearLayoutManager(this));
    list.addHeaderView(header);
    list.setAdapter(adapter);
    // position counts the header row, while getPlusPosition gives the adapter index: clicking
    // child 2 reads item 1, "apple", and logs "at 2".
    list.setOnItemClickListener((adapter, holder, position) ->
        heard.add("clicked " + this.adapter.getItem(((ViewTypeHolder) holder).getPlusPosition(list)) + " at " + position));

    touchHelper = new ItemTouchHelper(new ItemGestureCallback(new ItemMovementProvider() {
      @Override
      public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero drag flags turn dragging off for every row.
        return 0;
      }

      @Override
      public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The header row stays.
        return ((ViewTypeHolder) viewHolder).getPlusPosition(list) < 0 ? 0 : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
      }
    }, new ItemTouchResultCallback() {
      @Override
      public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
      }

      @Override
      public void onItemDismiss(int position) {
        // The swipe position includes the header, so the header count is subtracted: swiping child
        // 3 with one header reads and removes index 2, "pear". The item is read before remove so
        // the message can still name it.
        heard.add("dismissed " + adapter.getItem(position - list.getHeaderViewSize()));
        adapter.remove(position - list.getHeaderViewSize());
      }
    }));
    // The helper has to be attached to the list, or the gesture callback never receives touches.
    touchHelper.attachToRecyclerView(list);
    setContentView(list);
  }
}
