/*
 * Callback given a view when a list should load its next page.
 */
package com.garvodex.yunshang.view.widget.pullview.core;

import android.view.View;

public interface OnListLoadNextPageListener {
    void onLoadNextPage(View view);
}
