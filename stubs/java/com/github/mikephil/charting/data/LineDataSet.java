/*
 * Stand-in for MPAndroidChart 3.x's LineDataSet (not served): the points of one line, its label
 * and colour.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {

    final List<Entry> values;
    final String label;
    int color = Color.BLACK;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
