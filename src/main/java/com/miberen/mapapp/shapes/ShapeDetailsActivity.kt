/*
 * Shows one stored shape as detail pages in a pager, with a non-interactive map preview fitted to
 * the shape's bounding box. onCreate loads the shape named by the "shapeId" extra from
 * ShapeDatabase into ShapeViewModel, along with its name and description when a stored record
 * matches. After recreation the existing preview fragment is reused rather than added again, and
 * this activity acts as its MapPreviewController. updateMapPreview centres on the box, fits the
 * zoom and draws the shape, and does nothing while no shape is loaded.
 */
package com.miberen.mapapp.shapes

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.miberen.germany.R
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.model.BBox84
import unnamed.BaseActivity
import unnamed.GeoConstants
import unnamed.EdgeToEdgeHelper
import unnamed.MapPreviewController
import unnamed.ShapeDatabase
import unnamed.ShapePagerAdapter
import unnamed.ShapeViewModel
import unnamed.ShapeFeatureHitListener

class ShapeDetailsActivity : BaseActivity(), MapPreviewController {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var mapPreviewFrag: TileMapPreviewFragment
    private lateinit var viewPager: ViewPager2
    private lateinit var shapeMan: ShapeDatabase

    val viewModel: ShapeViewModel by viewModels()

    override fun updateMapPreview() {
        val state = TileMapPreviewFragment.createPreviewState(this, 0.0, 0.0, 0) ?: return
        state.showZoomControls = true
        state.showScaleBar = true
        state.touchEnabled = false
        state.showCopyright = true

        val tileSource = state.layer
        // Unlike a plain preview update, both the state and the drawn shape are applied only when
        // a shape is present.
        viewModel.shape.value?.also { shape ->
            val bbox = shape.bBox
            val centerPoint = BBox84.centerOf(bbox)
            state.lat = centerPoint.latitude
            state.lon = centerPoint.longitude
            state.zoomLevel = GeoConstants.computeZoomLevel(
                bbox,
                mapPreviewFrag.mapWidth,
                mapPreviewFrag.mapHeight,
                1f,
                tileSource.maxZoomLevel,
                tileSource.tileSize
            )
            mapPreviewFrag.applyPreviewState(this, state)
            mapPreviewFrag.showRoute(shape, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before super.onCreate so the window is configured before any
        // content exists. Insets are then applied to the content root.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val content = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(content)
        }
        setContentView(R.layout.activity_shape_details)

        viewPager = findViewById(R.id.viewpager)
        // Swiping is disabled, so pages change only from code.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = ShapePagerAdapter(this@ShapeDetailsActivity)

        shapeMan = ShapeDatabase.getInstance(this)

        // Without a "shapeId" extra the view model stays empty, and updateMapPreview leaves the
        // preview alone.
        intent.extras?.also { extras ->
            if (extras.containsKey("shapeId")) {
                val id = extras.getLong("shapeId")
                val vm = viewModel
                // The lookup passes a one-element id array. If no record matches, name and
                // description keep their current values, but the geometry is still loaded.
                val shapeInfo = shapeMan.findShapesByIds(longArrayOf(id)).firstOrNull()
                if (shapeInfo != null) {
                    vm.name.value = shapeInfo.name
                    vm.description.value = shapeInfo.description
                }
                viewModel.shape.value = shapeMan.loadShape(this, id)
            }
        }
        intent.extras

        // Map preview
        val fm = supportFragmentManager
        // After a configuration change, the fragment manager restores the preview into its
        // container. Reusing that fragment avoids stacking a second preview on top of it.
        val restoredFrag = fm.findFragmentById(R.id.mapPreviewFragmentContainer) as? TileMapPreviewFragment
        mapPreviewFrag = restoredFrag ?: TileMapPreviewFragment()
        // The controller is assigned for both a restored fragment and a new one, so it always
        // refers to this activity instance.
        mapPreviewFrag.previewController = this

        if (restoredFrag == null) {
            fm.beginTransaction()
                .add(R.id.mapPreviewFragmentContainer, mapPreviewFrag)
                .commit()
        }

        // For a new fragment, commit() only schedules the transaction, so this is set before the fragment is attached.
        mapPreviewFrag.tileSource = ShapeFeatureHitListener(this, 16)
    }
}
