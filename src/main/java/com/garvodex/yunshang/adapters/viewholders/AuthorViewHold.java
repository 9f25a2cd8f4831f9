package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of an author: name and picture. Its views are bound by AuthorViewHold_.
 */
public class AuthorViewHold extends LinearLayout {

    TextView txtName;
    ImageView imgIcon;

    public AuthorViewHold(Context context) {
        super(context);
    }

    public AuthorViewHold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
