/*
 * Declares the data operations and change notifications an adapter offers to code outside
 * RecyclerView: adding, inserting, removing, replacing and clearing items, reading items and ids
 * by position, and registering observers. Binders, injectors and type deciders in this library
 * receive it as their view of the list, so they can read D items by position without depending on
 * a concrete adapter class.
 */
package android.dev.support.recycler.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 做Ui层和Data层之间的桥梁用作操作数据
 * <p>
 * 里面的每一项方法都是对应着RecyclerView.Adapter以相同名子的方法。
 *
 * @param <D> Data
 */
public interface RecyclerAdapter<D> {

    void add(D data);

    void add(int position, D data);

    void addData(List<? extends D> datas);

    void remove(D data);

    void remove(int position);

    void refreshData(List<? extends D> datas);

    void clear();

    D getItem(int position);

    long getItemId(int position);

    List<D> getCollections();

    int getItemCount();

    void notifyDataSetChanged();

    void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer);

    void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer);

    int getItemViewType(int position);

    boolean hasStableIds();

    void notifyItemChanged(int position);

    void notifyItemChanged(int position, Object payload);

    void notifyItemRangeChanged(int positionStart, int itemCount);

    void notifyItemRangeChanged(int positionStart, int itemCount, Object payload);

    void notifyItemInserted(int position);

    void notifyItemMoved(int fromPosition, int toPosition);

    void notifyItemRangeInserted(int positionStart, int itemCount);

    void notifyItemRemoved(int position);

    void notifyItemRangeRemoved(int positionStart, int itemCount);


}
