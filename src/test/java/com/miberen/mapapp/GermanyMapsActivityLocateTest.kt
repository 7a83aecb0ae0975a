/*
 * Grants location permissions, enables GPS, binds TrackingService and opens the map. After the
 * binder arrives, the test taps locate, feeds a GPS fix and waits for the location overlay to
 * report it. Then it advances the clock one second and waits until the map centre matches the fix.
 */
package com.miberen.mapapp

import android.Manifest
import android.location.Location
import android.os.Looper
import android.location.LocationManager
import android.view.View
import com.miberen.germany.R
import com.miberen.mapapp.lists.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LocationOverlay
import java.time.Duration

/** The map's locate button: with a fix given, the map shows the position (the location overlay) and centres on it. */
@RunWith(RobolectricTestRunner::class)
class GermanyMapsActivityLocateTest {
    @Test
    fun locateShowsAndCentresTheFix() {
        val app = RuntimeEnvironment.getApplication()
        // A device where the user allowed location and GPS is on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        bindAppService(app, TrackingService::class.java)
        cyclosmOverStubTiles(app)
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get()
        // Locate is tapped only once the tracking binder is set.
        await { map.trackingBinder }
        map.findViewById<View>(R.id.bt_locate).performClick()
        // The fix is fed after the tap, so it reaches whatever locate set up.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1372; longitude = 11.5756; accuracy = 5f; time = System.currentTimeMillis() })
        // Waits until the overlay exists and has a last location; the cast is to a nullable type,
        // so a missing overlay keeps the wait going.
        val shown = await { (map.overlayManager.getOverlay(6) as LocationOverlay?)?.lastLocation }
        assertEquals(48.1372, shown.latitude, 1e-6)
        val view = map.getMapView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the map's move animation
        // The centre must match within 1e-4 degrees, looser than the 1e-6 used for the overlay's
        // stored fix.
        await { view.takeIf { Math.abs(it.centerLat - 48.1372) < 1e-4 && Math.abs(it.centerLon - 11.5756) < 1e-4 } }
    }
}
