/*
 * Gives MineMsgViewHold its layout and view fields. Construction registers the instance with a
 * notifier that only it uses. onFinishInflate then inflates R.layout.adapter_minemsg into the view
 * group a single time and triggers that notifier, and onViewChanged stores the time, title, first
 * image and content views in the superclass fields. Instances made with new stay unfilled until
 * onFinishInflate runs, which build does immediately.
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

public final class MineMsgViewHold_
  extends MineMsgViewHold
  implements HasViews, OnViewChangedListener
{

  /**
   * Keeps R.layout.adapter_minemsg from being inflated a second time, which would add its views
   * again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public MineMsgViewHold_(Context context) {
    super(context);
    init_();
  }

  public MineMsgViewHold_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * The explicit onFinishInflate call does the inflation and field lookup for views that are not
   * created from XML.
   */
  public static MineMsgViewHold build(Context context) {
    MineMsgViewHold_ instance = new MineMsgViewHold_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.adapter_minemsg, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The previous static notifier is saved and restored around the registration, so this row is
    // registered only on its own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static MineMsgViewHold build(Context context, AttributeSet attrs) {
    MineMsgViewHold_ instance = new MineMsgViewHold_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // These fields are read from this row's inflated children. Any id that is absent yields null
    // rather than an exception.
    txtTime = (TextView) hasViews.findViewById(R.id.textView26);
    txtTitle = (TextView) hasViews.findViewById(R.id.textView25);
    imgFirst = (ImageView) hasViews.findViewById(R.id.imgFirst);
    txtContent = (TextView) hasViews.findViewById(R.id.textView27);
  }
}
