/*
 * Enumerates the map tiles covering a bounding box in degrees, one zoom level at a time, and
 * reports them to a TileCountCallback. iterateTiles converts the north-west and south-east corners
 * to tiles with the projection at a 256-pixel tile size, reports each zoom's range through onRange
 * and each tile through onTile. The tile scheme ordinal picks the order: column by column, row by
 * row, or a square spiral from the box center. isCancelled is checked before each tile or spiral
 * step, and in the three handled orders onComplete follows the last zoom or a cancel. countTiles
 * totals the same kind of ranges without visiting tiles.
 */
package unnamed;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.HashMap;

/**
 * The tile range iterator allows to iterate over the tiles within a bounding box.
 * The tile scheme defaults to 'ZXY', the projection defaults to web mercator.
 */
public final class TileRangeIterator {

    /**
     * The step directions of the radial walk, in the order the walk turns through them.
     */
    public enum Direction {
        /**
         * The spiral switches on these ordinals and picks its next step with
         * Direction.values()[edge], so reordering the constants changes the walk.
         */
        LEFT, UP, RIGHT, DOWN
    }

    public final TileScheme tileScheme;

    /**
     * Not final, so the projection can be replaced after construction; both methods read it on
     * each use.
     */
    public Projection tileSource;

    public TileRangeIterator(TileScheme tileScheme, Projection tileSource) {
        this.tileScheme = tileScheme;
        new HashMap<>();
        // A null projection falls back to WebMercatorProjection.
        this.tileSource = tileSource == null ? new WebMercatorProjection() : tileSource;
    }

    public TileRangeIterator() {
        this(TileScheme.ZXY, null);
    }

    /**
     * Iterates over all the tiles in the area.
     *
     * @param iterator Iterator holding the tile scheme and the projection
     * @param bbox Area of interes (BBOX4326)
     * @param minZoom Start zoom level.
     * @param maxZoom Maximum zoom level
     * @param callback Callback for each tile that was hit
     */
    public static void iterateTiles(TileRangeIterator iterator, BBox84 bbox, int minZoom, int maxZoom, TileCountCallback callback) {
        AGeoPoint nw = new AGeoPoint();
        bbox.getNorthWest(nw);
        AGeoPoint se = new AGeoPoint();
        bbox.getSouthEast(se);
        int z = minZoom;
        // The scheme's ordinal picks the visiting order, so the order of the TileScheme constants
        // matters.
        switch (iterator.tileScheme.ordinal()) {
            case 0: {
                // column by column
                if (z <= maxZoom) {
                    zoomLoop:
                    while (!callback.isCancelled()) {
                        LongPoint tp1 = new LongPoint();
                        // Both corners are converted into the same LongPoint, so the north-west x
                        // and y are copied out before the second call overwrites them.
                        iterator.tileSource.latLonToTile(nw.longitude, nw.latitude, z, 256, tp1, true);

                        long tx0 = tp1.x;
                        long ty0 = tp1.y;

                        iterator.tileSource.latLonToTile(se.longitude, se.latitude, z, 256, tp1, true);

                        long tx1 = tp1.x;
                        long ty1 = tp1.y;

                        // onRange is reported once per zoom, before any tile of that zoom.
                        callback.onRange(z, tx0, tx1, ty0, ty1);

                        // Ranges include both ends, and each loop stops when it equals the end
                        // value. When the start is past the end, e.g. tx0 = 5 and tx1 = 3, the
                        // zoom visits no tiles, although onRange was still reported.
                        if (tx0 <= tx1) {
                            long tx = tx0;
                            while (true) {
                                if (callback.isCancelled()) {
                                    break zoomLoop;
                                }
                                if (ty0 <= ty1) {
                                    long ty = ty0;
                                    while (true) {
                                        if (callback.isCancelled()) {
                                            break zoomLoop;
                                        }
                                        callback.onTile(tx, ty, z);
                                        if (ty == ty1) {
                                            break;
                                        }
                                        ty++;
                                    }
                                }
                                if (tx == tx1) {
                                    break;
                                }
                                tx++;
                            }
                        }
                        // z climbs from minZoom to maxZoom inclusive; when minZoom is above
                        // maxZoom, only onComplete is called.
                        if (z == maxZoom) {
                            break;
                        } else {
                            z++;
                        }
                    }
                }
                // Reached both after the last zoom and after a cancel, since break zoomLoop lands
                // just above.
                callback.onComplete();
                return;
            }
            case 1: {
                // row by row
                if (z <= maxZoom) {
                    zoomLoop:
                    while (!callback.isCancelled()) {
                        LongPoint tp1 = new LongPoint();
                        iterator.tileSource.latLonToTile(nw.longitude, nw.latitude, z, 256, tp1, true);

                        long tx0 = tp1.x;
                        long ty0 = tp1.y;

                        iterator.tileSource.latLonToTile(se.longitude, se.latitude, z, 256, tp1, true);

                        long tx1 = tp1.x;
                        long ty1 = tp1.y;

                        callback.onRange(z, tx0, tx1, ty0, ty1);

                        // Same as the column order with the loops swapped: y is outer, so each row
                        // of x values is finished before the next row starts.
                        if (ty0 <= ty1) {
                            long ty = ty0;
                            while (true) {
                                if (callback.isCancelled()) {
                                    break zoomLoop;
                                }
                                if (tx0 <= tx1) {
                                    long tx = tx0;
                                    while (true) {
                                        if (callback.isCancelled()) {
                                            break zoomLoop;
                                        }
                                        callback.onTile(tx, ty, z);
                                        if (tx == tx1) {
                                            break;
                                        }
                                        tx++;
                                    }
                                }
                                if (ty == ty1) {
                                    break;
                                }
                                ty++;
                            }
                        }
                        if (z == maxZoom) {
                            break;
                        } else {
                            z++;
                        }
                    }
                }
                callback.onComplete();
                return;
            }
            case 2: {
                // walk outwards from the center tile in a square spiral until the spiral
                // has left the tile range on all four sides
                Direction[] directions = Direction.values();
                AGeoPoint center = BBox84.centerOf(bbox);
                if (z <= maxZoom) {
                    // direction carries over between steps and zooms, and it is set back to LEFT
                    // before each new zoom's walk.
                    Direction direction = Direction.LEFT;
                    zoomLoop:
                    while (!callback.isCancelled()) {
                        LongPoint tp12 = new LongPoint();
                        iterator.tileSource.latLonToTile(nw.longitude, nw.latitude, z, 256, tp12, true);
                        long tx02 = tp12.x;
                        long ty02 = tp12.y;
                        iterator.tileSource.latLonToTile(se.longitude, se.latitude, z, 256, tp12, true);
                        long tx12 = tp12.x;
                        long ty12 = tp12.y;
                        callback.onRange(z, tx02, tx12, ty02, ty12);
                        iterator.tileSource.latLonToTile(center.longitude, center.latitude, z, 256, tp12, true);
                        // The center's tile is the spiral's origin, recomputed per zoom; curX and
                        // curY are offsets from it.
                        long startX = tp12.x;
                        long startY = tp12.y;
                        // The origin tile is reported without the range test that later steps get.
                        callback.onTile(startX, startY, z);
                        // Per-zoom walk state: curDistance counts steps taken, which equals the
                        // current tile's index in spiral order with the origin at 0. lastRing,
                        // innerSide and sideLength cache ring geometry, and the four Out flags
                        // remember on which sides the walk has been outside the range.
                        int lastRing = 0;
                        int curY = 0;
                        int curX = 0;
                        int curDistance = 0;
                        int innerSide = 0;
                        int sideLength = 0;
                        boolean leftOut = false;
                        boolean rightOut = false;
                        boolean topOut = false;
                        boolean bottomOut = false;
                        boolean work = false;
                        while (!callback.isCancelled()) {
                            // Steps one tile in the direction chosen after the previous step; UP
                            // lowers y and DOWN raises it.
                            switch (direction.ordinal()) {
                                case 0:
                                    curX--;
                                    break;
                                case 1:
                                    curY--;
                                    break;
                                case 2:
                                    curX++;
                                    break;
                                case 3:
                                    curY++;
                                    break;
                                default:
                                    ThrowHelpers.throwUnsupported();
                                    return;
                            }
                            curDistance++;
                            int ring = 0;
                            int ringTiles = 0;
                            // Finds the ring of the current step. Ring 0 is the origin alone, and
                            // ring r has (2r+1)^2 - (2r-1)^2 = 8r tiles, so ring sizes are added
                            // until the running total passes curDistance. Example: for curDistance
                            // 9, rings 0 and 1 give totals 1 and 9, neither above 9, then ring 2
                            // gives 25, so ring = 2.
                            while (true) {
                                int tilesInRing;
                                if (ring == 0) {
                                    tilesInRing = 1;
                                } else {
                                    int inner = (ring - 1) * 2 + 1;
                                    int outer = ring * 2 + 1;
                                    tilesInRing = outer * outer - inner * inner;
                                }
                                ringTiles = tilesInRing + ringTiles;
                                if (ringTiles > curDistance) {
                                    break;
                                }
                                ring++;
                            }
                            // Side sizes are recomputed only when the ring changes: innerSide =
                            // 2r-1 and sideLength = (8r - (2r-1) - (2r+1)) / 2 = 2r, so ring 1
                            // gives 1 and 2, and ring 2 gives 3 and 4.
                            if (lastRing != ring) {
                                innerSide = (ring - 1) * 2 + 1;
                                int outerSide = ring * 2 + 1;
                                int tilesInRing;
                                if (ring == 0) {
                                    tilesInRing = 1;
                                } else {
                                    int inner = (ring - 1) * 2 + 1;
                                    int outer = ring * 2 + 1;
                                    tilesInRing = outer * outer - inner * inner;
                                }
                                sideLength = (tilesInRing - innerSide - outerSide) / 2;
                            }
                            // Since (2r-1)^2 tiles lie inside ring r, posInRing counts the steps
                            // made since the ring was entered; curDistance 9 in ring 2 gives 0.
                            int posInRing;
                            if (ring == 0) {
                                posInRing = 0;
                            } else {
                                int inner = (ring - 1) * 2 + 1;
                                posInRing = curDistance - inner * inner;
                            }
                            // The position picks the next step's direction: the first innerSide
                            // positions go UP, the next sideLength go RIGHT, the next sideLength
                            // go DOWN and the rest go LEFT. Traced in ring 1 from the origin: left
                            // to (-1,0), up once, right twice, down twice, then left three times,
                            // the last move entering ring 2 at (-2,1). Each ring is therefore
                            // traced clockwise when y grows downward.
                            int edge;
                            if (posInRing < innerSide) {
                                edge = 1;
                            } else {
                                edge = posInRing < innerSide + sideLength ? 2 : posInRing < sideLength * 2 + innerSide ? 3 : 0;
                            }
                            direction = directions[edge];
                            long x2 = curX + startX;
                            long y2 = curY + startY;
                            // Only steps inside the inclusive range are reported. A step outside
                            // sets the flag for each side it lies beyond, and flags stay set for
                            // the rest of this zoom.
                            if (tx02 <= x2 && x2 <= tx12 && ty02 <= y2 && y2 <= ty12) {
                                callback.onTile(x2, y2, z);
                            } else {
                                if (x2 < tx02) {
                                    leftOut = true;
                                }
                                if (x2 > tx12) {
                                    rightOut = true;
                                }
                                if (y2 < ty02) {
                                    topOut = true;
                                }
                                if (y2 > ty12) {
                                    bottomOut = true;
                                }
                                work = leftOut && rightOut && topOut && bottomOut;
                            }
                            // Once the walk has been outside on all four sides, it ends for this
                            // zoom. direction goes back to LEFT so the next spiral starts like the
                            // first, and continue zoomLoop checks for a cancel again before the
                            // next range is computed.
                            if (work) {
                                direction = directions[0];
                                if (z != maxZoom) {
                                    z++;
                                    continue zoomLoop;
                                }
                                break;
                            }
                            lastRing = ring;
                        }
                        // Reached after a cancel inside the walk or after the last zoom's walk
                        // ends.
                        break;
                    }
                }
                callback.onComplete();
                return;
            }
            default:
                // Ordinals outside 0 to 2 go to throwUnsupported, and onComplete is not called on
                // this path.
                ThrowHelpers.throwUnsupported();
                return;
        }
    }

    /**
     * Counts the tiles covering the area over all zoom levels.
     */
    public final long countTiles(BBox84 bbox, int minZoom, int maxZoom, int tileSize) {
        AGeoPoint nw = new AGeoPoint();
        bbox.getNorthWest(nw);
        AGeoPoint se = new AGeoPoint();
        bbox.getSouthEast(se);

        // Corners are converted to projected meters once, outside the zoom loop; only the
        // meters-to-tile step is repeated for each zoom.
        DoublePoint nwMeters = tileSource.latLonToMeters(nw.longitude, nw.latitude, new DoublePoint());
        DoublePoint seMeters = tileSource.latLonToMeters(se.longitude, se.latitude, new DoublePoint());

        LongPoint tl = new LongPoint();
        LongPoint br = new LongPoint();

        int i = minZoom;
        if (i <= maxZoom) {
            long count = 0;
            while (true) {
                tileSource.metersToTile(nwMeters.x, nwMeters.y, i, tileSize, tl, true);
                tileSource.metersToTile(seMeters.x, seMeters.y, i, tileSize, br, true);
                // Each zoom adds the inclusive width times height of its tile range, and abs makes
                // the corner order irrelevant. Example: corner tiles (3,5) and (4,7) add 2 * 3 =
                // 6. Unlike iterateTiles, this method takes the tile size from its argument.
                count += ((Math.abs(br.x - tl.x) + 1) * (Math.abs(br.y - tl.y) + 1));
                if (i != maxZoom) {
                    i++;
                } else {
                    return count;
                }
            }
        } else {
            // An empty zoom range, with minZoom above maxZoom, counts zero tiles.
            return 0L;
        }
    }

}
