/*
 * Receives a clicked item's adapter, holder and position.
 */
package android.dev.support.recycler.adapter.caller;

import android.support.v7.widget.RecyclerView;

public interface RecyclerItemClickListener {

  void onItemClicked(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position);
}
