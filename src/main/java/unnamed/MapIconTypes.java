package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The map icon categories offered for each kind of item (the icon grid of the waypoint dialog).
 * MapIconProvider draws every category with the waypoint marker, so each kind offers the one
 * default category 0.
 */
public final class MapIconTypes {

    public static final class IconType {
        public final int id;

        public IconType(int id) {
            this.id = id;
        }
    }

    public final List<IconType> typesOf(WaypointKind kind) {
        return Collections.singletonList(new IconType(0));
    }
}
