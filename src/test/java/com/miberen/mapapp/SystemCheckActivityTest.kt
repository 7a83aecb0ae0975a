package com.miberen.mapapp

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings

/** The system check runs its checks, shows each one's result and stores whether all passed; a tapped failed check asks for what it misses. */
@RunWith(RobolectricTestRunner::class)
class SystemCheckActivityTest {
    @Test
    fun checksRunShowTheirResultsAndResolve() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // As the about screen's and the options' "System check" items build it.
        val screen = Robolectric.buildActivity(SystemCheckActivity::class.java, Intent(app, SystemCheckActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The run's answer is stored for About and the options (a check failed here).
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("all_syschecks_passed", true))
        val grid = screen.findViewById<GridView>(android.R.id.list)
        val shown = (0 until grid.adapter.count).map { i ->
            val cell = grid.adapter.getView(i, null, grid)
            cell.findViewById<TextView>(R.id.tv_label).text.toString() + " | " + cell.findViewById<TextView>(R.id.tv_took).text
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("Network | Successful",
            "Cache folder | " + AppSettings.getCacheRoot(app).absolutePath, "Location | Successful",
            "Background location access : Failed! | Failed", "Projection registry | Successful")))

        // Tapping the failed background location check asks for that permission.
        val pos = shown.indexOfFirst { it.startsWith("Background location access") }
        grid.performItemClick(grid.adapter.getView(pos, null, grid), pos, pos.toLong())
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), request.requestedPermissions.toList())
        assertEquals(47156, request.requestCode)
    }

    @Test
    fun locationDiagnosticsStopUpdatesWhenClosed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // Opened from the system check's menu, its updates switched on.
        val screen = Robolectric.buildActivity(SystemCheckActivity::class.java, Intent(app, SystemCheckActivity::class.java)).setup().get()
        shadowOf(screen).clickMenuItem(1)
        val diagnostics = Robolectric.buildActivity(ALocationProviderDiagnosticsActivity::class.java, shadowOf(screen).nextStartedActivity).setup()
        diagnostics.get().findViewById<SwitchCompat>(R.id.switch_update).isChecked = true
        assertEquals(1, shadowOf(locationManager).locationUpdateListeners.size)
        // Closed, it no longer receives fixes.
        diagnostics.pause().stop().destroy()
        assertTrue(shadowOf(locationManager).locationUpdateListeners.isEmpty())
    }
}
