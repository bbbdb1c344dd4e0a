/*
 * Predicate telling whether the item at a position belongs to one view type.
 */
package android.dev.support.recycler.adapter.caller;

import android.dev.support.recycler.adapter.RecyclerAdapter;

public interface TypeDecider<T> {

  boolean typeOf(RecyclerAdapter<T> adapter,int position);
}
