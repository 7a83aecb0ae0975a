/*
 * Text span whose kind picks a fixed paint change. Kind 0 skews the text, 1 turns on fake bold, 2
 * shrinks the text to 75% and lowers it, and any other value shrinks it and raises it. Both
 * updateDrawState and updateMeasureState apply the same change, so measured sizes match the drawn
 * text.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TextStyleSpan extends MetricAffectingSpan {
    public final int kind;

    public TextStyleSpan(int kind) {
        this.kind = kind;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        switch (kind) {
            case 0:
                // A negative horizontal skew slants the glyphs in the way italics do.
                paint.setTextSkewX(-0.25F);
                return;
            case 1:
                paint.setFakeBoldText(true);
                return;
            case 2:
                paint.setTextSize(paint.getTextSize() * 0.75F);
                // ascent() is read after shrinking and is negative. If it returns -12, (int)(-12 /
                // 2.0) is -6, so baselineShift grows by 6 and the text moves 6 pixels lower.
                paint.baselineShift -= (int)(paint.ascent() / 2.0F);
                return;
            default:
                paint.setTextSize(paint.getTextSize() * 0.75F);
                // The same -6 is added here, so baselineShift falls by 6 and the text moves 6
                // pixels higher.
                paint.baselineShift += (int)(paint.ascent() / 2.0F);
                return;
        }
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        switch (kind) {
            case 0:
                paint.setTextSkewX(-0.25F);
                return;
            case 1:
                paint.setFakeBoldText(true);
                return;
            case 2:
                paint.setTextSize(paint.getTextSize() * 0.75F);
                paint.baselineShift -= (int)(paint.ascent() / 2.0F);
                return;
            default:
                paint.setTextSize(paint.getTextSize() * 0.75F);
                paint.baselineShift += (int)(paint.ascent() / 2.0F);
        }
    }
}
