/*
 * Holds a rectangle of tile indices converted from a from/to tile pair to a layer's zoom, plus its
 * clipped form inside a TileGrid. setupFrom runs first to fill the start and max corners, and
 * clipTo then turns them into grid-relative indices clamped to the grid. equals compares every
 * field, so instances can be compared or used as keys.
 */
package unnamed;

public final class TileCoverage {
    public long startX;
    public long startY;
    public long clippedStartX;
    public long clippedStartY;
    public int zoom;
    public int flags;
    public long maxX;
    public long maxY;
    public long clippedMaxX;
    public long clippedMaxY;
    public boolean wrapped;

    /**
     * If the source zoom is coarser, each index is shifted left by the zoom difference and max
     * covers every finer tile: fromZoom 3, layerZoom 5 and x from 1 to 2 give startX 4 and maxX 8
     * + 4 - 1 = 11. The shifts are done in int before the result is widened to long.
     */
    public final void setupFrom(TileCoord from, TileCoord to, TileGrid layerFactory) {
        byte fromZoom = from.zoom;
        int x = from.x;
        int y = from.y;
        byte layerZoom = layerFactory.zoom;
        int mask = 0;
        if (fromZoom < layerZoom) {
            int zd = layerZoom - fromZoom;
            this.startX = x << zd;
            this.startY = y << zd;
            int endX = to.x << zd;
            int tileSpan = 1 << zd;
            this.maxX = endX + tileSpan - 1;
            this.maxY = (to.y << zd) + tileSpan - 1;
            this.wrapped = false;
            return;
        }
        // If the source is finer, indices shift right: fromZoom 5, layerZoom 3 and x from 5 to 10
        // give startX 1 and maxX 2. wrapped is set, and flags gathers a mask from every source
        // tile in the range.
        if (fromZoom > layerZoom) {
            int zd = fromZoom - layerZoom;
            this.startX = x >>> zd;
            this.startY = y >>> zd;
            int endX = to.x;
            int endY = to.y;
            this.maxX = endX >>> zd;
            this.maxY = endY >>> zd;
            this.wrapped = true;
            // every covered tile sets the bits of its position inside the coarser tile
            for (; x <= to.x; x++) {
                for (int ty = y; ty <= endY; ty++) {
                    TileCoord tile = new TileCoord(x, ty, from.zoom, from.source);
                    int tileY = tile.y;
                    int tileX = tile.x;
                    int bits;
                    // With a zoom difference of 1, the parity of the tile's x and y picks one of
                    // four constants. For larger differences, shift drops the lowest zd - 2 bits,
                    // and the two lowest remaining bits of x and y select one of sixteen
                    // constants.
                    if (zd == 1) {
                        int modX = tileX % 2;
                        bits = modX == 0 && tileY % 2 == 0 ? 52224
                                : modX == 1 && tileY % 2 == 0 ? 13056 : modX == 0 && tileY % 2 == 1 ? 204 : 51;
                    } else {
                        int shift = zd - 2;
                        long subX = tileX >>> shift;
                        long subY = tileY >>> shift;
                        long parentY = subY >>> 1;
                        long parentXMod = (subX >>> 1) % 2L;
                        if (parentXMod == 0L && parentY % 2L == 0L) {
                            long modX = subX % 2L;
                            bits = modX == 0L && subY % 2L == 0L ? 32768
                                    : modX == 1L && subY % 2L == 0L ? 16384 : modX == 0L && subY % 2L == 1L ? 2048 : 1024;
                        } else if (parentXMod == 1L && parentY % 2L == 0L) {
                            long modX = subX % 2L;
                            bits = modX == 0L && subY % 2L == 0L ? 8192
                                    : modX == 1L && subY % 2L == 0L ? 4096 : modX == 0L && subY % 2L == 1L ? 512 : 256;
                        } else if (parentXMod == 0L && parentY % 2L == 1L) {
                            long modX = subX % 2L;
                            bits = modX == 0L && subY % 2L == 0L ? 128
                                    : modX == 1L && subY % 2L == 0L ? 64 : modX == 0L && subY % 2L == 1L ? 8 : 4;
                        } else {
                            long modX = subX % 2L;
                            bits = modX == 0L && subY % 2L == 0L ? 32
                                    : modX == 1L && subY % 2L == 0L ? 16 : modX == 0L && subY % 2L == 1L ? 2 : 1;
                        }
                    }
                    mask |= bits;
                }
            }
            // flags is written only in this branch, so the other branches leave whatever an
            // earlier call stored.
            this.flags = mask;
            return;
        }
        // Equal zooms copy the indices unchanged.
        this.startX = x;
        this.startY = y;
        this.maxX = to.x;
        this.maxY = to.y;
        this.wrapped = false;
    }

    /**
     * Subtracts the grid origin and clamps: startX 4, maxX 11, originX 6 and 4 columns give
     * clippedStartX max(-2, 0) = 0 and clippedMaxX min(5, 3) = 3. A range beyond the grid can
     * leave clippedStart above clippedMax, as startX 20 gives 14 against 3.
     */
    public final void clipTo(TileGrid grid) {
        long startX = this.startX;
        long originX = grid.originX;
        clippedStartX = Math.max(startX - originX, 0L);
        long startY = this.startY;
        long originY = grid.originY;
        this.clippedStartY = Math.max(startY - originY, 0L);
        clippedMaxX = Math.min(maxX - originX, grid.cols - 1L);
        clippedMaxY = Math.min(maxY - originY, grid.rows - 1L);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TileCoverage) {
                TileCoverage other = (TileCoverage) o;
                if (startX == other.startX && clippedStartX == other.clippedStartX && startY == other.startY
                        && clippedStartY == other.clippedStartY && zoom == other.zoom && flags == other.flags
                        && maxX == other.maxX && maxY == other.maxY && clippedMaxX == other.clippedMaxX
                        && clippedMaxY == other.clippedMaxY && wrapped == other.wrapped) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long startX = this.startX;
        long startY = this.startY;
        long maxX = this.maxX;
        long maxY = this.maxY;
        long clippedStartX = this.clippedStartX;
        long clippedStartY = this.clippedStartY;
        long clippedMaxX = this.clippedMaxX;
        long clippedMaxY = this.clippedMaxY;
        // Each long is folded to int by xoring it with itself shifted right by 16. wrapped is left
        // out of the hash, which still gives equal objects equal hashes.
        return (((((((((217 + (int) (startX ^ startX >>> 16)) * 31 + (int) (startY ^ startY >>> 16)) * 31
                + (int) (maxX ^ maxX >>> 16)) * 31 + (int) (maxY ^ maxY >>> 16)) * 31
                + (int) (clippedStartX ^ clippedStartX >>> 16)) * 31 + (int) (clippedStartY ^ clippedStartY >>> 16)) * 31
                + (int) (clippedMaxX ^ clippedMaxX >>> 16)) * 31 + (int) (clippedMaxY ^ clippedMaxY >>> 16)) * 31
                + flags) * 31 + zoom;
    }

}
