package com.garvodex.yunshang.fragments.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.view.widget.pullview.PullRefreshRecyclerView;

/**
 * Base of the list screens that refresh but do not page. The layout holds a
 * PullRefreshRecyclerView with id pull_recycler; once the views are bound (also those of an
 * AndroidAnnotations subclass), initView gets it, and pulling it calls onRefresh. finishLoad ends
 * the refresh.
 */
public abstract class BasePullRefreshRecyclerFragment extends BaseFragment {

    private PullRefreshRecyclerView pullRefreshRecyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullRefreshRecyclerView = getView().findViewById(R.id.pull_recycler);
        pullRefreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BasePullRefreshRecyclerFragment.this.onRefresh(pullRefreshRecyclerView.getRecyclerView());
            }
        });
        initView(pullRefreshRecyclerView);
    }

    protected abstract void initView(PullRefreshRecyclerView recyclerView);

    protected abstract void onRefresh(RecyclerView recyclerView);

    /**
     * Ends the refresh. The list has no further pages, so hasMore changes nothing.
     */
    public void finishLoad(boolean hasMore) {
        pullRefreshRecyclerView.setRefreshing(false);
    }
}
