package com.garvodex.yunshang.fragments.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;
import com.garvodex.yunshang.wheel.view.OptionsPickerView;

/**
 * Base of the paged list screens. The layout holds a PullRecyclerView with id pull_recycler;
 * once the views are bound (also those of an AndroidAnnotations subclass), initView gets it,
 * and its pulls come to onRefresh and onLoadMore. Each answer is reported with finishLoad.
 */
public abstract class BasePullRecyclerFragment extends BaseFragment {

    /** A picker a screen may keep between uses. */
    protected OptionsPickerView basePvOptions;

    private PullRecyclerView pullRecyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullRecyclerView = getView().findViewById(R.id.pull_recycler);
        pullRecyclerView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                BasePullRecyclerFragment.this.onRefresh(recyclerView);
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                BasePullRecyclerFragment.this.onLoadMore(recyclerView);
            }
        });
        initView(pullRecyclerView);
    }

    protected abstract void initView(PullRecyclerView pullRecyclerView);

    protected abstract void onRefresh(RecyclerView recyclerView);

    protected abstract void onLoadMore(RecyclerView recyclerView);

    /**
     * Ends the refresh or page load; hasMore false stops paging until the next pull to refresh.
     */
    public void finishLoad(boolean hasMore) {
        pullRecyclerView.finishLoad(hasMore);
    }
}
