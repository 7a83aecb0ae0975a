/*
 * Opens a full-screen tile map restored from default shared preferences and places a range slider
 * over it. Preferences supply the layer id, centre and zoom, and the stored layer is resolved
 * through LayerProvider before composition. The activity is passed to the map view as its
 * callback. The boolean callbacks all return false.
 */
package com.miberen.mapapp.jpc

import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.preference.PreferenceManager
import com.miberen.mapapp.TileMapView
import com.miberen.mapapp.TileMapViewCallback
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.manager.ILayerManager.LayerId
import com.google.android.material.slider.RangeSlider
import unnamed.AppConfig
import unnamed.LayerProvider
import unnamed.MapLayerDbHelper
import unnamed.MapView
import unnamed.Projection

class TrimTrackActivity : ComponentActivity(), TileMapViewCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this

        AppConfig.getInstance(context)

        val tileMapLayerDbHelper = MapLayerDbHelper.getAppComponent(context)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // If no layer id was stored, -1 is passed in the LayerId.
        val storedLayerId = prefs.getLong("map.layer.id", -1L)
        val layer = LayerProvider.getTiledMapLayer(tileMapLayerDbHelper, context, LayerId(storedLayerId, null))
        // Coordinates are stored as integer millionths of a degree, so a stored 52520000 becomes
        // 52.52. A missing key gives 0.0, and a missing zoom gives 12.
        val lat = prefs.getInt("map.lat", 0) / 1E6
        val lon = prefs.getInt("map.lon", 0) / 1E6
        val zoom = prefs.getInt("map.zoom", 12)

        setContent {
            // The Box stacks its children, so the slider, composed second, is drawn over the map.
            Box {
                ScreenTileMapViewComposable(layer, this@TrimTrackActivity, lat, lon, zoom)
                TrimSliderComposable()
            }
        }
    }

    @Composable
    fun ScreenTileMapViewComposable(
        mapLayer: TiledMapLayer?,
        callback: TileMapViewCallback,
        lat: Double,
        lon: Double,
        zoom: Int
    ) {
        // The factory runs only when the view is first created, and there is no update block. The
        // callback and layer are set once, and a later mapLayer argument is not pushed to the
        // view.
        AndroidView(
            factory = { context ->
                TileMapView(context).apply {
                    setTileMapViewCallback(callback)
                    setMapLayer(mapLayer)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }

    @Composable
    fun TrimSliderComposable() {
        AndroidView(
            factory = { context ->
                RangeSlider(context)
            }
        )
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {
    }

    override fun onScroll(startX: Float, startY: Float): Boolean {
        return false
    }

    override fun onDrawFinished(projection: Projection) {
    }

    override fun onZoomChanged(newZoom: Float) {
    }

    override fun onZoomLevelSet(newLevel: Int) {
    }

    override fun onMapMoved() {
    }

    override fun onTouch(event: MotionEvent): Boolean {
        return false
    }

    override fun onOverlayTapped(evMapView: MapView) {
    }
}
