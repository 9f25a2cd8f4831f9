package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of one of my messages: time, title, picture and text. Its views are bound by
 * MineMsgViewHold_.
 */
public class MineMsgViewHold extends LinearLayout {

    TextView txtTime;
    TextView txtTitle;
    ImageView imgFirst;
    TextView txtContent;

    public MineMsgViewHold(Context context) {
        super(context);
    }

    public MineMsgViewHold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
