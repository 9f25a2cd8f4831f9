package com.garvodex.yunshang.view.widget.loadmore;

import android.view.View;

/**
 * A list that loads further pages on demand, handing data fetching and footer display to the
 * handlers set here.
 */
public interface LoadMoreContainer {

    void setLoadMoreView(View loadMoreView);

    void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler);
    
    void setLoadMoreHandler(LoadMoreHandler loadMoreHandler);

    /**
     * Whether to auto load more when list is empty
     * 是否初始化显示，没有数据时显示
     *
     * @param autoLoadMore
     */
    void setAutoLoadMore(boolean autoLoadMore);

    /**
     * load successfully,
     *
     * @param isEmpty
     */
    void loadMoreFinish(boolean isEmpty);

    /**
     * load fail
     *
     * @param errorCode
     * @param errorMessage
     */
    void loadMoreError(int errorCode, String errorMessage);

    /**
     * loading empty, show loading for pull up
     */
    void setShowLoadingForFirstPage(boolean show);

    void enableLoadMore(boolean enable);
}
