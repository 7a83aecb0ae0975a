/*
 * Shows a map preview above a style-properties editor for the geo object held in
 * SettingsViewModel. onCreate adds both fragments and makes this activity the preview's
 * controller. updateMapPreview reads the current object, centres the map on its reference point
 * and picks a zoom that fits its bounds into the preview's pixel size. mapPreviewFrag is lateinit,
 * so updateMapPreview depends on onCreate having run first.
 */
package com.miberen.mapapp.shapes

import android.os.Bundle
import androidx.activity.viewModels
import com.miberen.germany.R
import com.miberen.mapapp.TileMapPreviewFragment
import unnamed.BBoxUtils
import unnamed.BaseActivity
import unnamed.GeoConstants
import unnamed.GDRoute
import unnamed.GDShape
import unnamed.GDTrack
import unnamed.GdObjectPropertiesFragment
import unnamed.GeoLocation
import unnamed.MapPreviewController
import unnamed.SettingsViewModel

class EditGDObjectStylePropertiesWithMapActivity : BaseActivity(), MapPreviewController {

    lateinit var mapPreviewFrag: TileMapPreviewFragment

    private val viewModel: SettingsViewModel by viewModels()

    override fun updateMapPreview() {
        // If no preview state can be made, the preview is left unchanged.
        val state = TileMapPreviewFragment.createPreviewState(this, 0.0, 0.0, 0) ?: return
        state.showZoomControls = true
        state.showScaleBar = true
        state.touchEnabled = false
        state.showCopyright = true

        val tileSource = state.layer
        // When the view model has no object yet, the state is still applied, but with the centre
        // and zoom that createPreviewState produced.
        viewModel.liveData.value?.also { go ->
            state.lat = go.getRefPoint().lat
            state.lon = go.getRefPoint().lon

            // Tracks, routes and shapes supply their own bounds. Any other object is treated as a
            // single point, so its box comes from the reference point alone.
            val bbox = when (go) {
                is GDTrack -> go.bounds
                is GDRoute -> go.bounds
                is GDShape -> go.bounds
                else -> {
                    BBoxUtils.getBBoxFromPoints(arrayListOf<GeoLocation>(go.getRefPoint()))
                }
            }
            // Fits the box to the preview's measured width and height, capped by the layer's tile
            // settings.
            state.zoomLevel = GeoConstants.computeZoomLevel(
                bbox,
                mapPreviewFrag.mapWidth,
                mapPreviewFrag.mapHeight,
                1f,
                tileSource.maxZoomLevel,
                tileSource.tileSize
            )
        }

        mapPreviewFrag.applyPreviewState(this, state)

        viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gdobject_edit_properties_with_map)

        intent.extras?.apply {
            getLong("gdId")
            // Creates the view model
            viewModel
        }

        mapPreviewFrag = TileMapPreviewFragment()
        // The controller is set before the transaction is committed, so it is in place by the time
        // the fragment attaches.
        mapPreviewFrag.previewController = this

        supportFragmentManager.beginTransaction()
            .add(R.id.mapPreviewFragmentContainer, mapPreviewFrag)
            .add(R.id.editStylesFragmentContainer, GdObjectPropertiesFragment())
            .commit()
    }


}
