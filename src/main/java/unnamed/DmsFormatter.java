package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Splits a decimal degree value into degrees, minutes and seconds and writes them as text; or,
 * built from degrees, minutes and seconds, gives the decimal value.
 */
public final class DmsFormatter {
    public static final DmsFormatter INSTANCE = new DmsFormatter(0.0d);
    public static final DecimalFormat secondsFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
    private static final DecimalFormat minutesFormat = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
    private static final DecimalFormat steadySecondsFormat = new DecimalFormat("00.0", DecimalFormatSymbols.getInstance(Locale.US));

    public double value;
    public int wholeDegrees;
    public double minutes;
    public double seconds;
    public final double decimal;

    public DmsFormatter(double value) {
        setValue(value);
        this.decimal = value;
    }

    /** A negative degree value makes the whole value negative. */
    public DmsFormatter(int degrees, double minutes, double seconds) {
        double abs = Math.abs(degrees) + minutes / 60.0d + seconds / 3600.0d;
        this.decimal = degrees < 0 ? -abs : abs;
        setValue(this.decimal);
    }

    public void setValue(double value) {
        this.value = value;
        this.wholeDegrees = (int) value;
        double abs = Math.abs(value);
        this.minutes = (abs - Math.floor(abs)) * 60.0d;
        this.seconds = (this.minutes - Math.floor(this.minutes)) * 60.0d;
    }

    /** The minutes as text: decimal minutes for DEGMIN, whole minutes otherwise. */
    public String format(DmsStyle style) {
        if (style == DmsStyle.DEGMIN) {
            return minutesFormat.format(minutes);
        }
        return Integer.toString((int) minutes);
    }

    /** Appends the value without its sign, for example 12°30.500' or 12°30'15.0". */
    public void appendTo(StringBuilder sb, DmsStyle style) {
        sb.append(Math.abs(wholeDegrees)).append('°');
        if (style == DmsStyle.DEGMIN) {
            sb.append(minutesFormat.format(minutes)).append('\'');
            return;
        }
        int wholeMinutes = (int) minutes;
        if (style == DmsStyle.DEGMINSEC_STEADY_LENGTH) {
            if (wholeMinutes < 10) {
                sb.append('0');
            }
            sb.append(wholeMinutes).append('\'').append(steadySecondsFormat.format(seconds)).append('"');
        } else {
            sb.append(wholeMinutes).append('\'').append(secondsFormat.format(seconds)).append('"');
        }
    }
}
