/*
 * A range shown with one decimal place, given half its span as the last value; for example, 2 to
 * 10 gives 4.
 */
package unnamed;

import java.text.DecimalFormat;

public final class OneDecimalSliderRange extends FormattedValueRange {
    public OneDecimalSliderRange(float f, float f2) {
        super(new DecimalFormat("0.0"), f, f2, (f2 - f) / 2.0f);
    }
}
