/*
 * Formats a projected point as a grid reference: zone number, band, two 100 km square letters,
 * then five-digit easting and northing, joined by the separator. The separator is empty by
 * default, and coordinates are rounded with the inherited round mode, set to Round here.
 */
package unnamed;

import java.util.Hashtable;

public final class MgrsFormatter extends ProjectedPoint {
    public final ServiceHolder letters;

    public MgrsFormatter() {
        this.letters = new ServiceHolder(0);
        this.roundMode = RoundMode.Round;
        this.separator = "";
    }

    @Override
    public String toString() {
        final double roundedEasting = this.round(this.easting);
        final double roundedNorthing = this.round(this.northing);
        final int zone = this.zone;
        final ServiceHolder letters = this.letters;
        // 100 km column letter index
        final int column = (int) Math.floor(roundedEasting / 100000.0 + ((zone - 1) % 3 * 8 + 1) - 1.0);
        String s = (String) ((Hashtable) letters.primary).get(column);
        String s2 = "";
        // An index missing from the table becomes an empty letter instead of null.
        if (s == null) {
            s = "";
        }
        // 100 km row letter index
        final double floor = Math.floor(((double) ((this.zone - 1) % 2 * 5 + 1) + (int) (roundedNorthing / 100000.0)) % 20.0);
        final double row = floor < 0.0 ? floor + 19.0 : floor;
        final String rowLetter = (String) ((Hashtable) letters.secondary).get((int) Math.floor(row));
        if (rowLetter != null) {
            s2 = rowLetter;
        }
        String s3 = String.valueOf((int)this.round(this.easting));
        // Left padding and then keeping the last five digits turns 1234 into 01234 and 5312345
        // into 12345.
        if (s3.length() < 5) {
            s3 = "00000" + s3;
        }
        final String substring = s3.substring(s3.length() - 5);
        String s4 = String.valueOf((int)this.round(this.northing));
        if (s4.length() < 5) {
            s4 = "0000" + s4;
        }
        final String substring2 = s4.substring(s4.length() - 5);
        final StringBuilder sb = new StringBuilder();
        sb.append(this.zoneFormat.format((long) this.zone));
        sb.append(this.band);
        sb.append(this.separator);
        sb.append(s);
        sb.append(s2);
        sb.append(this.separator);
        sb.append(substring);
        return sb.append(this.separator).append(substring2).toString();
    }

}
