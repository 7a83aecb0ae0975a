package unnamed;

import com.miberen.mapapp.model.BBox84;

/**
 * One row of the layers table.
 */
public final class LayerInfo2 {
    public String label;
    public final String className;
    public final long id;
    public String uuid;
    public String description;
    public boolean userDefined;
    public boolean overlay;
    public boolean favorite;
    public LayerState state = LayerState.Ok;
    public LayerType type = LayerType.BaseLayer;
    public int opacity = 100;
    public boolean hidden;
    public boolean cacheIntern;
    public boolean bulkDownload;
    public String localCacheName;
    public String baseUrl;
    public int minZoom;
    public int maxZoom;
    public int crs = 3857;
    public String imgExt;
    public String category;
    public String vectorSourcePath;
    public BBox84 bbox;
    public String renderConfigJson;
    public String extra;
    public int tileSize = 256;

    public LayerInfo2(String label, String className, long id) {
        this.label = label;
        this.className = className;
        this.id = id;
    }
}
