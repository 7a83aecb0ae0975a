package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;

/**
 * A stored measurement: type 0 path, 1 area, its points and the map centre and zoom it was stored
 * with.
 */
public class MeasurementItem extends ListItem {
    public int type;
    public ArrayList<AGeoPoint> points = new ArrayList<>();
    public double centerLat;
    public double centerLon;
    public int zoom;
    /** Written into the KML export's Document when set; null leaves it out. */
    public String description;

    public MeasurementItem(String name, long id) {
        super(name, id, false);
    }
}
