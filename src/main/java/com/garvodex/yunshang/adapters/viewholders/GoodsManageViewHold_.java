/*
 * Builds a GoodsManageViewHold row and connects it to its layout. Each constructor registers the
 * instance with its own OnViewChangedNotifier. onFinishInflate then inflates
 * R.layout.adapter_goodsmanagertitle into this view group once and fires that notifier, and
 * onViewChanged copies the inflated children into the superclass fields. Rows made in code should
 * come from build, which calls onFinishInflate at once; after a bare constructor call,
 * onViewChanged has not run yet.
 */
package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsManageViewHold_
        extends GoodsManageViewHold
        implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is inflated only once, even if onFinishInflate is called again. A
     * second inflate would attach a duplicate set of children under this view.
     */
    private boolean alreadyInflated_ = false;

    /**
     * This notifier belongs to this instance. init_ registers this object on it, so
     * notifyViewChanged reaches only this row's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsManageViewHold_(Context context) {
        super(context);
        init_();
    }

    public GoodsManageViewHold_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For rows created in code. No layout inflater will call onFinishInflate on a view made with
     * new, so calling it here is what inflates the layout and assigns the fields.
     */
    public static GoodsManageViewHold build(Context context) {
        GoodsManageViewHold_ instance = new GoodsManageViewHold_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_goodsmanagertitle, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the static current notifier and returns the old one. Registering
        // between the two swaps attaches this listener to this row's own notifier, and restoring
        // the old notifier afterwards leaves any notifier an enclosing component installed
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Same sequence as build(Context), but it passes attrs on to the superclass constructor.
     */
    public static GoodsManageViewHold build(Context context, AttributeSet attrs) {
        GoodsManageViewHold_ instance = new GoodsManageViewHold_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is missing from the inflated layout, leaving
        // that field null. The cast throws ClassCastException if the view with that id has another
        // type.
        product_share = (LinearLayout) hasViews.findViewById(R.id.product_share);
        botton_remark = (LinearLayout) hasViews.findViewById(R.id.bottom_remark);
        product_type = (LinearLayout) hasViews.findViewById(R.id.product_type);
        product_image = (RecyclerView) hasViews.findViewById(R.id.product_image);
        product_del = (LinearLayout) hasViews.findViewById(R.id.product_del);
        product_money = (TextView) hasViews.findViewById(R.id.product_money);
        product_name = (TextView) hasViews.findViewById(R.id.product_name);
        remark = (TextView) hasViews.findViewById(R.id.remark);
        imageView_edit = (ImageView) hasViews.findViewById(R.id.imageView_edit);
        imageView_share = (ImageView) hasViews.findViewById(R.id.imageView_share);
        imageView_del = (ImageView) hasViews.findViewById(R.id.imageView_del);
        product_state = (TextView) hasViews.findViewById(R.id.product_state);
        product_date = (TextView) hasViews.findViewById(R.id.product_date);
        product_edit = (LinearLayout) hasViews.findViewById(R.id.product_edit);
        textView2 = (TextView) hasViews.findViewById(R.id.textView2);
        product_money2 = (TextView) hasViews.findViewById(R.id.product_money2);
        imageView_type = (ImageView) hasViews.findViewById(R.id.imageView_type);
    }
}
