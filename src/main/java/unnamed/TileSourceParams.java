/*
 * Holds the settings for one tile source. The constructor fixes the CRS kind, base URL, code,
 * description, version and a space-encoded query, and starts items, category and maxSize at
 * defaults. loaded, label, listener and items can still be changed afterwards.
 */
package unnamed;

import kotlin.text.StringsKt;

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
        // A null baseUrl throws NullPointerException here, before any field is set.
        baseUrl.getClass();
        this.type = type;
        this.baseUrl = baseUrl;
        this.code = code;
        this.description = description;
        this.version = version;
        // Each space in the query becomes "%20". A null query becomes an empty string,
        // never null.
        this.encodedQuery = query != null ? StringsKt.replace(query, " ", "%20", false) : "";
        this.items = WmsUrlTileSource.DEFAULT_PARAMS;
        this.category = AxisOrder.XY;
        this.maxSize = 256;
    }
}
