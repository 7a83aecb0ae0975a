/*
 * Counts tracks, segments and waypoints as a geodata import reports each element. At most about
 * once every 500 ms it rewrites the status message with the counts that are nonzero. Each count is
 * rendered with its plural resource, and the parts are joined with ", " in the order tracks,
 * segments, waypoints.
 */
package unnamed;

import android.content.res.Resources;

import com.miberen.germany.R;
import com.miberen.mapapp.wizard.ImportGeoDataActivity;

public final class ImportProgressListener implements GeoElementListener {
    public final ImportGeoDataActivity activity;
    public final ImportStatus status;
    public int trackCount;
    public int segmentCount;
    public int waypointCount;
    /**
     * Starts at 0, so the first event always passes the time check and writes a message.
     */
    public long lastUpdateMillis;

    public ImportProgressListener(ImportGeoDataActivity activity) {
        this.activity = activity;
        this.status = new ImportStatus();
    }

    @Override
    public final void onElement(GeoElementType event) {
        // Relies on enum order: 0 is waypoints, 1 is tracks, 2 is segments. Reordering
        // GeoElementType changes which counter grows.
        int index = event.ordinal();
        if (index == 0) {
            waypointCount++;
        } else if (index == 1) {
            trackCount++;
        } else if (index == 2) {
            segmentCount++;
        }

        long now = System.currentTimeMillis();
        // Events inside the window still raise the counters, but the message keeps the older
        // totals until a later event passes the check.
        if (now - lastUpdateMillis > 500) {
            Resources resources = activity.getResources();
            StringBuilder builder = new StringBuilder();

            if (trackCount > 0) {
                builder.append(resources.getQuantityString(R.plurals.tracks, trackCount, trackCount));
            }
            if (segmentCount > 0) {
                if (builder.length() > 0) builder.append(", ");
                builder.append(resources.getQuantityString(R.plurals.segments, segmentCount, segmentCount));
            }
            if (waypointCount > 0) {
                if (builder.length() > 0) builder.append(", ");
                builder.append(resources.getQuantityString(R.plurals.waypoints, waypointCount, waypointCount));
            }

            // The message stays unchanged when every count is zero, for example after only
            // elements whose ordinal is above 2.
            if (builder.length() > 0) {
                status.message = builder.toString();
            }
            lastUpdateMillis = now;
        }
    }

}
