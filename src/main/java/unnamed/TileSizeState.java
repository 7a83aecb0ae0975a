package unnamed;

/**
 * Helper class to manage the actual size of a tile.
 */
public final class TileSizeState {
    /**
     * Static, so it is shared by every instance and read by both scaledSize and recalculate.
     */
    public static float density = 1.0f;

    public int widthPx;
    /**
     * If the value is not 0, it is used as the tile size as is instead of the density scaled default size of 256.
     */
    public int fixedSize;

    public int scaledPx;

    public int tilePx;
    public int unit;
    public float zoom;
    public float factor;

    /**
     * Returns the density multiplied by the zoom.
     */
    public final synchronized float scaledSize() {
        return density * zoom;
    }

    /**
     * Calculates the actual and scaled tile size px values.
     */
    public final void recalculate() {
        final int unit = this.unit;
        // The size is rounded to a multiple of unit and is at least one unit. For example, density
        // 1.5, zoom 1 and unit 100 give 384, which rounds to 400, and 40 with unit 100 rounds to 0
        // and becomes 100.
        if (this.fixedSize == 0) {
            final float tpx = (density * 256) * zoom;
            int rounded = Math.round(tpx / unit) * unit;
            rounded = Math.max(unit, rounded);
            tilePx = rounded;
        } else {
            tilePx = fixedSize;
        }
        // Truncates toward zero, e.g. 400 * 0.75 = 300.
        scaledPx = (int) (tilePx * factor);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof TileSizeState))
            return false;
        TileSizeState other = (TileSizeState) obj;
        // Floats are compared by bit pattern, as in hashCode, so NaN equals NaN while 0.0 and -0.0
        // differ.
        return widthPx == other.widthPx && fixedSize == other.fixedSize && scaledPx == other.scaledPx && Float.floatToIntBits(factor) == Float.floatToIntBits(other.factor) && tilePx == other.tilePx && unit == other.unit && Float.floatToIntBits(zoom) == Float.floatToIntBits(other.zoom);
    }

    @Override
    public final int hashCode() {
        return 31 * (31 * (31 * (31 * (31 * (31 * (widthPx + 31) + fixedSize) + scaledPx) + Float.floatToIntBits(factor)) + tilePx) + unit) + Float.floatToIntBits(zoom);
    }
}
