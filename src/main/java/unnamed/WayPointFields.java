package unnamed;

/**
 * Which details a way point overlay writes beside each way point.
 */
public final class WayPointFields {
    public boolean showCoords;
    public boolean showAltitude;
    public boolean showBearing;
    public boolean showDistance;

    public void setShowCoords(boolean show) {
        this.showCoords = show;
    }

    public void setShowBearing(boolean show) {
        this.showBearing = show;
    }

    public void setShowDistance(boolean show) {
        this.showDistance = show;
    }
}
