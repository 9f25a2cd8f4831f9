/*
 * Subclass of AuthorViewHold that inflates R.layout.adapter_author into itself and assigns txtName
 * and imgIcon from the inflated children. Each constructor registers the instance with its own
 * OnViewChangedNotifier. build then calls onFinishInflate, which inflates once and fires that
 * notifier so onViewChanged can look up the child views. The view fields are not assigned here
 * until onFinishInflate has run, so instances should come from build rather than from a bare
 * constructor.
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

public final class AuthorViewHold_
    extends AuthorViewHold
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure a second onFinishInflate call, such as one from XML inflation after build, adds
     * no duplicate children and no second lookup.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AuthorViewHold_(Context context) {
        super(context);
        init_();
    }

    public AuthorViewHold_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AuthorViewHold build(Context context) {
        AuthorViewHold_ instance = new AuthorViewHold_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_author, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough for the registration to
        // land on it, then restores the previous notifier so other views being built keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AuthorViewHold build(Context context, AttributeSet attrs) {
        AuthorViewHold_ instance = new AuthorViewHold_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must exist in adapter_author; findViewById returns null for a missing id,
        // leaving the field null.
        txtName = ((TextView) hasViews.findViewById(R.id.txtName));
        imgIcon = ((ImageView) hasViews.findViewById(R.id.imageView14));
    }

}
