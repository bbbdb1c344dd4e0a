/*
 * Keeps the item list behind a RecyclerView and hands every holder decision to the SuccinctPool it
 * was built with: view type, creation, binding, recycling, attach and detach. It passes itself on
 * each call so the pool's binders can read items through getItem. The list methods change mDatas
 * first and then fire the matching RecyclerView notification, so observers see positions that
 * match the new contents.
 */
package android.dev.support.recycler.adapter;

import android.dev.support.recycler.adapter.caller.SuccinctPool;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter a {@link SuccinctPool} builds: holds the data and hands every holder call to the pool.
 */
public class SuccinctViewAdapter<D, Holder extends ViewTypeHolder> extends RecyclerView.Adapter<Holder>
    implements RecyclerAdapter<D> {
  private final SuccinctPool<D, Holder> mPool;
  private final List<D> mDatas = new ArrayList<>();

  public SuccinctViewAdapter(SuccinctPool<D, Holder> pool) {
    mPool = pool;
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return mPool.onCreateViewHolder(this, parent, viewType);
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    // The plain bind goes through the payload path with an empty list, so the pool has a single
    // bind entry point, and an empty payload list means a full rebind.
    mPool.onBindViewHolder(this, holder, position, Collections.emptyList());
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
    mPool.onBindViewHolder(this, holder, position, payloads);
  }

  @Override
  public int getItemViewType(int position) {
    return mPool.getItemViewType(this, position);
  }

  @Override
  public void onViewAttachedToWindow(@NonNull Holder holder) {
    mPool.onAttachToWindow(this, holder);
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull Holder holder) {
    mPool.onDetachFromWindow(this, holder);
  }

  @Override
  public void onViewRecycled(@NonNull Holder holder) {
    // Recycling reaches the pool as an unbind.
    mPool.onUnbindViewHolder(this, holder);
  }

  @Override
  public void add(D data) {
    mDatas.add(data);
    // The item was appended, so its index is size - 1. A list of 3 becomes 4 and position 3 is
    // reported.
    notifyItemInserted(mDatas.size() - 1);
  }

  @Override
  public void add(int position, D data) {
    mDatas.add(position, data);
    notifyItemInserted(position);
  }

  @Override
  public void addData(List<? extends D> datas) {
    // start is read before addAll, so the range begins at the old end. With 2 items, adding [c, d]
    // reports an insert at 2 with a count of 2.
    int start = mDatas.size();
    mDatas.addAll(datas);
    notifyItemRangeInserted(start, datas.size());
  }

  @Override
  public void remove(D data) {
    // indexOf compares with equals and finds only the first match. Data not in the list changes
    // nothing and notifies no one.
    int position = mDatas.indexOf(data);
    if (position != -1) {
      remove(position);
    }
  }

  @Override
  public void remove(int position) {
    // An index out of range throws here, before any notification is sent.
    mDatas.remove(position);
    notifyItemRemoved(position);
  }

  @Override
  public void refreshData(List<? extends D> datas) {
    mDatas.clear();
    mDatas.addAll(datas);
    // Old and new positions are not matched, so the whole set is reported as changed.
    notifyDataSetChanged();
  }

  @Override
  public void clear() {
    mDatas.clear();
    notifyDataSetChanged();
  }

  @Override
  public D getItem(int position) {
    return mDatas.get(position);
  }

  /**
   * The live list: changing it directly notifies no observer.
   */
  @Override
  public List<D> getCollections() {
    return mDatas;
  }

  @Override
  public int getItemCount() {
    return mDatas.size();
  }
}
