/*
 * Contract for a loading indicator view: callers push its last-updated text, drawable, pull,
 * refreshing and release labels, and a typeface, each through a setter that returns nothing.
 */
package com.garvodex.yunshang.view.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    public void setLastUpdatedLabel(CharSequence label);

    public void setLoadingDrawable(Drawable drawable);

    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * 自定义字体
     * @param typeface
     */
    void setTextTypeface(Typeface typeface);
}
