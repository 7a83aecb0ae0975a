package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A formatted value and its unit, filled by {@link DistanceFormatter}. One instance may be kept
 * and passed to the formatter again; each call overwrites it.
 * Serializable, so the shape list can keep one as a saved navigation key.
 */
public final class DistanceValue implements java.io.Serializable {
    public DistanceUnit distanceUnit;
    public String value;
    /** The short unit label, or a plain label for values without a DistanceUnit (°, mil, h). */
    public String unit;

    public DistanceValue(DistanceUnit distanceUnit, String value) {
        put(distanceUnit, value);
    }

    public void put(DistanceUnit distanceUnit, String value) {
        this.distanceUnit = distanceUnit;
        this.value = value;
        this.unit = distanceUnit == null ? null : distanceUnit.shortLabel;
    }

    public void setDistanceMeters(double meters) {
        DistanceFormatter.formatDistance(meters, false, this);
    }

    /**
     * The unit label in the given style (any enum with NORMAL, SHORT or LONG): LONG gives the
     * unit's long name, the others its short label.
     */
    public String unitLabel(Context context, Enum<?> style) {
        if (distanceUnit != null) {
            return "LONG".equals(style.name()) ? distanceUnit.longLabel : distanceUnit.shortLabel;
        }
        return unit == null ? "" : unit;
    }

    public String format(Context context, Enum<?> style) {
        if (value == null) {
            return "";
        }
        return join(value, unitLabel(context, style));
    }

    @Override
    public String toString() {
        return value == null ? "" : join(value, unit == null ? "" : unit);
    }

    private static String join(String value, String label) {
        if (label.isEmpty()) {
            return value;
        }
        return label.equals("°") ? value + label : value + " " + label;
    }

    /**
     * Dialog arguments holding one int under the given key.
     */
    public static Bundle bundle(int value, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }
}
