package com.garvodex.yunshang.view.widget.pullview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.garvodex.yunshang.view.widget.pullview.core.HeaderAndFooterRecyclerViewAdapter;

/**
 * A list with pull-to-refresh and paging. Pulling down calls onRefresh; when the last row comes
 * into view (by the user's scroll or by code) onLoadMore is called once, and not again until the
 * caller reports the page with finishLoad. finishLoad(true) means more pages may follow;
 * finishLoad(false) (no more rows, or the request failed) stops paging until the next pull to
 * refresh. Paging is on unless enableLoadMore(false) is called. An optional header view scrolls
 * above the rows.
 */
public class PullRecyclerView extends SwipeRefreshLayout {

    private final RecyclerView recyclerView;
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private View headerView;
    private OnPullListener onPullListener;
    private boolean loadMoreEnabled = true;
    private boolean hasMore = true;
    private boolean loading;

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onPullListener == null) {
                    setRefreshing(false);
                    return;
                }
                loading = true;
                hasMore = true;
                onPullListener.onRefresh(recyclerView);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter listAdapter) {
        adapter = new HeaderAndFooterRecyclerViewAdapter(listAdapter);
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * A view shown above the rows, scrolling with them.
     */
    public void setHeaderView(View view) {
        headerView = view;
        if (adapter != null) {
            adapter.setHeaderView(view);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    public void enableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    /**
     * Ends the refresh or page load in progress. hasMore false stops paging until the next pull
     * to refresh.
     */
    public void finishLoad(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        setRefreshing(false);
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || !hasMore || loading || isRefreshing() || onPullListener == null
                || adapter == null || adapter.getInnerItemCount() == 0
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            loading = true;
            // Posted, so the caller may change the list outside the scroll or layout pass.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    onPullListener.onLoadMore(recyclerView);
                }
            });
        }
    }

    /**
     * Pull-to-refresh and next-page requests; each gets the list.
     */
    public interface OnPullListener {
        void onRefresh(RecyclerView recyclerView);

        void onLoadMore(RecyclerView recyclerView);
    }
}
