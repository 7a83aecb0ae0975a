/*
 * Holds a mutable location fix and exposes it through the DistanceInfo accessors, with latitude
 * and longitude each readable through two accessor names. Boolean flags mark which optional values
 * are valid. The full constructor marks accuracy and speed as present and time as present only
 * when it is positive. The position-only constructor clears those flags and uses an altitude of -1
 * to mean no altitude. The copy constructor goes through the position-only one, so only the
 * coordinates survive. getPoint builds an AGeoPoint on first use and returns that same object
 * afterwards.
 */
package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

public final class LocationFix implements DistanceInfo {
    /**
     * Created on the first getPoint call from the coordinates at that moment and not rebuilt if
     * the coordinates change later.
     */
    public AGeoPoint cachedPoint;
    public float accuracy;
    public boolean hasAccuracy;

    @Override
    public final double getLatitude() {
        return this.latitude;
    }

    @Override
    public final double getLongitude() {
        return this.longitude;
    }

    public double latitude;
    public double longitude;

    @Override
    public final double latitude() {
        return this.latitude;
    }

    @Override
    public final double longitude() {
        return this.longitude;
    }

    // The position-only constructor marks a missing altitude with -1.
    @Override
    public final boolean hasAltitude() {
        return this.altitude != -1.0F;
    }

    @Override
    public final float altitude() {
        return this.altitude;
    }

    public float altitude;
    public float bearing;
    public float speed;
    public boolean hasSpeed;
    public long time;
    public boolean hasTime;

    public LocationFix(double lat, double lon, float accuracy, float bearing, float speed, float altitude, long time) {
        this.latitude = lat;
        this.longitude = lon;
        this.accuracy = accuracy;
        this.hasAccuracy = true;
        this.bearing = bearing;
        this.speed = speed;
        this.altitude = altitude;
        this.hasSpeed = true;
        this.time = time;
        this.hasTime = true;
        // The flag set just above is overridden here, so a time of 0 or below counts as no time;
        // for example, time 0 gives hasTime false.
        this.hasTime = time > 0L;
    }

    @Override
    public final float getAccuracy() {
        return this.accuracy;
    }

    @Override
    public final boolean hasAccuracy() {
        return this.hasAccuracy;
    }

    @Override
    public final boolean hasTime() {
        return this.hasTime;
    }

    public final AGeoPoint getPoint() {
        if (this.cachedPoint == null) {
            this.cachedPoint = new AGeoPoint(this.latitude, this.longitude);
        }

        return this.cachedPoint;
    }

    @Override
    public final long getTime() {
        return this.time;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("lat: " + this.latitude + ", lon: " + this.longitude);
        if (this.hasTime) {
            buf.append(", time: " + this.time);
        }

        return buf.toString();
    }

    public LocationFix(double lat, double lon) {
        // Passes an altitude of -1, which hasAltitude reads as no altitude, and a time of 0, which
        // already clears hasTime.
        this(lat, lon, 0.0F, 0.0F, 0.0F, -1.0F, 0L);
        this.hasTime = false;
        this.hasAccuracy = false;
        this.hasSpeed = false;
    }

    /**
     * Only latitude and longitude are copied; accuracy, bearing, speed, altitude and time take the
     * position-only defaults.
     */
    public LocationFix(LocationFix copy) {
        this(copy.latitude, copy.longitude);
    }

    /**
     * All fields keep Java defaults, so the altitude is 0 and hasAltitude reports true while every
     * other flag is false.
     */
    public LocationFix() {
    }
}
