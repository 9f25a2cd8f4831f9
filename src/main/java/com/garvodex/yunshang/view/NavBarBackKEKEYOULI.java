/*
 * A title bar, inflated from a layout into this LinearLayout, whose back arrow, left text and
 * right text pass their clicks to one replaceable OnMenuClickListener. The setters change only the
 * texts and visibility of the text views; the arrow has no setter. Until a listener is set, every
 * click is ignored.
 */
package com.garvodex.yunshang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;

/**
 * The title bar of the web pages: back arrow, a text menu beside it (e.g. "关闭"), the title and
 * a text menu on the right.
 */
public class NavBarBackKEKEYOULI extends LinearLayout {

    private final ImageView ivMenuLeft;
    private final TextView txtLeftView;
    private final TextView mTitleTextView;
    private final TextView ivMenuRightTxt;
    private OnMenuClickListener mOnMenuClickListener;

    public NavBarBackKEKEYOULI(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this adds the layout's views as children, so the findViewById calls below
        // find them; the layout must define all four ids.
        inflate(context, R.layout.view_navbarback_kekeyouli, this);
        ivMenuLeft = findViewById(R.id.ivMenuLeft);
        txtLeftView = findViewById(R.id.txtLeftView);
        mTitleTextView = findViewById(R.id.tv_title);
        ivMenuRightTxt = findViewById(R.id.ivMenuRightTxt);
        ivMenuLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after construction is used,
                // and a null one makes the click do nothing.
                if (mOnMenuClickListener != null) mOnMenuClickListener.onLeftMenuClick(v);
            }
        });
        txtLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) mOnMenuClickListener.onOLeftTextMenuClick(v);
            }
        });
        ivMenuRightTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) mOnMenuClickListener.onRightMenuClick(v);
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        // Only one listener is kept: a new one replaces the old, and null turns all three clicks
        // off.
        mOnMenuClickListener = listener;
    }

    public void setMiddleTitle(String txt) {
        mTitleTextView.setText(txt);
    }

    public void setLeftMenuText(String txt) {
        txtLeftView.setText(txt);
    }

    /**
     * Shows or hides the text menu beside the back arrow.
     */
    public void setLeftMenuEnabled(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden menu takes no space in the bar.
        txtLeftView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setRightTxt(String txt) {
        ivMenuRightTxt.setText(txt);
    }

    public void setRightTxtIsVisible(boolean isVisible) {
        ivMenuRightTxt.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Clicks of the back arrow, the text menu beside it and the right text menu.
     */
    abstract public static class OnMenuClickListener {
        public abstract void onLeftMenuClick(View v);

        /**
         * Not abstract, unlike the other two: listeners without a left text menu need not override
         * it, and its click then does nothing.
         */
        public void onOLeftTextMenuClick(View v) {
        }

        public abstract void onRightMenuClick(View v);
    }
}
