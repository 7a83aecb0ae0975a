package unnamed;

/**
 * The companion object of {@link com.miberen.mapapp.BoundedTiledMapLayer}; it holds nothing.
 */
public final class OobTileCompanion {
}
