/*
 * A horizontal strip of equal-width tabs built from a ViewPager's adapter. Each tab is a
 * FrameLayout holding a title TextView at index 0 and a hidden red dot at index 1; select, showDot
 * and hideDot rely on that order. setViewPager must run before setSelectItem, showDot and hideDot:
 * it builds the tabs and registers a page listener that recolours the titles on each page change
 * and passes every event on to the listener given to setOnPageChangeListener. onDraw underlines
 * the tab at current, so each change of current ends with invalidate.
 */
package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles, the shown page's tab in
 * the primary colour and underlined. A tap on a tab shows its page; a tab can carry a red dot.
 */
public class AdvancedPagerSlidingTabStrip extends LinearLayout {

    private final Paint indicatorPaint = new Paint();
    private final float density;
    private ViewPager pager;
    /**
     * Receives every page event after the strip has handled it; may stay null.
     */
    private ViewPager.OnPageChangeListener delegate;
    private int textColor = Color.DKGRAY;
    private int selectedColor;
    /**
     * Index of the coloured, underlined tab, kept so setTextColor and onDraw can reuse it.
     */
    private int current;

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default; turning that off lets onDraw paint the
        // underline.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        indicatorPaint.setColor(selectedColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Clears earlier tabs so a second call rebuilds from the new adapter instead of appending
        // to the old tabs.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // One tab per page; the pager must already have its adapter, and titles are read only
        // here.
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The strip recolours before the delegate hears of the page, so the delegate sees
                // the new selection.
                select(position);
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        // Marks the page the pager already shows, since no page-selected event fires for it.
        select(pager.getCurrentItem());
    }

    private void addTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        text.setPadding(0, pad, 0, pad);
        tab.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View dot = new View(getContext());
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.RED);
        dot.setBackground(round);
        dot.setVisibility(GONE);
        // A 6 dp dot pinned 8 dp in from the tab's top-right corner.
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams((int) (6 * density), (int) (6 * density), Gravity.TOP | Gravity.RIGHT);
        dotParams.topMargin = (int) (8 * density);
        dotParams.rightMargin = (int) (8 * density);
        tab.addView(dot, dotParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the pager; the colour and underline follow from onPageSelected, and a
                // tap on the page already shown fires no event and changes nothing.
                pager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share: four tabs on a 1080 px strip get
        // 270 px each.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void select(int position) {
        current = position;
        // The chosen tab's title takes selectedColor and every other title takes textColor.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) ((FrameLayout) getChildAt(i)).getChildAt(0)).setTextColor(i == position ? selectedColor : textColor);
        }
        // Redraws so onDraw moves the underline to the new tab.
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** Colour of the tabs not shown, given as a colour resource. */
    public void setTextColor(int colorRes) {
        // Takes a resource id, not a colour value, and resolves it here; select then repaints the
        // unselected titles at once.
        textColor = ContextCompat.getColor(getContext(), colorRes);
        select(current);
    }

    public void setSelectItem(int position) {
        // select is also called directly because setCurrentItem on the page already shown fires no
        // onPageSelected; when the event does fire, select simply runs twice with the same
        // position.
        pager.setCurrentItem(position);
        select(position);
    }

    /**
     * position must be the index of an existing tab.
     */
    public void showDot(int position) {
        ((FrameLayout) getChildAt(position)).getChildAt(1).setVisibility(VISIBLE);
    }

    public void hideDot(int position) {
        ((FrameLayout) getChildAt(position)).getChildAt(1).setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(current);
        if (tab != null) {
            // A bar 2 dp tall along the bottom edge, spanning exactly the current tab; before
            // setViewPager there is no tab at current, getChildAt returns null and nothing is
            // drawn.
            canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
