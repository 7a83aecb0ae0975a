package unnamed;

/**
 * One map file of the map file index: its name, where to download it, its size and the area it
 * covers.
 */
public final class MfmFileInfo {
    public final String name;
    public final String url;
    public final long size;
    public final double minLat;
    public final double minLon;
    public final double maxLat;
    public final double maxLon;

    public MfmFileInfo(String name, String url, long size, double minLat, double minLon, double maxLat, double maxLon) {
        this.name = name;
        this.url = url;
        this.size = size;
        this.minLat = minLat;
        this.minLon = minLon;
        this.maxLat = maxLat;
        this.maxLon = maxLon;
    }
}
