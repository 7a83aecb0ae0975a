package unnamed;

/**
 * Builds the tile URLs of a tile server from its base URL and an optional suffix.
 */
public abstract class UrlBuilder implements MapTileSource {
    public final String baseUrl;
    public final String suffix;

    public UrlBuilder(String baseUrl, String suffix) {
        this.baseUrl = baseUrl;
        this.suffix = suffix;
    }

    public String getProviderName() {
        return null;
    }

    public String getName() {
        return getProviderName();
    }

    /**
     * The scheme name stored with a layer ("osm", "google", "zyx", "pattern", "bing").
     */
    public final String getScheme() {
        return getName();
    }

    public String buildUrl(long x, long y, int zoom) {
        return null;
    }

    public String getTileUrl(long x, long y, int z) {
        return buildUrl(x, y, z);
    }

    public int getMaxZoom() {
        return Integer.MAX_VALUE;
    }
}
