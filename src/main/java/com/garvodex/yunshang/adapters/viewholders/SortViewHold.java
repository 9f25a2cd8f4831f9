package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of a ranking: head picture, name, count and profits. Its views are bound by SortViewHold_.
 */
public class SortViewHold extends LinearLayout {

    TextView txtName;
    ImageView imgHead;
    TextView txtCount;
    TextView txtprofit;
    TextView txtprofited;

    public SortViewHold(Context context) {
        super(context);
    }

    public SortViewHold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
