/*
 * Tracks Android location updates and passes the fixes to a single LocationListener2.
 * requestUpdates stores that listener and then registers with the LocationManager. A task with
 * ordinal 0 registers one listener per provider: a network listener and, when allowed, a GPS
 * listener, each using the request's minimum time and distance. Any other ordinal registers this
 * object itself for GPS updates. The two flags record which provider listeners are registered, so
 * stopUpdates removes exactly those, then removes this object and clears the listener.
 * onLocationChanged forwards only while a listener is set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import kotlin.NoWhenBranchMatchedException;

/**
 * Location source based on the Android <code>LocationManager</code>.
 */

public final class AndroidLocationProvider implements LocationListener {
    public final CodeLookup cache;
    /**
     * Used only for ordinal-0 requests. It is created with this provider and code 0; the network
     * listener uses code 1.
     */
    public final ProviderLocationListener gpsListener;
    public final LocationManager locationManager;
    /**
     * Set when the GPS listener is registered and cleared by stopUpdates, so removeUpdates is
     * called only for a listener that was added.
     */
    public boolean gpsRequested;
    public final ProviderLocationListener networkListener;
    /**
     * Set only when the network listener is registered; stopUpdates reads it to decide whether to
     * remove networkListener.
     */
    public boolean updatesRequested;
    /**
     * Target of fixes delivered to onLocationChanged; it is null before requestUpdates and after
     * stopUpdates.
     */
    public LocationListener2 listener;

    public final String tag = "ALocationProviderALM";

    public final AltitudeDatum coordinateSystem = AltitudeDatum.WGS84;

    /**
     * C'tor.
     *
     * @param ctx The context.
     */
    public AndroidLocationProvider(Context ctx) {
        cache = new CodeLookup(4);
        // "location" is the value of Context.LOCATION_SERVICE, so the cast to LocationManager
        // matches the service returned.
        Object systemService = ctx.getSystemService("location");
        locationManager = (LocationManager) systemService;
        networkListener = new ProviderLocationListener(this, 1);
        gpsListener = new ProviderLocationListener(this, 0);
    }

    /**
     * Ordinal 0 accepts either the network or the GPS provider. Ordinals 1 and 2 need GPS, and any
     * other ordinal throws NoWhenBranchMatchedException.
     */
    public boolean isEnabledFor(Context ctx, ServiceTask t) {
        int ordinal = t.ordinal();
        if (ordinal != 0) {
            LocationManager locationManager = this.locationManager;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                return locationManager.isProviderEnabled("gps");
            }
            return locationManager.isProviderEnabled("gps");
        }
        return this.locationManager.isProviderEnabled("network") || this.locationManager.isProviderEnabled("gps");
    }

    public void requestUpdates(Context ctx, LocationListener2 locationListener, ServiceTask serviceTask, LocationRequest request) {
        // Stored before any registration, so a fix arriving right after requestLocationUpdates
        // already finds a listener.
        this.listener = locationListener;
        int ordinal = serviceTask.ordinal();
        if (ordinal == 0) {
            long minTimeMillis = request.minTimeMillis;
            float fMinDistanceMeters = request.minDistanceMeters;
            LocationManager locationManager = this.locationManager;
            // The network provider is registered only when it is enabled; otherwise neither it nor
            // updatesRequested is touched.
            if (locationManager.isProviderEnabled("network")) {
                ProviderLocationListener networkListener = this.networkListener;
                this.locationManager.requestLocationUpdates("network", minTimeMillis, fMinDistanceMeters, networkListener);
                this.updatesRequested = true;
            }
            // GPS needs fine-location permission and an
            // enabled provider. skipGps leaves only network updates.
            if (ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && locationManager.isProviderEnabled("gps")) {
                // This check runs only after permission and the GPS provider have passed, so with
                // skipGps set the method returns with at most the network registration.
                if (request.skipGps) {
                    return;
                }
                ProviderLocationListener gpsListener = this.gpsListener;
                this.locationManager.requestLocationUpdates("gps", minTimeMillis, fMinDistanceMeters, gpsListener);
                this.gpsRequested = true;
                return;
            }
            return;
        }
        // Every ordinal other than 0 asks for GPS with 0 ms and 0 m, so every fix is reported.
        // This object is the listener, so fixes reach the listener through onLocationChanged.
        this.locationManager.requestLocationUpdates("gps", 0L, 0.0f, this);
    }

    public void stopUpdates() {
        boolean requested = this.updatesRequested;
        LocationManager locationManager = this.locationManager;
        if (requested) {
            ProviderLocationListener networkListener = this.networkListener;
            locationManager.removeUpdates(networkListener);
            this.updatesRequested = false;
        }
        if (this.gpsRequested) {
            ProviderLocationListener gpsListener = this.gpsListener;
            locationManager.removeUpdates(gpsListener);
            this.gpsRequested = false;
        }
        // Always called, because the nonzero-ordinal path registers this object without setting a
        // flag.
        locationManager.removeUpdates(this);
        // Cleared last, so a callback arriving after removal finds null and is dropped by
        // onLocationChanged.
        this.listener = null;
    }

    /**
     * @see LocationListener
     */
    @Override
    public void onLocationChanged(Location location) {
        LocationListener2 locationListener2 = this.listener;
        // Null once stopUpdates has run or before requestUpdates, in which case the fix is
        // ignored.
        if (locationListener2 != null) {
            locationListener2.onLocationChanged(location);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public String toString() {
        return "Android Location Manager";
    }
}
