/*
 * Lets the user pick a point on a map and hands it back to the caller as an activity result. It
 * configures the TileMapFragment from its layout with a layer and a start point. These come from
 * the intent extras when present, otherwise from the preference keys the fragment defines. Tapping
 * the floating button reads the map view's current point, stores it under EXTRA_KEY_LOCATION and
 * finishes with RESULT_OK.
 */
package com.miberen.mapapp

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import unnamed.AccuracyCircleOverlay
import com.miberen.mapapp.manager.ILayerManager
import unnamed.LayerDatabase
import unnamed.MapOptions
import com.miberen.mapapp.model.AGeoPoint
import com.google.android.material.floatingactionbutton.FloatingActionButton
import unnamed.MapView

class SelectLocationFromMapActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_KEY_LAYER_ID = "layerId"
        const val EXTRA_KEY_INIT_CENTER = "init_center"
        const val EXTRA_KEY_LOCATION = "location"
    }

    private lateinit var mapFrag: TileMapFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_location_from_map)
        mapFrag = supportFragmentManager.findFragmentById(R.id.map_fragment) as TileMapFragment

        val layerManager = LayerDatabase.getInstance(this)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // An explicit layer id extra wins over the last stored one; -1 is passed on when neither
        // holds an id.
        val layerId = if (intent.hasExtra(EXTRA_KEY_LAYER_ID)) {
            intent.getLongExtra(EXTRA_KEY_LAYER_ID, -1L)
        } else {
            prefs.getLong(TileMapFragment.PREF_KEY_LAST_MAP_LAYER_ID, -1L)
        }

        val initCenter = AGeoPoint()
        if (intent.hasExtra(EXTRA_KEY_INIT_CENTER)) {
            intent.getParcelableExtra<AGeoPoint>(EXTRA_KEY_INIT_CENTER)?.also {
                initCenter.setPositionFrom(it)
            }

        } else {
            // Coordinates are stored as integer microdegrees, so 52520000 becomes 52.52 degrees;
            // with nothing stored the center is 0,0.
            val lat = prefs.getInt(TileMapFragment.PREF_KEY_LAST_MAP_LAT, 0)
            val lon = prefs.getInt(TileMapFragment.PREF_KEY_LAST_MAP_LON, 0)
            initCenter.latitude = lat / 1e6
            initCenter.longitude = lon / 1e6
        }

        val layer = layerManager.getLayerOrFallback(this, ILayerManager.LayerId(layerId, null), null)
        // The !! throws if getLayerOrFallback returns no layer.
        val config = MapOptions(
            layer!!,
            initCenter.latitude,
            initCenter.longitude,
            12,
            false,
            true,
            true
        ).also {
            it.cacheDir = it.cacheDir
            it.touchEnabled = true
        }
        mapFrag.initialize(this, config)

        val overlay = mapFrag.overlayManager.getOverlay(1) as AccuracyCircleOverlay

        val that = this
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(View.OnClickListener {
            val point = MapView.createGeoPoint(mapFrag.getMapView())
            // The result goes out on the intent that started this activity, so the caller's own
            // extras come back along with the location.
            that.intent.putExtra(EXTRA_KEY_LOCATION, point)
            that.setResult(RESULT_OK, that.intent)
            finish()
        })
    }
}
