/*
 * Counts, view types, holder creation and binding all pass to the wrapped adapter, with positions
 * shifted by the header count of 0 or 1. An observer re-sends the wrapped adapter's change notices
 * shifted the same way. This keeps the list's positions in step with the wrapped adapter.
 */
package com.garvodex.yunshang.view.widget.pullview.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a list's adapter to show a header row above its rows. The wrapped adapter keeps its own
 * positions: row 0 of it is row 1 here when a header is set. No footer rows are added.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter must not use this view type itself, because onCreateViewHolder would
     * then build a header holder for it.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private View headerView;

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        // Changes are shifted by the header count. For example, an insert at inner position 0
        // becomes an insert at position 1 while a header is shown.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            // A move is reported as a full data change rather than as a shifted move.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the view as the first row, in place of any header set before.
     */
    public void setHeaderView(View view) {
        headerView = view;
        // Adding or replacing the header can change the count and every position, so the whole
        // list is redrawn.
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headerView == null ? 0 : 1;
    }

    /**
     * The number of the wrapped adapter's own rows.
     */
    public int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    public boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    public boolean isFooter(int position) {
        return false;
    }

    @Override
    public int getItemCount() {
        // With a header and 5 wrapped rows, the count is 6.
        return getHeadersCount() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        // With a header, position 3 maps to row 2 of the wrapped adapter.
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header is given full width and the height of its content each time its holder is
            // created.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row is the given view itself and needs no binding.
        if (!isHeader(position)) {
            innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }
}
