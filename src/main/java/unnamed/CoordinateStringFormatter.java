/*
 * Turns a latitude and longitude into one string, each part written by a shared DmsFormatter and
 * followed by a hemisphere letter. formatMode 0 picks degree-minute output, and any other value
 * picks steady-length degree-minute-second output. setCoordinates stores the pair into the
 * inherited latitude and longitude fields, which are then read back for formatting.
 */
package unnamed;

import android.content.Context;

public final class CoordinateStringFormatter extends BaseCoordinateFormatter {
    // 0: degrees and minutes, otherwise degrees, minutes and seconds
    public final int formatMode;
    public final DmsFormatter formatter;

    public CoordinateStringFormatter(Context context, String format, int formatMode) {
        super(context, format);
        this.formatMode = formatMode;
        // A null context or format throws NullPointerException here, though only after the
        // superclass constructor has already received them.
        context.getClass();
        format.getClass();
        // One formatter serves every call; each call sets its value before appending.
        this.formatter = new DmsFormatter(0.0d);
    }

    /**
     * Gives latitude text plus N or S, then separator, then longitude text plus E or W.
     */
    @Override
    public final String formatCoordinates(String separator, double lat, double lon) {
        switch (this.formatMode) {
            case 0: {
                // The fields read next are filled by this call rather than taken from the
                // parameters directly.
                setCoordinates(lat, lon);
                double dlat = this.latitude;
                double dlon = this.longitude;
                StringBuilder sb2 = new StringBuilder();
                DmsFormatter dms = this.formatter;
                dms.setValue(dlat);
                StringBuilder latText = new StringBuilder();
                dms.appendTo(latText, DmsStyle.DEGMIN);
                // The letter follows the sign of the value just set, so a latitude of -12.5 gets S
                // and 12.5 gets N.
                sb2.append(latText.append(dms.value < 0 ? "S" : "N").toString());
                dms.setValue(dlon);
                sb2.append(separator);
                StringBuilder lonText = new StringBuilder();
                dms.appendTo(lonText, DmsStyle.DEGMIN);
                sb2.append(lonText.append(dms.value < 0 ? "W" : "E").toString());
                return sb2.toString();
            }
            // Any formatMode other than 0 lands here, for example 1 or 5.
            default: {
                setCoordinates(lat, lon);
                double dlat = this.latitude;
                double dlon = this.longitude;
                StringBuilder sb3 = new StringBuilder();
                DmsFormatter dms2 = this.formatter;
                dms2.setValue(dlat);
                StringBuilder latText = new StringBuilder();
                dms2.appendTo(latText, DmsStyle.DEGMINSEC_STEADY_LENGTH);
                sb3.append(latText.append(dms2.value < 0 ? "S" : "N").toString());
                dms2.setValue(dlon);
                sb3.append(separator);
                StringBuilder lonText = new StringBuilder();
                dms2.appendTo(lonText, DmsStyle.DEGMINSEC_STEADY_LENGTH);
                sb3.append(lonText.append(dms2.value < 0 ? "W" : "E").toString());
                return sb3.toString();
            }
        }
    }
}
