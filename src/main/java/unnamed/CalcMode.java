package unnamed;

/**
 * How the zoom levels of a tile matrix set are worked out while reading WMTS capabilities.
 */
public enum CalcMode {
    CalcEPSG3857ZoomLevels
}
