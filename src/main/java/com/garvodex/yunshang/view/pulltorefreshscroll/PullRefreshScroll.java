package com.garvodex.yunshang.view.pulltorefreshscroll;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling page with pull-to-refresh at the top and load-more at the bottom. The page's own
 * view is given with setView. Below it a footer loads the next page when tapped, or by itself
 * when the page is scrolled to the bottom if auto loading is on.
 */
public class PullRefreshScroll extends SwipeRefreshLayout {

    private final NestedScrollView scrollView;
    private final FrameLayout content;
    private final TextView txtRefreshTime;
    private final TextView footer;
    private IXScrollViewListener listener;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable;
    private boolean loadingMore;

    public PullRefreshScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new NestedScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        txtRefreshTime = new TextView(context);
        txtRefreshTime.setGravity(Gravity.CENTER);
        txtRefreshTime.setPadding(0, padding, 0, padding);
        txtRefreshTime.setVisibility(GONE);
        content = new FrameLayout(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        footer.setText("查看更多");
        footer.setVisibility(GONE);
        column.addView(txtRefreshTime);
        column.addView(content);
        column.addView(footer);
        scrollView.addView(column);
        addView(scrollView);

        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                txtRefreshTime.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (autoLoadEnable && !v.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    /**
     * Whether there are more pages: shows or hides the footer.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Whether reaching the bottom loads the next page without a tap.
     */
    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        this.listener = listener;
    }

    /**
     * The time of the last refresh, shown above the page while it refreshes.
     */
    public void setRefreshTime(String time) {
        txtRefreshTime.setText("上次更新：" + time);
    }

    /**
     * The page's own view, in place of the one given before.
     */
    public void setView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public void stopRefresh() {
        setRefreshing(false);
        txtRefreshTime.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setText("查看更多");
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loadingMore || listener == null) {
            return;
        }
        loadingMore = true;
        footer.setText("正在加载...");
        listener.onLoadMore();
    }

    /**
     * Pull-to-refresh and load-more requests.
     */
    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
