/*
 * Stand-in for MPAndroidChart 3.x's LineData (not served): the one line a chart shows.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Holds one set rather than the library's list, and draws it itself, mapping each point linearly
 * from the data's range onto the area; a zero span counts as 1.
 */
public class LineData {

    private final LineDataSet set;

    public LineData(LineDataSet set) {
        this.set = set;
    }

    /** Draws the line, scaled to fill the given area, with a dot on each point and the label above. */
    public void draw(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {
        paint.setColor(set.color);
        canvas.drawText(set.label, left, top - paint.descent(), paint);
        if (set.values.isEmpty()) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry e : set.values) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY());
            maxY = Math.max(maxY, e.getY());
        }
        float spanX = maxX > minX ? maxX - minX : 1;
        float spanY = maxY > minY ? maxY - minY : 1;
        Path path = new Path();
        for (int i = 0; i < set.values.size(); i++) {
            Entry e = set.values.get(i);
            float x = left + (e.getX() - minX) / spanX * (right - left);
            float y = bottom - (e.getY() - minY) / spanY * (bottom - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, paint.getStrokeWidth() * 1.5f, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
