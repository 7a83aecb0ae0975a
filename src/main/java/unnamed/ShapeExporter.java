package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Writes a shape's features to a file and returns it.
 */
public interface ShapeExporter {
    File exportFeatures(Context context, File file, GeoFeatureCollection geoFeatureCollection);
}
