/*
 * Shows a map preview for the shape features read from the URI the activity was started with, and
 * lets the user pick by switches which kinds of features are shown and imported. In onCreate the
 * layout is set and the preview fragment is reused or added. The views are bound, the view model's
 * states are observed, and the switch and button listeners are attached. Then reading the URI into
 * the view model starts in a coroutine. The fragment calls back into updateMapPreview through
 * MapPreviewController to get its preview state and tile source.
 */
package com.miberen.mapapp.wizard

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.miberen.germany.R
import com.miberen.mapapp.TileMapPreviewFragment
import com.google.android.material.textfield.TextInputEditText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityViewModelFactory
import unnamed.EdgeToEdgeHelper
import unnamed.GeoJsonReader
import unnamed.GeoFeatureCollection
import unnamed.ImportShapesClickListener
import unnamed.ImportShapesHandler
import unnamed.ImportSwitchCheckedListener
import unnamed.MapPreviewController
import unnamed.MapViewModel
import unnamed.ObserverFunctionAdapter
import unnamed.readFromUri

/**
 * Activity to import shapes.
 */
class ImportShapesActivity : AppCompatActivity(), MapPreviewController {
    /**
     * Builds a preview state centred at 0,0 with zoom 0, with zoom controls, a label and touch
     * enabled and the map chooser hidden. It is applied only when createPreviewState returns
     * non-null.
     */
    override fun updateMapPreview() {
        TileMapPreviewFragment.createPreviewState(this, 0.0, 0.0, 0)?.apply {
            showZoomControls = true
            showLabel = true
            showMapChooser = false
            touchEnabled = true
        }?.also {
            mapPreviewFrag.applyPreviewState(this, it)
        }

        // The tile source is replaced even when no preview state could be created.
        mapPreviewFrag.tileSource = ImportShapesHandler(this, 0)
    }

    /**
     * The view model is scoped to this activity, so it survives configuration changes and keeps
     * the read features across recreation.
     */
    private val viewModelLazy: Lazy<MapViewModel> =
        viewModels<MapViewModel> { ActivityViewModelFactory(this) }

    val viewModel: MapViewModel by viewModelLazy

    /**
     * Must be assigned in onCreate before the fragment can call updateMapPreview; reading it
     * earlier throws.
     */
    lateinit var mapPreviewFrag: TileMapPreviewFragment

    lateinit var hitFeatureContainer: View
    lateinit var hitFeatureText: TextView
    lateinit var nameEditText: TextInputEditText
    lateinit var pointsSwitch: SwitchCompat
    lateinit var pathsSwitch: SwitchCompat
    lateinit var polygonsSwitch: SwitchCompat

    /** All features read from the file; the switches choose which of them are shown and imported. */
    var importedShapes: GeoFeatureCollection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_import_shapes)

        // Insets are applied to the content root before edge-to-edge drawing is switched on.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val rootView = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(rootView)
            enableEdgeToEdge()
        }

        title = "Import Shapes"

        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than a second one being added to the container.
        val restoredFrag = supportFragmentManager.findFragmentById(R.id.mapPreviewFragmentContainer) as? TileMapPreviewFragment
        mapPreviewFrag = (restoredFrag ?: TileMapPreviewFragment()).apply {
            // Set on both a restored and a new fragment, so that callbacks reach this activity
            // instance and not a destroyed one.
            previewController = this@ImportShapesActivity
        }

        // Adding the fragment again on recreation would stack two previews in the container.
        if (restoredFrag == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.mapPreviewFragmentContainer, mapPreviewFrag)
                .commit()
        }

        hitFeatureContainer = findViewById(R.id.hitFeatureContainer)
        hitFeatureText = findViewById(R.id.tvHitFeature)
        nameEditText = findViewById(R.id.et_name)

        viewModel.stateF.observe(this, ObserverFunctionAdapter(ImportShapesHandler(this, 4), 3))
        viewModel.stateG.observe(this, ObserverFunctionAdapter(ImportShapesHandler(this, 7), 3))

        pointsSwitch = findViewById(R.id.switchPoints)
        pointsSwitch.setOnCheckedChangeListener(ImportSwitchCheckedListener(this, 0))

        pathsSwitch = findViewById(R.id.switchPaths)
        pathsSwitch.setOnCheckedChangeListener(ImportSwitchCheckedListener(this, 1))

        polygonsSwitch = findViewById(R.id.switchPolygons)
        polygonsSwitch.setOnCheckedChangeListener(ImportSwitchCheckedListener(this, 2))

        findViewById<Button>(R.id.bt_cancel).setOnClickListener(ImportShapesClickListener(this, 0))
        findViewById<Button>(R.id.bt_import).setOnClickListener(ImportShapesClickListener(this, 1))

        viewModel.stateA.observe(this, ObserverFunctionAdapter(ImportShapesHandler(this, 1), 3))
        viewModel.stateB.observe(this, ObserverFunctionAdapter(ImportShapesHandler(this, 2), 3))
        viewModel.stateC.observe(this, ObserverFunctionAdapter(ImportShapesHandler(this, 3), 3))
        viewModel.stateD.observe(this, ObserverFunctionAdapter(ImportShapesHandler(this, 5), 3))
        viewModel.stateE.observe(this, ObserverFunctionAdapter(ImportShapesHandler(this, 6), 3))

        // Without a data URI nothing is read and the preview stays empty. The coroutine is tied to
        // lifecycleScope, so it is cancelled if the activity is destroyed mid-read.
        intent.data?.also { uri ->
            val model = viewModel
            val reader = GeoJsonReader(this)
            lifecycleScope.launch(Dispatchers.Main) {
                model.readFromUri(
                    appContext = this@ImportShapesActivity,
                    uri = uri,
                    reader = reader
                )
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
