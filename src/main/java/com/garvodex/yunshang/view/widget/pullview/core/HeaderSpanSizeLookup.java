/*
 * Makes grid header and footer rows span mSpanSize columns while every other item takes one
 * column. With spanSize 3, a header fills a whole row and normal items sit three to a row.
 */
package com.garvodex.yunshang.view.widget.pullview.core;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private int mSpanSize = 1;

    private HeaderAndFooterRecyclerViewAdapter adapter;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
