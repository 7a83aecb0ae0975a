package unnamed;

import java.util.Comparator;

/**
 * Orders TileDrawers by squared distance from (originX, originY). Set the origin before sorting.
 */
public final class DistanceComparator2 implements Comparator {
    public long originX;
    public long originY;

    @Override
    public final int compare(Object o, Object o1) {
        TileDrawer drawer1 = (TileDrawer) o;
        TileDrawer drawer2 = (TileDrawer) o1;
        drawer1.getClass();
        drawer2.getClass();
        // The same tile at the same zoom compares equal, and so do two different tiles at equal
        // distance.
        if (drawer1.tileX != drawer2.tileX || drawer1.tileY != drawer2.tileY || drawer1.getBaseTile().zoom != drawer2.getBaseTile().zoom) {
            long dx1 = Math.abs(drawer1.tileX - this.originX);
            long dy1 = Math.abs(drawer1.tileY - this.originY);
            long distance1 = (dy1 * dy1) + (dx1 * dx1);
            long dx2 = Math.abs(drawer2.tileX - this.originX);
            long dy2 = Math.abs(drawer2.tileY - this.originY);
            long distance2 = (dy2 * dy2) + (dx2 * dx2);
            if (distance1 != distance2) {
                // The sign says which tile is farther, and the magnitude is the larger squared
                // distance, capped at Integer.MAX_VALUE: (3,4) against (0,1) from origin (0,0)
                // gives 25 against 1, so 25 is returned.
                int max = (int) Math.min(Math.max(distance1, distance2), Integer.MAX_VALUE);
                if (distance1 > distance2) {
                    return max;
                }
                return -max;
            }
        }
        return 0;
    }
}
