package com.garvodex.yunshang.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar: back arrow with a text beside it, the title, and a text menu on the right. Its
 * views and clicks are bound by NavBar_.
 */
public class NavBar extends LinearLayout {

    TextView txtLeftView;
    TextView ivMenuRightTxt;
    ImageView ivMenuLeft;
    TextView mTitleTextView;

    public NavBar(Context context) {
        super(context);
    }

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The left part goes back, as the back key does.
     */
    void onLeftMenuClick(View v) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    /**
     * The right text has no action of its own.
     */
    void onRightMenuClick(View v) {
    }
}
