/*
 * Subclass of BenefitViewHold that inflates R.layout.adapter_benefit into itself and assigns
 * imgICon, txtName and txtRight from the inflated children. Each constructor registers the
 * instance with its own OnViewChangedNotifier. build calls onFinishInflate, which inflates once
 * and then fires that notifier so onViewChanged does the lookups. Until onFinishInflate has run,
 * these fields are not assigned here, so instances should be created through build.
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

public final class BenefitViewHold_
    extends BenefitViewHold
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip inflation and only reach the parent
     * implementation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BenefitViewHold_(Context context) {
        super(context);
        init_();
    }

    public BenefitViewHold_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BenefitViewHold build(Context context) {
        BenefitViewHold_ instance = new BenefitViewHold_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_benefit, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier just for the registration, then puts the previous one back
        // so registrations made for other views are not redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BenefitViewHold build(Context context, AttributeSet attrs) {
        BenefitViewHold_ instance = new BenefitViewHold_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // imageView14, txtName and textView42 must exist in adapter_benefit, or findViewById
        // returns null for them.
        imgICon = ((ImageView) hasViews.findViewById(R.id.imageView14));
        txtName = ((TextView) hasViews.findViewById(R.id.txtName));
        txtRight = ((TextView) hasViews.findViewById(R.id.textView42));
    }

}
