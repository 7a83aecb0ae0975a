/*
 * Replaces a span of text with a row of equal-width columns, one per LineItem, each drawn from its
 * own StaticLayout with an optional tinted background and border lines. draw measures the
 * available width and, when it changes, rebuilds every layout through buildLayout. getSize returns
 * the last drawn width and stretches the line's ascent to the tallest layout plus padding. When a
 * draw finds a tallest height other than the one getSize recorded, it posts the invalidator's
 * runnable on its TextView so measuring runs again.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class MultiLineSpan extends ReplacementSpan {
    public final Rect bounds;
    public final boolean boldText;
    /**
     * first holds the relayout runnable, second the TextView it is posted to; while null, height
     * changes trigger no relayout.
     */
    public ServiceHolder invalidator;
    public final List<LineItem> items;
    public final ArrayList<Layout> layouts;
    public int lastHeight;
    public final Paint paint;
    public final boolean highlight;
    /**
     * first is the padding in pixels around each column's text, second the border stroke width,
     * where -1 takes the stroke width of the text paint.
     */
    public final IntPair style;
    public final TextPaint textPaint;
    public int width;

    public MultiLineSpan(IntPair style, ArrayList<LineItem> items, boolean boldText, boolean highlight) {
        this.bounds = new Rect();
        this.paint = new Paint(1);
        this.style = style;
        this.items = items;
        this.layouts = new ArrayList<>(items.size());
        this.textPaint = new TextPaint();
        this.boldText = boldText;
        this.highlight = highlight;
    }

    /**
     * draw calls this for indices 0, 1, 2 and so on right after clearing layouts, so each add at
     * index appends.
     */
    public final void buildLayout(int index, int maxWidth, LineItem item) {
        SpanCallback callback = new SpanCallback(this, index, maxWidth, item);
        SpannableText text = item.text;
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        // Alignment code 1 centres the text, 2 uses the opposite side, anything else normal.
        int align2 = item.alignment;
        if (align2 != 1) {
            align = align2 != 2 ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE;
        } else {
            align = Layout.Alignment.ALIGN_CENTER;
        }
        StaticLayout layout = new StaticLayout(text, this.textPaint, maxWidth, align, 1.0f, 0.0f, false);
        int length = text.length();
        // Old LayoutSpans are removed first, so the text carries only the newest layout.
        LayoutSpan[] ds = text.getSpans(0, length, LayoutSpan.class);
        if (ds != null) {
            for (LayoutSpan span : ds) {
                text.removeSpan(span);
            }
        }
        text.setSpan(new LayoutSpan(layout), 0, text.length(), 18);
        DrawableSpan[] drawableSpans = text.getSpans(0, text.length(), DrawableSpan.class);
        if (drawableSpans != null && drawableSpans.length > 0) {
            for (DrawableSpan drawableSpan : drawableSpans) {
                AnimatedDrawable d = drawableSpan.drawable;
                // A drawable that already has a callback keeps it; others get one that reaches
                // this span through a SpanCallback for this index and width.
                if (d.getCallback() == null) {
                    d.attachCallback(new DelegatingRunnable(callback, 1));
                }
            }
        }
        this.layouts.add(index, layout);
    }

    @Override // android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (this.layouts.size() > 0) {
            int maxHeight = 0;
            // Without layouts or metrics nothing changes, so a measure before any draw leaves fm
            // as given and returns 0.
            if (fm != null) {
                for (Layout layout : this.layouts) {
                    int height = layout.getHeight();
                    if (height > maxHeight) {
                        maxHeight = height;
                    }
                }
                int magicSpace = this.style.first * 2;
                this.lastHeight = maxHeight;
                // Example: tallest layout 40 and padding 8 give an ascent of -56 with descent 0,
                // so the line is 56 pixels tall.
                fm.ascent = 0 - (maxHeight + magicSpace);
                fm.descent = 0;
                fm.top = fm.ascent;
                fm.bottom = 0;
            }
        }
        return this.width;
    }

    @Override // android.text.style.ReplacementSpan
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        boolean drawAtFirst;
        int maxWidth = KmlWriter.availableWidth(canvas, text);
        // Layouts are rebuilt only when the available width changes; text and paint changes alone
        // reuse the old layouts.
        if (this.width != maxWidth) {
            this.width = maxWidth;
            if (paint instanceof TextPaint) {
                this.textPaint.set((TextPaint) paint);
            } else {
                this.textPaint.set(paint);
            }
            this.textPaint.setFakeBoldText(this.boldText);
            List<LineItem> list = this.items;
            int btnCount = list.size();
            int width = this.width;
            int innerHPadding = this.style.first;
            int magicSpace = innerHPadding * 2;
            // Example: width 302 over 3 items with padding 8 gives a column of (int)(100.67 + 0.5)
            // = 101 and a text width of 101 - 16 = 85.
            int maxWidth2 = ((int) ((width * 1.0f) / btnCount + 0.5f)) - magicSpace;
            this.layouts.clear();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                buildLayout(i, maxWidth2, list.get(i));
            }
        }
        int padding = this.style.first;
        int floatBtnCount = this.layouts.size();
        int maxBtnWidth = (int) ((this.width * 1.0f) / floatBtnCount + 0.5f);
        // pixels gained by rounding the column width, left out at the right border
        int widthRemainder = floatBtnCount > 0 ? maxBtnWidth - this.width / floatBtnCount : 0;
        Paint actualPaint = this.paint;
        // Bold text and plain text without highlight get no background; highlight runs the paint's
        // current colour, after a first draw the text colour copied below, through
        // AddressUtils.applyAlpha with 22.
        if (!this.boldText) {
            if (this.highlight) {
                actualPaint.setColor(AddressUtils.applyAlpha(actualPaint.getColor(), 22));
                actualPaint.setStyle(Paint.Style.FILL);
            } else {
                actualPaint.setColor(0);
                actualPaint.setStyle(Paint.Style.FILL);
            }
        } else {
            actualPaint.setColor(0);
            actualPaint.setStyle(Paint.Style.FILL);
        }
        if (actualPaint.getColor() != 0) {
            int saveCount = canvas.save();
            try {
                this.bounds.set(0, 0, this.width, bottom - top);
                canvas.translate(x, top);
                canvas.drawRect(this.bounds, this.paint);
            } finally {
                canvas.restoreToCount(saveCount);
            }
        }
        // Borders use the text paint's settings with its colour run through applyAlpha with 75.
        actualPaint.set(paint);
        actualPaint.setColor(AddressUtils.applyAlpha(actualPaint.getColor(), 75));
        actualPaint.setStyle(Paint.Style.FILL);
        int strokeSize = this.style.second;
        if (strokeSize == -1) {
            strokeSize = (int) (actualPaint.getStrokeWidth() + 0.5f);
        }
        boolean needBorder = strokeSize > 0;
        int totalHeight = bottom - top;
        int vCenter = (totalHeight - this.lastHeight) / 4;
        if (needBorder) {
            MarkerSpan[] marker = ((Spanned) text).getSpans(start, end, MarkerSpan.class);
            // The top edge is drawn only when a MarkerSpan begins at this span's start; the bottom
            // edge is drawn on every line.
            if (marker != null && marker.length > 0 && AdsState.isSpanStart(text, marker[0], start)) {
                this.bounds.set((int) x, top, (int) x + this.width, top + strokeSize);
                canvas.drawRect(this.bounds, this.paint);
                drawAtFirst = true;
            } else {
                drawAtFirst = false;
            }
            this.bounds.set((int) x, bottom - strokeSize, (int) x + this.width, bottom);
            canvas.drawRect(this.bounds, this.paint);
        } else {
            drawAtFirst = false;
        }
        // Vertical bars run from below the top edge, if drawn, to above the bottom edge, so they
        // do not overlap the horizontal lines.
        int innerVPadding = strokeSize / 2;
        int inTopPadding = drawAtFirst ? strokeSize : 0;
        int inBottomPadding = totalHeight - strokeSize;
        int maxHeight = 0;
        for (int i = 0; i < floatBtnCount; i++) {
            Layout localLayout = this.layouts.get(i);
            int saveCount = canvas.save();
            try {
                canvas.translate(x + (i * maxBtnWidth), top);
                if (needBorder) {
                    // The first column gets a full stroke-wide bar at its left edge; each later
                    // one gets a bar centred on the column boundary, half on each side.
                    if (i == 0) {
                        this.bounds.set(0, inTopPadding, strokeSize, inBottomPadding);
                    } else {
                        this.bounds.set(-innerVPadding, inTopPadding, innerVPadding, inBottomPadding);
                    }
                    canvas.drawRect(this.bounds, this.paint);
                    if (i == floatBtnCount - 1) {
                        // Shifting left by widthRemainder puts the right bar at the span's width:
                        // with width 302, columns of 101 and remainder 1, it ends at 2 × 101 + 100
                        // = 302.
                        this.bounds.set((maxBtnWidth - strokeSize) - widthRemainder, inTopPadding, maxBtnWidth - widthRemainder, inBottomPadding);
                        canvas.drawRect(this.bounds, this.paint);
                    }
                }
                canvas.translate(padding, padding + vCenter);
                localLayout.draw(canvas);
                if (localLayout.getHeight() > maxHeight) {
                    maxHeight = localLayout.getHeight();
                }
            } finally {
                canvas.restoreToCount(saveCount);
            }
        }
        // the measured height changed, so the host view has to lay out again
        if (this.lastHeight != maxHeight) {
            ServiceHolder serviceHolder = this.invalidator;
            if (serviceHolder != null) {
                View view = (TextView) serviceHolder.second;
                LayoutRunnable relayout = (LayoutRunnable) serviceHolder.first;
                // Removing any pending post first keeps at most one relayout queued.
                view.removeCallbacks(relayout);
                view.post(relayout);
            }
        }
    }
}
