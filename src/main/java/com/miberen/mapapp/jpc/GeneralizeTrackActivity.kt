/*
 * Shows a track on a map in a Compose screen: onCreate loads the track named by the "trackId"
 * extra on the view model's scope and picks the tiled layer saved in preferences, then sets the
 * Compose content. The map view is created inside an AndroidView factory, which stores it in
 * mapView and initialises it with this activity as its callback. Most TileMapViewCallback events
 * are ignored; an overlay tap adds a new red TrackOverlay and makes it the model's controller.
 * stateModel is the shared state between the callbacks and the composables.
 */
package com.miberen.mapapp.jpc

import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.TileMapViewCallback
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.manager.ILayerManager
import kotlinx.coroutines.launch
import unnamed.AdsState
import unnamed.AppViewModelProvider
import unnamed.DPProcLoadState
import unnamed.LayerProvider
import unnamed.GeneralizeTrackContent
import unnamed.MapStateViewModel
import unnamed.MapView
import unnamed.Projection
import unnamed.TrackOverlay
import unnamed.ServiceLocator
import unnamed.ExportHolder
import unnamed.TrackStyleType
import unnamed.loadTrack
import java.util.UUID

class GeneralizeTrackActivity : ComponentActivity(), TileMapViewCallback {

    /**
     * Stays null until the AndroidView factory runs, so calls on it before composition do nothing.
     */
    private var mapView: ScreenTileMapView2? = null

    private val stateModel: MapStateViewModel by viewModels()

    override fun onZoomChanged(newZoom: Float) {
        //no op
    }

    override fun onSingleTapConfirmed(me: MotionEvent): Boolean {
        return false
    }

    override fun onMapMoved() {
        //no op
    }

    override fun onZoomLevelSet(zoomLevel: Int) {
        //no op
    }

    override fun onDrawFinished(p: Projection) {
        //no op
    }

    /**
     * Each call adds another TrackOverlay and makes it the controller. Earlier overlays are not
     * removed here.
     */
    override fun onOverlayTapped(view: MapView) {
        // The colour and the 5dp line width match the colour set on the view model in onCreate.
        val trackColor = ContextCompat.getColor(this, R.color.track_red)
        val lw = resources.getDimension(R.dimen.dip5)
        val ro = TrackOverlay(this, TrackStyleType.TrackStart, TrackStyleType.TrackEnd, trackColor, lw)
        mapView?.addOverlayItem(ro, null)
        // Replaces the controller with the newest overlay, and refresh lets the model react to the
        // change.
        stateModel.controller = ro
        stateModel.refresh()
    }

    override fun onLongPress(me: MotionEvent) {
        //no op
    }

    override fun onTouch(me: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(byX: Float, byY: Float): Boolean {
        return false
    }

    @Composable
    fun RowLabelAndValue(label: String, value: String) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(label)
            // The weighted spacer takes all free width, pushing the value to the right edge of the
            // row.
            Spacer(modifier = Modifier.weight(1f))
            Text(value)
        }
    }

    @Composable
    fun DPOptionsTabRow() {
        val vm = stateModel

        // The tab index comes from the enum ordinal, so tabs appear in DPProcLoadState declaration
        // order.
        val selectedIndex = vm.loadState.value.ordinal
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TabRow(selectedTabIndex = selectedIndex) {
                // onClick is empty, so the tabs only show the current load state and cannot change
                // it.
                DPProcLoadState.values().forEach { state ->
                    Tab(
                        selected = state.ordinal == selectedIndex,
                        onClick = {},
                        text = { Text(state.getLabel(this@GeneralizeTrackActivity)) }
                    )
                }
            }

            // This runs as an effect keyed on the load state, so refresh and the toast repeat
            // only when the load state changes.
            LaunchedEffect(selectedIndex) {
                vm.refresh()
                Toast.makeText(this@GeneralizeTrackActivity, vm.loadState.value.getLabel(this@GeneralizeTrackActivity), Toast.LENGTH_SHORT).show()
            }
        }
    }

    @Composable
    fun ScreenTileMapViewComposable(layer: TiledMapLayer?, tileMapViewCallback: TileMapViewCallback, centerLat: Double, centerLon: Double, zoomLevel: Int) {
        // The factory runs once when the view is first created, so later changes to the parameters
        // do not reinitialise the map.
        AndroidView(modifier = Modifier.fillMaxSize(),
            factory = {
                ScreenTileMapView2(it).apply {
                    this@GeneralizeTrackActivity.mapView = this
                    // The activity serves as both the context and, through tileMapViewCallback,
                    // the receiver of map events.
                    initialize(this@GeneralizeTrackActivity, AdsState.getCacheDir(this@GeneralizeTrackActivity), layer, tileMapViewCallback, centerLat, centerLon, zoomLevel)
                }
            })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 is passed on when the extra is absent.
        val trackId = intent.getLongExtra("trackId", -1L)
        val vm = stateModel
        vm.color = ContextCompat.getColor(this, R.color.track_red)

        val tdb = ExportHolder.getInstance(this)

        // Loading runs on the view model's scope, so it continues across configuration changes and
        // does not hold up onCreate.
        vm.scope.launch {
            loadTrack(vm, tdb, trackId)
        }

        ServiceLocator.getAppSpecifics(this)

        val layer = AppViewModelProvider.getDatabase(this).let { appVM ->
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            // Without saved values the id is -1 and the UUID null, and that LayerId is still
            // passed to the provider.
            val lId = prefs.getLong("map.layer.id", -1)
            val lUUID = prefs.getString("map.layer.uuid", null)?.let { UUID.fromString(it) }
            val layerId = ILayerManager.LayerId(lId, lUUID)

            LayerProvider.getTiledMapLayer(appVM, this, layerId)
        }

        setContent {

            // GeneralizeTrackContent returns a composable, which is invoked at once inside
            // setContent.
            GeneralizeTrackContent(this, layer, 0)()

        }
    }
}
