/*
 * Formats a projected coordinate pair as text in one of two modes set by the constructor. Built
 * from an EPSG code, it uses mode 1: plain "x separator y" with at most two decimals, and a label
 * from the EPSG description or the localized "unknown" string. Built from a proj4 string, it uses
 * mode 0: degrees with hemisphere letters and four to six decimals. project stores its result in
 * the inherited x and y fields, which are read right after it.
 */
package unnamed;

import android.content.Context;

import com.miberen.germany.R;

import java.text.DecimalFormat;

public final class CoordinateFormatter extends ProjectionFormatter {
    public final int mode;
    public final DecimalFormat decimalFormat;

    public CoordinateFormatter(final Context ctx, int epsgCode) {
        super(ctx, epsgCode);
        mode = 1;
        decimalFormat = new DecimalFormat("##0.##");
        // The description is looked up only when the superclass produced a projection; otherwise
        // the fallback string is used.
        String unknown = projection != null ? Proj4Converter.getEpsgDescription(ctx, epsgCode) : null;
        if (unknown == null) {
            unknown = ctx.getString(R.string.unknown);
            unknown.getClass();
        }
        this.label = unknown;
    }

    public CoordinateFormatter(final Context ctx, final String proj4String) {
        super(ctx, proj4String);
        mode = 0;
        decimalFormat = new DecimalFormat("##0.0000##");
    }

    @Override
    public final String formatCoordinates(final String separator, double a, double b) {
        return switch (mode) {
            case 1 -> {
                try {
                    // In this mode, any exception from projecting or formatting is turned into an
                    // error-message string instead of being thrown.
                    project(a, b);
                    yield new StringBuilder(this.decimalFormat.format(this.x))
                            .append(separator)
                            .append(this.decimalFormat.format(this.y))
                            .toString();
                } catch (Exception e) {
                    yield ServiceLocator.errorMessage("", e);
                }
            }
            default -> {
                // This mode does not catch exceptions from project, so they reach the caller.
                project(a, b);
                double lat = y;
                double lon = x;
                // Example: y = -12.5 and x = 0.0 give "12.5000° S", then the separator, then
                // "0.0000° W". Zero latitude counts as N, but zero longitude counts as W, because
                // E needs x > 0.
                yield new StringBuilder(new StringBuilder()
                        .append(decimalFormat.format(Math.abs(lat))).append("° ")
                        .append(lat >= 0.0 ? "N" : "S")
                        .toString())
                        .append(separator)
                        .append(new StringBuilder()
                                .append(decimalFormat.format(Math.abs(lon))).append("° ")
                                .append(lon > 0.0 ? "E" : "W")
                                .toString())
                        .toString();
            }
        };
    }

    @Override
    public String getProjectionName(final Context context) {
        return switch (mode) {
            // EPSG-based formatters report the label resolved in the constructor rather than
            // asking the superclass.
            case 1 -> label;
            default -> super.getProjectionName(context);
        };
    }
}
