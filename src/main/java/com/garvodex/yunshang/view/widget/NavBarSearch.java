package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar holding a search box and a search button. Its views are bound by NavBarSearch_.
 */
public class NavBarSearch extends LinearLayout {

    SearchEditText searchEditText;
    TextView searchText;

    public NavBarSearch(Context context) {
        super(context);
    }

    public NavBarSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
