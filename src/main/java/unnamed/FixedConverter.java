package unnamed;

import android.content.Context;

/**
 * The MGRS (kind 0) or UTM (kind 1) reference of a WGS84 position, e.g. "32UNV1234567890" or
 * "32U 691650 5334754".
 */
public final class FixedConverter extends CoordConverter {
    public final int kind;

    public FixedConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public String formatCoordinates(String separator, double lat, double lon) {
        if (this.kind == 0) {
            return new MgrsConverter().format(lat, lon);
        }
        ProjectedPoint point = new GridProjection().project(lat, lon, new ProjectedPoint(), false);
        point.separator = separator;
        return point.toString();
    }

    @Override
    public String getProjectionName(Context context) {
        return this.kind == 0 ? "MGRS" : "UTM";
    }
}
