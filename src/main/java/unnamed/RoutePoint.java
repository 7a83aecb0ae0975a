/*
 * Route point with fixed latitude, longitude and altitude, plus mutable route state: index, speed,
 * instruction and visited. It implements DistanceInfo by returning its coordinates, always
 * claiming an altitude and reporting time 0.
 */
package unnamed;

import com.miberen.mapapp.model.RouteInstruction;

public final class RoutePoint implements DistanceInfo {
    public final double latitude;
    public final double longitude;
    /**
     * Stays -1 until an index is assigned.
     */
    public int index = -1;
    public final float altitude;
    public double speed;
    public RouteInstruction instruction;
    public boolean visited;

    public RoutePoint(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    @Override
    public double latitude() {
        return this.latitude;
    }

    @Override
    public double longitude() {
        return this.longitude;
    }

    @Override
    public boolean hasAltitude() {
        return true;
    }

    @Override
    public float altitude() {
        return this.altitude;
    }

    @Override
    public long getTime() {
        return 0L;
    }

    @Override
    public double getLongitude() {
        return this.longitude;
    }

    @Override
    public double getLatitude() {
        return this.latitude;
    }

    public float getAltitude() {
        return this.altitude;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isSynthetic() {
        return false;
    }

    @Override
    public String toString() {
        return "RoutePoint(latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ")";
    }

    @Override
    public int hashCode() {
        // Only the three coordinates enter hashCode and equals, so changing index, speed,
        // instruction or visited never changes a point's equality or hash.
        int result = Double.hashCode(this.latitude);
        return (((result * 31) + Double.hashCode(this.longitude)) * 31) + Float.hashCode(this.altitude);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoutePoint)) {
            return false;
        }
        RoutePoint routePoint = (RoutePoint) other;
        // Double.compare and Float.compare treat NaN as equal to NaN and 0.0 as different from
        // -0.0, unlike ==.
        return Double.compare(this.latitude, routePoint.latitude) == 0 && Double.compare(this.longitude, routePoint.longitude) == 0 && Float.compare(this.altitude, routePoint.altitude) == 0;
    }
}
