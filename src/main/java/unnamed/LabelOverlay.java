/*
 * Draws multi-line text inside an optional filled box placed relative to an anchor point. setText
 * only stores the text and marks boundsDirty. The next draw rebuilds the StaticLayout and
 * textBounds, then sizes the box as those bounds plus padding on each side. The box is placed by
 * anchorSide and offset and may be rotated around the anchor point. The text layout is then
 * translated into the box's padded interior.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A multi-line text bubble drawn next to a screen point: above it (TOP), below it (BOTTOM) or on
 * it (CENTER), kept offset away from the point. Lines wider than maxWidth pixels wrap.
 */
public final class LabelOverlay extends Label {
    public final TextPaint paint;
    public final Paint fillPaint;
    public Paint borderPaint;
    public float cornerRadius;
    public float horizontalPadding;
    public float verticalPadding;
    public float offset;
    /**
     * Caps the layout width in pixels. Text whose widest line is narrower keeps its measured
     * width, so short labels get tight boxes.
     */
    public final int maxWidth;
    public ShapeType shape = ShapeType.RoundedRect;
    public String text;
    public String currentText;
    public RectF textBounds = new RectF();
    /**
     * True at construction and after every setText; draw clears it once the layout is rebuilt.
     */
    public boolean boundsDirty = true;
    public StaticLayout layout;

    public LabelOverlay(Context context, float textSize, int textColor, int fillColor, AnchorPosition anchor, float offset, int maxWidth) {
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTextSize(textSize);
        this.paint.setColor(textColor);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setColor(fillColor);
        this.anchorSide = anchor;
        this.offset = offset;
        this.maxWidth = maxWidth;
        // Padding and corner radius are all 4 dp, so on a screen of density 2.0 each is 8 pixels.
        float pad = context.getResources().getDisplayMetrics().density * 4.0F;
        this.horizontalPadding = pad;
        this.verticalPadding = pad;
        this.cornerRadius = pad;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
        this.boundsDirty = true;
    }

    /** Applies the text again, for example after the text size changed. */
    public final void updateText(String text) {
        setText(text);
    }

    public final void setShape(ShapeType shape) {
        this.shape = shape;
    }

    public final void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public void draw(Canvas canvas, float x, float y, float rotation) {
        String text = this.text;
        if (text == null) {
            return;
        }
        // The layout is rebuilt only here, so repeated draws reuse it. A change made to paint
        // alone is not picked up until setText or updateText marks the bounds dirty.
        if (this.boundsDirty || this.layout == null) {
            float width = 0.0F;
            for (String line : text.split("\n")) {
                width = Math.max(width, this.paint.measureText(line));
            }
            // With lines measuring 120 and 300 pixels and maxWidth 200, the width becomes 200 and
            // the longer line wraps. Empty text measures 0, which the max with 1 below keeps a
            // valid layout width.
            int layoutWidth = (int) Math.ceil(Math.min(width, this.maxWidth));
            this.layout = StaticLayout.Builder.obtain(text, 0, text.length(), this.paint, Math.max(1, layoutWidth)).setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            this.textBounds.set(0.0F, 0.0F, this.layout.getWidth(), this.layout.getHeight());
            this.boundsDirty = false;
        }
        float w = this.textBounds.width() + 2 * this.horizontalPadding;
        float h = this.textBounds.height() + 2 * this.verticalPadding;
        float left = x - w / 2;
        float top;
        if (this.anchorSide == AnchorPosition.TOP) {
            // The box's bottom edge sits offset pixels above y: with y 500, h 40 and offset 10,
            // top is 450 and bottom 490.
            top = y - h - this.offset;
        } else if (this.anchorSide == AnchorPosition.BOTTOM) {
            top = y + this.offset;
        } else {
            top = y - h / 2;
        }
        // The save and rotate happen only for a nonzero angle, and the restore near the end is
        // guarded by the same test, so saves and restores stay paired.
        if (rotation != 0.0F) {
            canvas.save();
            canvas.rotate(rotation, x, y);
        }
        RectF box = new RectF(left, top, left + w, top + h);
        // Rect gets square corners. None draws no box or border, only the text.
        float radius = this.shape == ShapeType.RoundedRect ? this.cornerRadius : 0.0F;
        if (this.shape != ShapeType.None) {
            canvas.drawRoundRect(box, radius, radius, this.fillPaint);
            if (this.borderPaint != null) {
                canvas.drawRoundRect(box, radius, radius, this.borderPaint);
            }
        }
        // This inner save lets the translate be undone before the outer restore, so the rotation's
        // save stack is left as it was.
        canvas.save();
        canvas.translate(left + this.horizontalPadding, top + this.verticalPadding);
        this.layout.draw(canvas);
        canvas.restore();
        if (rotation != 0.0F) {
            canvas.restore();
        }
    }
}
