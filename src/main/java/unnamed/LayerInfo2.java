/*
 * Holds one row of the layers table in memory, one field per column, with opacity and tile size
 * defaulting to the table's own column defaults of 100 and 256. The class name and id are fixed at
 * construction; every other field can be set afterwards. toJson turns the record into a JSON
 * object text.
 */
package unnamed;

import com.miberen.mapapp.model.BBox84;

import org.json.JSONException;
import org.json.JSONObject;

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
    /**
     * Stored in the table by LayerState.id, so Deprecated is written as 1.
     */
    public LayerState state = LayerState.Ok;
    /**
     * Held in the overlay column as an index into LayerType.all, so BaseLayer is 0.
     */
    public LayerType type = LayerType.BaseLayer;
    public int opacity = 100;
    public boolean hidden;
    public boolean cacheIntern;
    public boolean bulkDownload;
    public String localCacheName;
    public String baseUrl;
    public int minZoom;
    public int maxZoom;
    /**
     * The EPSG code as a plain number; 3857 is Web Mercator.
     */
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

    /**
     * The row as a JSON object text, one key per field (null fields are left out), e.g.
     * {"label":"OSM","id":3,...}.
     */
    public String toJson() {
        // Primitive fields always get a key, so even a fresh record carries e.g. "opacity":100,
        // "crs":3857 and "tileSize":256.
        JSONObject o = new JSONObject();
        try {
            o.put("label", label);
            o.put("className", className);
            o.put("id", id);
            o.put("uuid", uuid);
            o.put("description", description);
            o.put("userDefined", userDefined);
            o.put("overlay", overlay);
            o.put("favorite", favorite);
            // Enums are written by name, so a deprecated layer gives "Deprecated", not its stored
            // id 1.
            o.put("state", state == null ? null : state.toString());
            o.put("type", type == null ? null : type.toString());
            o.put("opacity", opacity);
            o.put("hidden", hidden);
            o.put("cacheIntern", cacheIntern);
            o.put("bulkDownload", bulkDownload);
            o.put("localCacheName", localCacheName);
            o.put("baseUrl", baseUrl);
            o.put("minZoom", minZoom);
            o.put("maxZoom", maxZoom);
            o.put("crs", crs);
            o.put("imgExt", imgExt);
            o.put("category", category);
            o.put("vectorSourcePath", vectorSourcePath);
            // The box goes in as its toString text, not as a nested object.
            o.put("bbox", bbox == null ? null : bbox.toString());
            o.put("renderConfigJson", renderConfigJson);
            o.put("extra", extra);
            o.put("tileSize", tileSize);
        } catch (JSONException e) {
            // only thrown for non-finite numbers, which these fields can't hold
        }
        return o.toString();
    }
}
