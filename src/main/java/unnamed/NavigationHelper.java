package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.ETAInfo;

import java.io.File;
import java.util.List;

/**
 * Settings of a tile provider: the view's context, how many tiles it shows (the memory cache
 * size), the tile root, the cache directory and who receives the tile events. Built from a
 * route's points instead, it estimates the arrival of a navigation (update).
 */
public final class NavigationHelper {
    public final Context context;
    public final int memorySize;
    public final File diskCacheDir;
    public final File tempDir;
    public final TileEventSource eventSource;

    public NavigationHelper(Context context, int memorySize, File diskCacheDir, File tempDir, TileEventSource eventSource) {
        this.context = context;
        this.memorySize = memorySize;
        this.diskCacheDir = diskCacheDir;
        this.tempDir = tempDir;
        this.eventSource = eventSource;
    }

    public final int getCacheSize() {
        return this.memorySize;
    }

    // Route role: the length of the route and the progress and time of the first update.
    private double routeLength;
    private double startProgress;
    private long startTime;

    public NavigationHelper(List points) {
        this(null, 0, null, null, null);
        this.routeLength = new GeoCalculator().pathLength(points);
    }

    /**
     * Fills eta from the distance travelled along the route (progress, in meters): the rest of the
     * route, and the time it takes at the average speed since the first update. The estimate
     * counts as accurate after a minute of moving.
     */
    public final void update(Location location, double progress, ETAInfo eta) {
        double remaining = Math.max(0.0, routeLength - progress);
        if (startTime == 0L) {
            startTime = location.getTime();
            startProgress = progress;
        }
        double elapsed = (location.getTime() - startTime) / 1000.0;
        double speed = elapsed > 0.0 ? (progress - startProgress) / elapsed : 0.0;
        eta.setDistanceMeters((long) remaining);
        eta.setDurationSeconds(speed > 0.0 ? (long) (remaining / speed) : -1L);
        eta.setAccurate(speed > 0.0 && elapsed >= 60.0);
        eta.setAccuracy(eta.getAccurate() ? Accuracy.NORMAL : Accuracy.INACCURATE);
        eta.setSpeedMode(SpeedMode.SpeedAvg);
    }
}
