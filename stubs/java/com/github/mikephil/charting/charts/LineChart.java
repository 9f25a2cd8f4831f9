/*
 * Stand-in for MPAndroidChart 3.x's LineChart (not served): a View that draws its LineData as a
 * plain line, or the no-data text while it has none.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.LineData;

/**
 * Draws the line inset by twice the text size, without the library's axes, legend or description.
 */
public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    /**
     * Starts empty, unlike the library's default no-data message.
     */
    private String noDataText = "";

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setStrokeWidth(2 * density);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            paint.setColor(Color.GRAY);
            canvas.drawText(noDataText, (getWidth() - paint.measureText(noDataText)) / 2, getHeight() / 2f, paint);
            return;
        }
        float pad = paint.getTextSize() * 2;
        data.draw(canvas, paint, pad, pad, getWidth() - pad, getHeight() - pad);
    }
}
