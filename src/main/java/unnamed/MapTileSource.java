package unnamed;

/**
 * Builds the URL of one map tile from its x, y and zoom; WMS, WMTS and XYZ sources implement it.
 */
public interface MapTileSource {

    String getTileUrl(long tileX, long tileY, int zoom);

    default int getPixelOffsetX(int zoom) {
        return 0;
    }

    default int getPixelOffsetY(int zoom) {
        return 0;
    }

    default String getBaseUrl() {
        return null;
    }

    default int getBorderWidth(int mapIndex) {
        return 0;
    }

    default String getExtraParams() {
        return null;
    }

    default int getOffset(int mapIndex) {
        return 0;
    }

    default String getServiceType() {
        return null;
    }

    default int getMapIndex() {
        return 0;
    }
}
