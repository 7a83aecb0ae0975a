/*
 * Pairs a title and an optional subtitle with a position and extras, and renders the two texts on
 * two lines.
 */
package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

import java.util.HashMap;

public class MultiLineText {
    public final String title;
    public final String subtitle;
    public AGeoPoint position;
    public HashMap extras;

    public MultiLineText(String title, String str) {
        this.title = title;
        this.subtitle = str;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(this.title);
        sb.append("\n");
        String str = this.subtitle;
        if (str != null) {
            // Example: "Berlin" and "Mitte" give "Berlin\n    Mitte". A null subtitle still leaves
            // the trailing newline, as "Berlin\n".
            sb.append("    " + str);
        }
        return sb.toString();
    }
}
