/*
 * Draws one line of text: either a value centred on an x the caller gives or, while no value is
 * set, a hint centred across the width. Callers set the value with show and clear it with hide.
 * Each setter stores its field and invalidates, and onDraw then chooses the string from the
 * current fields. The measured height fits one text line plus the vertical padding.
 */
package com.miberen.mapapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;

/**
 * Shows the value of the thumb a SegmentsSeekbar is dragging, above the thumb's position; while
 * no thumb is dragged it shows the hint text, centred.
 */
public class SegmentsSeekbarTouchIndicatorView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private String hintText;
    private float x;

    public SegmentsSeekbarTouchIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.textColorPrimary_daynight));
        // Sixteen sp is converted to pixels with the display metrics, so the text follows the
        // user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics()));
    }

    /**
     * Shows the text centred on x, in this view's coordinates.
     */
    public void show(float x, String text) {
        this.x = x;
        this.text = text;
        invalidate();
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        invalidate();
    }

    public void hide() {
        this.text = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ascent is negative, so it is negated before the descent is added, and the sum is
        // truncated. For example, ascent -15.2 and descent 4.1 give 19, plus the top and bottom
        // padding.
        int height = (int) (-textPaint.ascent() + textPaint.descent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The value wins over the hint, and hide nulls it so the hint shows again. If both are
        // null, nothing is drawn.
        if (text != null) {
            // The baseline at top padding minus ascent puts the top of the glyphs at the padding
            // edge. With centre alignment, x is the middle of the text.
            canvas.drawText(text, x, getPaddingTop() - textPaint.ascent(), textPaint);
        } else if (hintText != null) {
            canvas.drawText(hintText, getWidth() / 2f, getPaddingTop() - textPaint.ascent(), textPaint);
        }
    }
}
