/*
 * Puts a wrapper adapter between RecyclerView and the client adapter so that header views take the
 * first positions. The wrapper serves header positions 0..n-1 with view types from
 * Integer.MIN_VALUE upward, and forwards every other position to the client adapter shifted down
 * by the header count. mObserver re-sends the client's notifications to the wrapper shifted up by
 * that count. Clicks on client rows go to the listener with the client adapter but a position in
 * the wrapper's numbering, headers included.
 */
package android.dev.support.recycler.ex;

import android.content.Context;
import android.dev.support.recycler.adapter.caller.RecyclerItemClickListener;
import android.dev.support.recycler.adapter.holder.ViewTypeHolder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView that shows header views above the rows of its adapter and reports item clicks.
 * <p>
 * The adapter given to {@link #setAdapter} is wrapped: header rows come first, and item positions
 * and notifications are shifted by the header count.
 */
public class RecyclerViewPlus extends RecyclerView {
  /**
   * Header i has view type HEADER_VIEW_TYPE + i, far below the types of any pool.
   */
  private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;
  /**
   * Header views in display order: a header's index is both its position and its offset from
   * HEADER_VIEW_TYPE.
   */
  private final List<View> mHeaderViews = new ArrayList<>();
  private final HeaderAdapter mHeaderAdapter = new HeaderAdapter();
  /**
   * Shifts client notifications into wrapper positions. With 2 headers, a client insert at 0
   * becomes a wrapper insert at 2.
   */
  private final AdapterDataObserver mObserver = new AdapterDataObserver() {
    @Override
    public void onChanged() {
      mHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      mHeaderAdapter.notifyItemRangeChanged(positionStart + getHeaderViewSize(), itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      mHeaderAdapter.notifyItemRangeInserted(positionStart + getHeaderViewSize(), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      mHeaderAdapter.notifyItemRangeRemoved(positionStart + getHeaderViewSize(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      // The move is sent as a single notifyItemMoved with both ends shifted.
      mHeaderAdapter.notifyItemMoved(fromPosition + getHeaderViewSize(), toPosition + getHeaderViewSize());
    }
  };
  /**
   * The client adapter. It is null until setAdapter gets one, and HeaderAdapter dereferences it,
   * so the wrapper is attached only while it is non-null.
   */
  private Adapter mAdapter;
  private RecyclerItemClickListener mItemClickListener;

  public RecyclerViewPlus(@NonNull Context context) {
    super(context);
  }

  public RecyclerViewPlus(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public RecyclerViewPlus(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setAdapter(@Nullable Adapter adapter) {
    if (mAdapter != null) {
      // Recycles the old adapter's holders while it is still the one the wrapper serves.
      mAdapter.unregisterAdapterDataObserver(mObserver);
      super.setAdapter(null);
    }
    mAdapter = adapter;
    if (adapter != null) {
      // The observer is registered before the wrapper is attached, so every later client
      // notification reaches the RecyclerView.
      adapter.registerAdapterDataObserver(mObserver);
      super.setAdapter(mHeaderAdapter);
    }
  }

  public void addHeaderView(View view) {
    mHeaderViews.add(view);
    // The header is appended after the existing headers and before all client rows. With 2 headers
    // already present, the new one lands at position 2 and client row 0 moves to position 3.
    mHeaderAdapter.notifyItemInserted(mHeaderViews.size() - 1);
  }

  public int getHeaderViewSize() {
    return mHeaderViews.size();
  }

  /**
   * Item views of the adapter's rows report their clicks here; header rows do not.
   */
  public void setOnItemClickListener(RecyclerItemClickListener listener) {
    mItemClickListener = listener;
  }

  private boolean isHeaderViewType(int viewType) {
    // With n headers the types run from MIN_VALUE to MIN_VALUE + n - 1, so any type below
    // MIN_VALUE + n counts as a header. For example, with 2 headers, MIN_VALUE + 1 is a header
    // type and MIN_VALUE + 2 is not.
    return viewType < HEADER_VIEW_TYPE + mHeaderViews.size();
  }

  private class HeaderAdapter extends Adapter<ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      if (isHeaderViewType(viewType)) {
        // Subtracting HEADER_VIEW_TYPE recovers the header index. Each header has its own type, so
        // its single View is wrapped in its own holder.
        return new ViewTypeHolder(mHeaderViews.get(viewType - HEADER_VIEW_TYPE));
      }
      final ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
      // The listener is set once, when the holder is created. The position is read at click time,
      // so it follows moves, and it is NO_POSITION while the holder's row is pending removal.
      holder.itemView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mItemClickListener != null) {
            mItemClickListener.onItemClicked(mAdapter, holder, holder.getAdapterPosition());
          }
        }
      });
      return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      // Routing to the payload overload keeps the header check in one place.
      onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
      // Header rows are never bound, because their views are fixed.
      if (position >= getHeaderViewSize()) {
        mAdapter.onBindViewHolder(holder, position - getHeaderViewSize(), payloads);
      }
    }

    @Override
    public int getItemViewType(int position) {
      // With 2 headers, position 1 gets MIN_VALUE + 1 and position 5 gets the client's type for
      // its position 3.
      return position < getHeaderViewSize() ? HEADER_VIEW_TYPE + position
          : mAdapter.getItemViewType(position - getHeaderViewSize());
    }

    @Override
    public int getItemCount() {
      return getHeaderViewSize() + mAdapter.getItemCount();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
      // Header holders were not created by the client adapter, so they are kept from its attach,
      // detach and recycle callbacks.
      if (!isHeaderViewType(holder.getItemViewType())) {
        mAdapter.onViewAttachedToWindow(holder);
      }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
      if (!isHeaderViewType(holder.getItemViewType())) {
        mAdapter.onViewDetachedFromWindow(holder);
      }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
      if (!isHeaderViewType(holder.getItemViewType())) {
        mAdapter.onViewRecycled(holder);
      }
    }
  }
}
