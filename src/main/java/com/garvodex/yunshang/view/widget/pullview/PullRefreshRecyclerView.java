package com.garvodex.yunshang.view.widget.pullview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A list that can be pulled down to refresh; it loads no further pages. The refresh listener and
 * setRefreshing are SwipeRefreshLayout's.
 */
public class PullRefreshRecyclerView extends SwipeRefreshLayout {

    private final RecyclerView recyclerView;

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Lays the list out in its LinearLayout parent at full width and the height of its rows.
     */
    public void setWightHeighMWLI() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list inside, as handed to onRefresh.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
