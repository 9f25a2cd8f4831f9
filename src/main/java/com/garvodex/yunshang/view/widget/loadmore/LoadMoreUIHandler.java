package com.garvodex.yunshang.view.widget.loadmore;

/**
 * Footer state callbacks; each gets the container that raised it, so one handler can serve several
 * lists.
 */
public interface LoadMoreUIHandler {

    /**
     * 当滑动Item使Footer出现时--即将加载更多
     *
     * @param container
     */
    void onWaitToLoadMore(LoadMoreContainer container);

    /**
     * 正在加载
     *
     * @param container
     */
    void onLoading(LoadMoreContainer container);

    /**
     * 加载完成，滑动到底部
     *
     * @param container
     */
    void onLoadFinish(LoadMoreContainer container);


    /**
     * 加载发生错误
     *
     * @param container
     * @param errorCode
     * @param errorMessage
     */
    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
