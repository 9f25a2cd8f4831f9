/*
 * Turns every direct child of its layout into a menu entry whose click hands the entry's text to
 * popSure. Choosing an entry does not dismiss the popup; outside touches do. Every dismissal
 * resets the activity window to full alpha.
 */
package com.garvodex.yunshang.myasset.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvodex.yunshang.R;

/**
 * Record type filter menu of the asset ledger. Each entry reports its own label, which the
 * receiver compares against.
 */
public class MyseatSelectTypeWindow extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private OnPopSureClickListener popSureClickListener;

    public MyseatSelectTypeWindow(Activity context, OnPopSureClickListener popSureClickListener) {
        super(context);
        this.context = context;
        this.popSureClickListener = popSureClickListener;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.pop_select_Animation);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(MyseatSelectTypeWindow.this.context, 1);
            }
        });
        View vw = LayoutInflater.from(context).inflate(R.layout.myseat_pop_select_type_layout, null);
        // The layout's root must be a ViewGroup. Only its direct children get the listener; nested
        // views do not.
        ViewGroup items = (ViewGroup) vw;
        for (int i = 0; i < items.getChildCount(); i++) {
            items.getChildAt(i).setOnClickListener(this);
        }
        setContentView(vw);
    }

    @Override
    public void onClick(View v) {
        // Every clicked child is cast to TextView, so the layout's direct children may only be
        // TextViews or subclasses such as Button.
        popSureClickListener.popSure(((TextView) v).getText().toString());
    }

    /**
     * Alpha 1 clears FLAG_DIM_BEHIND; any other value sets it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    public interface OnPopSureClickListener {

        void popSure(String type);

    }
}
