package com.miberen.mapapp

import android.app.Application
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import unnamed.DistanceFormatter
import unnamed.MultiModeReceiver

/**
 * Creates the app-wide GermanyMapAppSpecifics once and listens for finished map downloads.
 */
class MapApplication : Application() {

    /**
     * The one app-specifics object; ServiceLocator and its other names hand out this instance.
     */
    val appSpecifics: GermanyMapAppSpecifics by lazy { GermanyMapAppSpecifics() }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // The units picked in the options (UnitsPreferenceFragment applies a change at once) hold
        // from the start on.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        prefs.getString("cb_units_list", null)?.toIntOrNull()?.let {
            DistanceFormatter.defaultSetting.value = it
            DistanceFormatter.unitsType = it
        }
        prefs.getString("cb_units_compass_list", null)?.toIntOrNull()?.let { DistanceFormatter.angleUnit = it }

        // A finished mapsforge download (broadcast by ADownloadService) opens the import of the
        // downloaded map.
        val filter = IntentFilter().apply {
            addAction("ADOWNLOAD_COMPLETE")
            addAction("ADOWNLOAD_FAILED")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(MultiModeReceiver(this, 4), filter)
    }

    companion object {
        lateinit var instance: MapApplication
            private set
    }
}
