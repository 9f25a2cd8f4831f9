/*
 * Builds the wallet list row view and binds its child views. Each constructor registers this
 * object with its own private OnViewChangedNotifier. On the first onFinishInflate the
 * adapter_wallet layout is inflated into this view, and the notifier then calls onViewChanged,
 * which looks up txtContent, imgCardIcon and txtName. The static build methods call
 * onFinishInflate themselves, so a view created in code has its children bound before it is
 * returned.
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

public final class WalletViewHold_
    extends com.garvodex.yunshang.adapters.viewholders.WalletViewHold
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public WalletViewHold_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // The static registration adds the listener to whichever notifier is current, so this
        // object's notifier is swapped in and the previous one is restored straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtContent = ((TextView) hasViews.findViewById(R.id.txtContent));
        imgCardIcon = ((ImageView) hasViews.findViewById(R.id.imgCardicon));
        txtName = ((TextView) hasViews.findViewById(R.id.txtName));
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout being inflated and bound twice when onFinishInflate runs both
        // from build and from a later framework callback.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_wallet, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public WalletViewHold_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view constructed in code never gets onFinishInflate from a layout inflater, so the call is
     * made here to inflate and bind the children.
     */
    public static WalletViewHold build(Context context, AttributeSet attrs) {
        WalletViewHold_ instance = new WalletViewHold_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WalletViewHold build(Context context) {
        WalletViewHold_ instance = new WalletViewHold_(context);
        instance.onFinishInflate();
        return instance;
    }

}
