/*
 * A ViewGroup that turns a list of picture paths into ImageView children and places them itself in
 * rows of three equal squares with a fixed gap. setUrlList builds the children, so setIsShowAll
 * must be called before it to change how many appear. onMeasure derives the height from the number
 * of rows, and onLayout uses the same cell size to place each child.
 */
package com.garvodex.yunshang.view.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.List;

/**
 * Pictures in a grid of three square columns. Unless told to show all, it shows at most nine.
 */
public class NineGridDealLayout extends ViewGroup {

    private static final int COLUMNS = 3;
    private static final int MAX_SHOWN = 9;

    private final int gap;
    private boolean showAll;

    public NineGridDealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Shows the pictures (stored paths or URLs) in place of the ones shown before.
     */
    public void setUrlList(List<String> urls) {
        removeAllViews();
        // With showAll false, 12 URLs give 9 images; with it true, all 12.
        int count = showAll ? urls.size() : Math.min(urls.size(), MAX_SHOWN);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            // Each picture is asked for at width 300 whatever the cell size, and CENTER_CROP fills
            // its square.
            ImageLoader.loadImage(Tool.getPicUrl(urls.get(i), 300), imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Rounds up: 4 pictures need (4 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Two rows of 100 px cells with an 8 px gap give 208 px plus vertical padding; with no
        // pictures the height is 0 and padding is ignored.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child 4 lands in column 4 % 3 = 1 and row 4 / 3 = 1, so it is offset one cell plus
            // one gap right and down.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    private int cellSize(int width) {
        // Splits the width left after padding and the two gaps: 320 px wide with no padding and 8
        // px gaps gives (320 - 16) / 3 = 101; the max with 0 stops a narrow view giving negative
        // cells.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * gap) / COLUMNS);
    }
}
