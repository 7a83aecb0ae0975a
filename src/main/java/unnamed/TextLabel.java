/*
 * Draws a single line of text at a point on a Canvas, optionally inside a filled shape, placed by
 * the horizontal alignment and the anchor side. setText measures the text whenever it changes.
 * draw recomputes the box from the paint's font metrics on every call, records it in bounds, then
 * paints the shape, an optional border and the text, rotating about the point when a rotation is
 * given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A one-line text drawn in a shape (none, rect, rounded rect, circle) filled with fillColor. With
 * ShapeType.None the fill color outlines the text instead, padding wide.
 */
public class TextLabel extends Label {
    public final Paint textPaint;
    public final Paint fillPaint;
    /**
     * Optional; while null no border is drawn, and its style is whatever the caller set on it.
     */
    public Paint borderPaint;
    /**
     * Gap between text and shape edge; with ShapeType.None it becomes half the outline's stroke
     * width instead.
     */
    public float padding;
    public HAlign hAlign;
    /** The last drawn box, in the canvas coordinates before rotation. */
    public final RectF bounds = new RectF();
    private final Rect textBounds = new Rect();
    private ShapeType shape = ShapeType.RoundedRect;
    private float verticalOffset;
    private String text;

    /**
     * textPaint gets its size before setText runs, because the measured bounds depend on the text
     * size.
     */
    public TextLabel(Context context, String text, float textSize, int textColor, int fillColor, HAlign hAlign, AnchorPosition anchor, float padding) {
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setColor(textColor);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setColor(fillColor);
        this.hAlign = hAlign;
        this.anchorSide = anchor;
        this.padding = padding;
        setText(text);
    }

    public TextLabel(Context context, String text, float textSize, int textColor, int fillColor, HAlign hAlign, AnchorPosition anchor) {
        // The default padding is 4 density-independent pixels, for example 12 px at density 3.
        this(context, text, textSize, textColor, fillColor, hAlign, anchor, context.getResources().getDisplayMetrics().density * 4.0F);
    }

    public TextLabel(Context context, String text, float textSize, int textColor, int fillColor) {
        this(context, text, textSize, textColor, fillColor, HAlign.CENTER, AnchorPosition.CENTER);
    }

    public final Paint getTextPaint() {
        return textPaint;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
        // A null text empties the measured bounds, and draw then returns without drawing.
        if (text != null) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
        } else {
            textBounds.setEmpty();
        }
    }

    /**
     * Sets the text only when it differs from the current one.
     */
    public final void updateText(String text) {
        // The comparison handles null: null to null does nothing, while a text to null clears the
        // label.
        if (text == null ? this.text != null : !text.equals(this.text)) {
            setText(text);
        }
    }

    public final void setShape(ShapeType shape) {
        this.shape = shape;
    }

    /**
     * Extra distance from the point, away from it on the anchor side.
     */
    public final void setVerticalOffset(float offset) {
        this.verticalOffset = offset;
    }

    @Override
    public void draw(Canvas canvas, float x, float y, float rotation) {
        if (text == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textWidth = textPaint.measureText(text);
        float textHeight = fm.descent - fm.ascent;
        // Without a shape the padding is left out, so the box fits the text exactly.
        float pad = shape == ShapeType.None ? 0.0F : padding;
        float w = textWidth + 2 * pad;
        float h = textHeight + 2 * pad;
        // A circle uses a square of the larger side: text 80 wide and 20 high with padding 8 gives
        // 96 by 36, then a 96 square with radius 48.
        if (shape == ShapeType.Circle) {
            w = h = Math.max(w, h);
        }

        float left;
        // LEFT puts the whole box left of x, RIGHT puts it right of x, and any other value centres
        // it on x.
        if (hAlign == HAlign.LEFT) {
            left = x - w;
        } else if (hAlign == HAlign.RIGHT) {
            left = x;
        } else {
            left = x - w / 2;
        }
        float top;
        // TOP places the box above the point and BOTTOM below it, each pushed further away by
        // verticalOffset; any other anchor centres the box vertically and ignores the offset.
        if (anchorSide == AnchorPosition.TOP) {
            top = y - h - verticalOffset;
        } else if (anchorSide == AnchorPosition.BOTTOM) {
            top = y + verticalOffset;
        } else {
            top = y - h / 2;
        }
        // bounds is set before the canvas rotates, so it describes the unrotated box.
        bounds.set(left, top, left + w, top + h);

        boolean rotated = rotation != 0.0F;
        // The canvas is saved and restored only when rotating; Canvas.rotate takes degrees and
        // turns about the anchor point.
        if (rotated) {
            canvas.save();
            canvas.rotate(rotation, x, y);
        }
        // The rounded corners use a quarter of the box height, for example 9 for a 36-high box.
        float radius = h / 2;
        switch (shape) {
            case Circle:
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, fillPaint);
                if (borderPaint != null) {
                    canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, borderPaint);
                }
                break;
            case Rect:
            // RectWithArrow draws the same plain rectangle as Rect.
            case RectWithArrow:
                canvas.drawRect(bounds, fillPaint);
                if (borderPaint != null) {
                    canvas.drawRect(bounds, borderPaint);
                }
                break;
            case RoundedRect:
                canvas.drawRoundRect(bounds, radius / 2, radius / 2, fillPaint);
                if (borderPaint != null) {
                    canvas.drawRoundRect(bounds, radius / 2, radius / 2, borderPaint);
                }
                break;
            // ShapeType.None draws no shape here.
            default:
                break;
        }
        float textX = bounds.centerX() - textWidth / 2;
        // ascent is negative, so subtracting the mean of ascent and descent puts the glyphs'
        // vertical middle on the box centre.
        float textY = bounds.centerY() - (fm.ascent + fm.descent) / 2;
        if (shape == ShapeType.None) {
            // The fill colour is stroked around the glyphs to outline them, then set back to FILL
            // so later shape fills still fill; the changed stroke width stays on the paint.
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStrokeWidth(padding * 2);
            canvas.drawText(text, textX, textY, fillPaint);
            fillPaint.setStyle(Paint.Style.FILL);
        }
        // Drawn last so the text lies over the shape and the outline.
        canvas.drawText(text, textX, textY, textPaint);
        if (rotated) {
            canvas.restore();
        }
    }
}
