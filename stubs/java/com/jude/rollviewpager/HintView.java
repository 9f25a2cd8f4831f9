/*
 * Stand-in for Jude RollViewPager's HintView (not served): the page marks under the pager.
 */
package com.jude.rollviewpager;

public interface HintView {

    /** Sets how many pages there are. */
    void initView(int length);

    /** Marks the shown page. */
    void setCurrent(int current);
}
