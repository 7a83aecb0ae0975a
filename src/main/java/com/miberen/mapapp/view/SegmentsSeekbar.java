/*
 * Maps whole values between minValue and maxValue onto a horizontal track and back, so drawing and
 * touch handling share one scale. On a down event onTouchEvent picks a thumb and sets draggingLow,
 * which later move events rely on, so a drag must begin with that down event. moveThumb then turns
 * each touch x into a value, stores it, redraws and tells the listener. The setters keep the
 * stored values inside the bounds but never call the listener.
 */
package com.miberen.mapapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;

import unnamed.SeekbarMode;
import unnamed.WizardPage;

/**
 * A seek bar over whole values from minValue to maxValue (zoom levels), one segment per step,
 * with a low and a high thumb (mode LowAndHigh) or only the high thumb (mode High). The low value
 * never passes the high one. While a thumb is dragged its value shows in the indicator view, and
 * the listener is told of the start and of every changed value.
 */
public class SegmentsSeekbar extends View {
    private int minValue = 0;
    private int maxValue = 20;
    private int valueLow = 0;
    private int valueHigh = 20;
    private SeekbarMode mode = SeekbarMode.LowAndHigh;
    private SegmentsSeekbarTouchIndicatorView indicatorView;
    private WizardPage seekbarChangeListener;

    /** True while the low thumb is dragged, false for the high one. */
    private boolean draggingLow;

    /**
     * Both paints get the same colour; onDraw sets their alpha on every pass from the enabled
     * state.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /**
     * Buffers for getLocationOnScreen, filled again on each move instead of being allocated.
     */
    private final int[] location = new int[2];
    private final int[] indicatorLocation = new int[2];

    public SegmentsSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;
        linePaint.setStrokeWidth(2f * density);
        linePaint.setColor(ContextCompat.getColor(context, R.color.textColorPrimary_daynight));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.textColorPrimary_daynight));
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Raising the minimum pulls both values up with it, so neither lies below the range.
        if (valueLow < minValue) valueLow = minValue;
        if (valueHigh < minValue) valueHigh = minValue;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (valueHigh > maxValue) valueHigh = maxValue;
        if (valueLow > maxValue) valueLow = maxValue;
        invalidate();
    }

    public int getValueLow() {
        return valueLow;
    }

    public void setValueLow(int value) {
        // With minValue 0 and valueHigh 12, setValueLow(15) stores 12 and setValueLow(-3) stores
        // 0.
        valueLow = Math.max(minValue, Math.min(value, valueHigh));
        invalidate();
    }

    public int getValueHigh() {
        return valueHigh;
    }

    public void setValueHigh(int value) {
        // In mode High the low value is no bound, so valueHigh can be set below valueLow; in
        // LowAndHigh it stays between valueLow and maxValue.
        valueHigh = Math.min(maxValue, Math.max(value, mode == SeekbarMode.LowAndHigh ? valueLow : minValue));
        invalidate();
    }

    public SeekbarMode getMode() {
        return mode;
    }

    public void setMode(SeekbarMode mode) {
        this.mode = mode;
        invalidate();
    }

    public SegmentsSeekbarTouchIndicatorView getIndicatorView() {
        return indicatorView;
    }

    public void setIndicatorView(SegmentsSeekbarTouchIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    public WizardPage getSeekbarChangeListener() {
        return seekbarChangeListener;
    }

    public void setSeekbarChangeListener(WizardPage listener) {
        this.seekbarChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one thumb diameter plus padding; the width takes whatever the parent
        // offers.
        int height = (int) (thumbRadius * 2f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // The floor of 1 keeps valueAt from dividing by zero before layout or in a very narrow
        // view.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2f * thumbRadius);
    }

    private float xOf(int value) {
        // With min 0, max 20, left 10 and track width 200, value 5 gives 10 + 200 * 5 / 20 = 60;
        // when min equals max every value maps to left().
        int steps = Math.max(1, maxValue - minValue);
        return left() + trackWidth() * (value - minValue) / steps;
    }

    private int valueAt(float x) {
        int steps = Math.max(1, maxValue - minValue);
        // Rounds to the nearest step: with the numbers above, x 63 gives (53 / 200) * 20 = 5.3, so
        // 5; touches beyond either end clamp to the bounds.
        int value = minValue + Math.round((x - left()) / trackWidth() * steps);
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A disabled bar is drawn at 96 of 255 alpha.
        int alpha = isEnabled() ? 255 : 96;
        linePaint.setAlpha(alpha);
        thumbPaint.setAlpha(alpha);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(left(), cy, left() + trackWidth(), cy, linePaint);
        // one tick per value, so each step is a segment
        for (int v = minValue; v <= maxValue; v++) {
            float x = xOf(v);
            canvas.drawLine(x, cy - thumbRadius / 2f, x, cy + thumbRadius / 2f, linePaint);
        }
        if (mode == SeekbarMode.LowAndHigh) {
            canvas.drawCircle(xOf(valueLow), cy, thumbRadius, thumbPaint);
        }
        canvas.drawCircle(xOf(valueHigh), cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The nearer thumb is dragged; on a tie the side of the touch decides.
                draggingLow = mode == SeekbarMode.LowAndHigh
                        && (Math.abs(x - xOf(valueLow)) < Math.abs(x - xOf(valueHigh))
                        || (valueLow == valueHigh && x < xOf(valueLow)));
                // Keeps a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (seekbarChangeListener != null) {
                    seekbarChangeListener.onSeekStarted();
                }
                // Moving at once makes a plain tap jump the chosen thumb to the touched step.
                moveThumb(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (indicatorView != null) {
                    indicatorView.hide();
                }
                // The indicator is hidden when the drag ends, but the listener gets no call for
                // the end.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        int value = valueAt(x);
        // draggingLow can only be true in mode LowAndHigh.
        if (draggingLow) {
            value = Math.min(value, valueHigh);
            // The listener hears only real changes, so movement within one step gives no calls.
            if (value != valueLow) {
                valueLow = value;
                invalidate();
                if (seekbarChangeListener != null) {
                    seekbarChangeListener.onZoomMinChanged(value);
                }
            }
        } else {
            if (mode == SeekbarMode.LowAndHigh) {
                value = Math.max(value, valueLow);
            }
            if (value != valueHigh) {
                valueHigh = value;
                invalidate();
                if (seekbarChangeListener != null) {
                    seekbarChangeListener.onZoomMaxChanged(value);
                }
            }
        }
        if (indicatorView != null) {
            getLocationOnScreen(location);
            indicatorView.getLocationOnScreen(indicatorLocation);
            // Converts the thumb's x from this view's coordinates into the indicator's by adding
            // the difference of their screen positions; the indicator is updated even when the
            // value did not change.
            float thumbX = xOf(value) + location[0] - indicatorLocation[0];
            indicatorView.show(thumbX, String.valueOf(value));
        }
    }
}
