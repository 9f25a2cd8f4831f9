/*
 * Gives IntegralDetailViewHold its layout and view fields. Constructing an instance registers it
 * with a private OnViewChangedNotifier. onFinishInflate inflates R.layout.adapter_integraldetail
 * into the row once and fires that notifier, which runs onViewChanged to fill txtName, txtMoney
 * and txtDate. bind in the superclass depends on those fields, so it must run after build or after
 * XML inflation has called onFinishInflate.
 */
package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntegralDetailViewHold_
        extends IntegralDetailViewHold
        implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating, so later onFinishInflate calls, from the framework or from build, skip
     * straight to the superclass call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IntegralDetailViewHold_(Context context) {
        super(context);
        init_();
    }

    public IntegralDetailViewHold_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate right away, because nothing else does for a view created in code; the
     * returned row is ready for bind.
     */
    public static IntegralDetailViewHold build(Context context) {
        IntegralDetailViewHold_ instance = new IntegralDetailViewHold_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and the notifier call happen only on the first pass, but super.onFinishInflate
        // still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_integraldetail, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps the static notifier in, registers this row on it, then puts the old one back. That way
     * the registration neither lands on nor disturbs another component's notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static IntegralDetailViewHold build(Context context, AttributeSet attrs) {
        IntegralDetailViewHold_ instance = new IntegralDetailViewHold_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups search the children just inflated into this row; an id that is not found leaves
        // its field null.
        txtMoney = (TextView) hasViews.findViewById(R.id.txtMoney);
        txtName = (TextView) hasViews.findViewById(R.id.txtName);
        txtDate = (ImageView) hasViews.findViewById(R.id.txtDate);
    }
}
