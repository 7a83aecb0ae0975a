package unnamed;

public final class TileSourceParams {
    public boolean loaded;
    public String label;
    public Projection listener;
    public final CrsKind type;
    public final String baseUrl;
    public final int code;
    public final String description;
    public final String version;
    public final String encodedQuery;
    public WmsParam[] items;
    public final AxisOrder category;
    public final int maxSize;

    public TileSourceParams(CrsKind type, String baseUrl, int code, String query, String description, String version) {
        // baseUrl must not be null, and getClass throws before any field is set.
        baseUrl.getClass();
        this.type = type;
        this.baseUrl = baseUrl;
        this.code = code;
        this.description = description;
        this.version = version;
        // The query goes through qz3.a0 with " " and "%20". A null query becomes an empty string,
        // never null.
        this.encodedQuery = query != null ? qz3.a0(query, " ", "%20") : "";
        // items starts as the shared DEFAULT_PARAMS array and is not final, so it can be
        // reassigned later.
        this.items = WmsUrlTileSource.DEFAULT_PARAMS;
        this.category = AxisOrder.XY;
        this.maxSize = 256;
    }
}
