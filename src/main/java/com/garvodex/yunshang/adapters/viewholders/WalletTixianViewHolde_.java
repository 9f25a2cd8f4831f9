/*
 * Gives WalletTixianViewHolde its layout and view fields. Each constructor registers the instance
 * on a notifier that belongs to this object alone. The first onFinishInflate inflates
 * R.layout.adapter_wallettixian into the view group and fires that notifier, and onViewChanged
 * then stores the left icon and the title in the superclass fields. build performs the same first
 * call for instances created in code.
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

public final class WalletTixianViewHolde_
  extends WalletTixianViewHolde
  implements HasViews, OnViewChangedListener
{

  /**
   * Prevents a second inflation of R.layout.adapter_wallettixian when onFinishInflate runs again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public WalletTixianViewHolde_(Context context) {
    super(context);
    init_();
  }

  public WalletTixianViewHolde_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * Triggers inflation and field lookup at once, so the row returned is already populated.
   */
  public static WalletTixianViewHolde build(Context context) {
    WalletTixianViewHolde_ instance = new WalletTixianViewHolde_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.adapter_wallettixian, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The previous static notifier is restored after registration, so only this row's notifier
    // holds the listener.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static WalletTixianViewHolde build(Context context, AttributeSet attrs) {
    WalletTixianViewHolde_ instance = new WalletTixianViewHolde_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The icon is looked up under R.id.imageView20, and a missing id leaves imgLeftIcon null.
    imgLeftIcon = (ImageView) hasViews.findViewById(R.id.imageView20);
    txtTitle = (TextView) hasViews.findViewById(R.id.txtTitle);
  }
}
