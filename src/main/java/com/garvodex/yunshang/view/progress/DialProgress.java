/*
 * A View that draws a grey 270 degree track and, over it, a coloured arc whose length is value's
 * share of maxValue, with value printed to two decimals in the centre. setValue animates value
 * from what is shown to the target, while setValueRefresh and setValuedd jump straight to it. Each
 * of them first cancels the running animator, so only the newest one updates value. Every change
 * calls invalidate, and onDraw recomputes the arc from the current size.
 */
package com.garvodex.yunshang.view.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garvodex.yunshang.R;

import java.util.Locale;

/**
 * A dial: a 270 degree arc filled in proportion to value / max, with the value written in the
 * middle.
 */
public class DialProgress extends View {

    /**
     * Angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 ends at 45, leaving
     * the open quarter at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int fillColor;
    private float maxValue;
    private float value;
    private ValueAnimator animator;

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        // 10 dp thick with round caps, so each arc end sticks out half a stroke past its angle.
        arcPaint.setStrokeWidth(10 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
        fillColor = ContextCompat.getColor(context, R.color.fenhong_pri);
        textPaint.setColor(fillColor);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * Sets the value at once, without the animation.
     */
    public void setValueRefresh(int value) {
        // Cancelling first stops a running animation from overwriting this value on its next
        // frame.
        stopAnimation();
        this.value = value;
        invalidate();
    }

    /**
     * Moves the dial to the value over one second.
     */
    public void setValue(float value) {
        stopAnimation();
        // Starts from the value shown now, so a new target set mid-animation carries on from where
        // the dial is instead of jumping back.
        animator = ValueAnimator.ofFloat(this.value, value);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                DialProgress.this.value = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Shows an empty dial reading 0, for when there is nothing to show.
     */
    public void setValuedd() {
        setValueRefresh(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 160 dp square; resolveSize keeps that unless the parent's spec is exact or
        // smaller.
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = arcPaint.getStrokeWidth();
        // Shrinks the square by one stroke so half the stroke on each side stays inside the view:
        // a 400 by 300 view with a 30 px stroke gets a 270 px square at left 65, top 15.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        arcRect.set(left, top, left + size, top + size);
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // Skipping the fill when maxValue is 0 avoids dividing by zero, which is the state until
        // setMaxValue is called; a zero or negative value draws no fill.
        if (maxValue > 0 && value > 0) {
            arcPaint.setColor(fillColor);
            // Capped at 1 so values above max fill the track and no more: value 30 of max 120
            // sweeps 270 * 0.25 = 67.5 degrees.
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * Math.min(value / maxValue, 1f), false, arcPaint);
        }
        // The baseline is lowered by a third of the text size to centre the digits vertically.
        canvas.drawText(String.format(Locale.CHINA, "%.2f", value), getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
