package unnamed;

/**
 * Which errors a tiled layer draws on the map: none, or tiles that could not be retrieved.
 */
public enum DisplayErrorLevel {
    None,
    TileRetrieve
}
