package unnamed;

import android.graphics.Canvas;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A drawn feature on the map (a shape or a feature of a feature collection) with its id, title,
 * description and properties.
 */
public abstract class BaseOverlay {
    public final long id;
    /** The collection that holds this feature, set when it is added to one. */
    public GeoFeatureCollection owner;
    public String title;
    public String description;
    public HashMap<String, String> properties;

    public BaseOverlay(long id) {
        this.id = id;
    }

    public abstract void setAlpha(float alpha);

    public abstract void setColor(int color);

    public abstract float getAlpha();

    public abstract boolean hitTest(float x, float y);

    public abstract void draw(Canvas canvas, MapView mapView, BBox84 viewBox, Object dependantObj, boolean isFlinging);

    public abstract AGeoPoint getCenter();

    public abstract JSONObject toGeoJson() throws JSONException;

    public abstract void setStrokeWidth(float strokeWidth);
}
