package unnamed;

import android.graphics.Rect;

import com.miberen.mapapp.model.WayPoint;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One waypoint of a WayPointOverlay with its icon and what the last draw left: screen position,
 * visibility, label bounds and whether the label was drawn.
 */
public final class WayPointEntry {
    public WayPoint point;
    public MapIconEntry icon;
    public String label;
    public float labelPxOffset;
    public boolean visible;
    public boolean labelDrawn;
    public final Lazy screenHolder = LazyKt.lazy(ScreenPoint::new);
    public final Lazy labelBounds = LazyKt.lazy(Rect::new);

    public WayPointEntry(WayPoint point, MapIconEntry icon) {
        this.point = point;
        this.icon = icon;
        refresh();
    }

    /** Takes the label and its offset below the point from the current point and icon. */
    public final void refresh() {
        this.label = this.point.name;
        this.labelPxOffset = this.icon.height * (1.0F - this.icon.anchorY);
    }
}
