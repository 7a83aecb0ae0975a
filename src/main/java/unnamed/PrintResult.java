/*
 * Plain holder of what a backup archive contains: the app and its version, a timestamp, each
 * database's schema version, item counts and presence flags per data kind. Until set, numbers read
 * 0, flags false and strings null.
 */
package unnamed;

/**
 * What a backup archive holds, read from its meta.inf and its entry names.
 */
public final class PrintResult {
    public String appName;
    public String packageName;
    public String versionString;
    public int versionCode;
    public long timestamp;
    public int waypointsDbVersion;
    public int tracksDbVersion;
    public int routesDbVersion;
    public int measurementsDbVersion;
    public int shapesDbVersion;
    public int waypointCount;
    public int trackCount;
    public int routeCount;
    public int measurementCount;
    public int shapeCount;
    public int photoCount;
    public boolean hasWaypoints;
    public boolean hasTracks;
    public boolean hasRoutes;
    public boolean hasMeasurements;
    public boolean hasPhotos;
}
