/*
 * Immutable value pairing a MapTileSource with one tile's column and row.
 */
package unnamed;

public final class TileIndex {
    public final MapTileSource tile;
    public final int column;
    public final int row;

    public TileIndex(MapTileSource tile, int column, int row) {
        this.tile = tile;
        this.column = column;
        this.row = row;
    }
}
