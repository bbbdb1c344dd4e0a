/*
 * Receives an adapter, a holder and its position so an implementation can set up that holder.
 */
package android.dev.support.recycler.adapter.caller;

import android.dev.support.recycler.adapter.RecyclerAdapter;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;

public interface ViewHolderPerformAction<T,Holder extends ViewTypeHolder> {

  void setViewHolderAction(RecyclerAdapter<T> adapter,Holder holder,int position);
}
