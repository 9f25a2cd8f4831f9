/*
 * A single-method callback that is handed the LoadMoreContainer to load more for.
 */
package com.garvodex.yunshang.view.widget.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
