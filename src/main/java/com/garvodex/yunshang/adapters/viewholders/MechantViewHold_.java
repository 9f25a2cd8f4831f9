/*
 * Gives MechantViewHold its layout and view fields. Each instance gets a private
 * OnViewChangedNotifier, and init_ registers the instance on it during construction. The first
 * onFinishInflate call inflates R.layout.adapter_mechant into this view group and fires the
 * notifier. The notifier then runs onViewChanged, which stores the head image, name, status and
 * money views in the superclass fields. build creates an instance and performs that first call
 * itself.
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

public final class MechantViewHold_
  extends MechantViewHold
  implements HasViews, OnViewChangedListener
{

  /**
   * Stops a repeated onFinishInflate from inflating R.layout.adapter_mechant again and adding a
   * second copy of its children.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public MechantViewHold_(Context context) {
    super(context);
    init_();
  }

  public MechantViewHold_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * Returns the row with the layout already inflated and the four view fields assigned.
   */
  public static MechantViewHold build(Context context) {
    MechantViewHold_ instance = new MechantViewHold_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.adapter_mechant, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * Registering on this instance's own notifier keeps the onViewChanged callback scoped to this
   * row.
   */
  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static MechantViewHold build(Context context, AttributeSet attrs) {
    MechantViewHold_ instance = new MechantViewHold_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The cast throws ClassCastException if R.id.imageView22 is not an ImageView in the layout.
    imgHeadView = (ImageView) hasViews.findViewById(R.id.imageView22);
    txtName = (TextView) hasViews.findViewById(R.id.txtName);
    txtStatu = (TextView) hasViews.findViewById(R.id.textView64);
    txtGxmoney = (TextView) hasViews.findViewById(R.id.txtGxmoney);
  }
}
