/*
 * A toolbar that forwards clicks on its back, shoukuan, relaRight and rela_query areas to one
 * OnMenuClickListener and marks the chosen tab by toggling two indicator TextViews. switchBlank
 * records the last tab clicked, and switTab reads it to decide which indicator shows. Every click
 * handler does nothing until setOnMenuClickListener has been called.
 */
package com.garvodex.yunshang.wallet.fenhong;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 账单，菜单栏
 */
@EViewGroup(R.layout.view_nav_bar_bill_fenhong)
public class FenhongNavBarBill extends Toolbar {

    private OnMenuClickListener mOnMenuClickListener;
    @ViewById(R.id.view)
    TextView view;
    @ViewById(R.id.view1)
    TextView view1;
    @ViewById(R.id.relaRight)
    RelativeLayout relaRight;
    /**
     * Code for the last menu clicked: 1 for shoukuan, 2 for relaRight, 4 for query; it starts at
     * 1, so the first indicator matches the initial state.
     */
    private int switchBlank = 1;

    public FenhongNavBarBill(Context context) {
        super(context);
    }

    public FenhongNavBarBill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    @Click(R.id.back_layout)
    void onLeftMenuClick(View view) {
        // With no listener set, the click is ignored, and tab clicks leave switchBlank and the
        // indicators unchanged.
        if (mOnMenuClickListener != null) {
            mOnMenuClickListener.onBackClick(view);
        }
    }

    @Click(R.id.shoukuan)
    void onShoukuanMenuClick(View view) {
        if (mOnMenuClickListener != null) {
            switchBlank = 1;
            mOnMenuClickListener.onSKMenuClick(view);
            // The tab code is set before the listener runs, and the indicator moves only after the
            // listener returns.
            switTab();
        }
    }

    @Click(R.id.relaRight)
    void onFenrunMenuClick(View view) {
        if (mOnMenuClickListener != null) {
            switchBlank = 2;
            mOnMenuClickListener.onFRMenuClick(view);
            switTab();
        }
    }

    @Click(R.id.rela_query)
    void onQueryMenuClick(View view) {
        if (mOnMenuClickListener != null) {
            // Code 4 has no branch in switTab, and switTab is not called here, so the indicators
            // keep showing the previous tab.
            switchBlank = 4;
            mOnMenuClickListener.onQRMenuClick(view);
        }
    }


    /**
     * Every callback has an empty body, so a caller overrides only the clicks it cares about.
     */
    public abstract static class OnMenuClickListener {
        public void onBackClick(View v) {
        }

        public void onSKMenuClick(View v) {
        }

        public void onFRMenuClick(View v) {
        }

        public void onQRMenuClick(View v) {
        }
    }

    /**
     * For 1 it shows view and hides view1, and for 2 the reverse. INVISIBLE keeps each indicator's
     * layout space, so the bar does not shift. Any other code leaves both indicators as they are.
     */
    public void switTab() {
        if (switchBlank == 1) {
            view.setVisibility(View.VISIBLE);
            view1.setVisibility(View.INVISIBLE);
        } else if (switchBlank == 2) {
            view.setVisibility(View.INVISIBLE);
            view1.setVisibility(View.VISIBLE);
        }
    }
}
