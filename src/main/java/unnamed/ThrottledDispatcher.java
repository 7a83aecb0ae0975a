/*
 * Plays one of two roles set by the constructor: counting matching elements during a geo import
 * with throttled progress reports, or holding map animations to update or prepare together.
 */
package unnamed;

import com.miberen.mapapp.wizard.GeoImportAnalyzeTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.functions.Function0;

public final class ThrottledDispatcher implements GeoElementListener {
    public long time;
    /**
     * Depending on the constructor, delegate is a Function0 or an ImportProgress and target an
     * animation list or an import task; the methods cast without checks.
     */
    public final Object delegate;
    public final Object target;

    @Override
    public void onElement(GeoElementType type) {
        ImportProgress progress = (ImportProgress) this.delegate;
        GeoImportAnalyzeTask geoImportAnalyzeTask = (GeoImportAnalyzeTask) this.target;
        int importType = geoImportAnalyzeTask.taskCode;
        // Counts waypoints for task code 2, track segments and tracks for 1, routes and tracks for
        // 4; every other pair returns early.
        if (importType != 2 || type != GeoElementType.Waypoint) {
            if (!(importType == 1 && (type == GeoElementType.Tracksegment || type == GeoElementType.Track)) && !(importType == 4 && (type == GeoElementType.Route || type == GeoElementType.Track))) {
                return;
            }
        }
        progress.progress++;
        long currentTimeMillis = System.currentTimeMillis();
        // report progress at most every 500 ms
        if (currentTimeMillis - this.time > 500L) {
            // As time starts at 0, the first counted element reports at once; later counts 300 and
            // 600 ms after it report only at 600 ms.
            GeoImportAnalyzeTask.dispatchProgress(geoImportAnalyzeTask, progress);
            this.time = currentTimeMillis;
        }
    }

    public void dispatch(long value) {
        Iterator iterator = ((ArrayList) this.target).iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            ((MapAnimation) next).update(value);
        }
    }

    public void updateAll(MapView mapView) {
        // time ends as the newest lastModified over all steps and never goes below its previous
        // value.
        for (MapAnimation layer : (ArrayList<MapAnimation>) this.target) {
            layer.prepare(mapView);
            this.time = Math.max(this.time, layer.lastModified);
        }
    }

    public ThrottledDispatcher(Function0 delegate) {
        this.delegate = delegate;
        this.target = new ArrayList<>();
    }

    public ThrottledDispatcher(GeoImportAnalyzeTask target) {
        this.target = target;
        this.delegate = new ImportProgress();
    }
}
