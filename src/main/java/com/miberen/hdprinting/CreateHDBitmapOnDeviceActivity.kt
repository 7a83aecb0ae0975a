/*
 * Shows progress, error text, title and bounds for a job that renders a high density image on the
 * device, and takes all of them from the activity-scoped view model. onCreate first binds LiveData
 * observers to the views and wires the start button. Then, only on first creation, it reads the
 * HDPrintJobConfig passed under the "hdBmpConfig" extra and stores it in the view model, loads its
 * layer and formats its box.
 */
package com.miberen.hdprinting

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.miberen.germany.R
import com.miberen.mapapp.manager.ILayerManager
import com.miberen.mapapp.view.LabelAndValueView
import unnamed.DispatchingClickListener
import unnamed.LabelAndValueBinder
import unnamed.LayerDatabase
import unnamed.MultiCaseLambda
import unnamed.ObserverFunctionAdapter
import unnamed.TextViewBinder
import unnamed.TileSource

/**
 * Activity for creating a high density image on device.
 */
class CreateHDBitmapOnDeviceActivity : AppCompatActivity() {

    /**
     * A TileSource obtained through viewModels(), so its LiveData and job state survive recreation
     * of the activity.
     */
    val viewModel: TileSource by viewModels()

    lateinit var progressContainer: View
    lateinit var startButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_hd_bitmap)

        progressContainer = findViewById(R.id.pgrContainer)
        val progressBar = findViewById<ProgressBar>(R.id.pgrBar)
        val tvProgress = findViewById<TextView>(R.id.tvPgr)

        // Each observer is tied to this activity's lifecycle, so updates stop when it is destroyed
        // and the current value is delivered again on recreation.
        viewModel.progress.observe(this, ObserverFunctionAdapter(MultiCaseLambda(this, progressBar, 10, tvProgress), 3))
        val tvError = findViewById<TextView>(R.id.tvError)
        viewModel.errorMessage.observe(this, ObserverFunctionAdapter(TextViewBinder(tvError, 5), 3))
        viewModel.title.observe(this, ObserverFunctionAdapter(LabelAndValueBinder(findViewById<LabelAndValueView>(R.id.lavTitle), 0), 3))
        viewModel.bounds.observe(this, ObserverFunctionAdapter(LabelAndValueBinder(findViewById<LabelAndValueView>(R.id.lavBounds), 1), 3))

        startButton = findViewById(R.id.btStart)
        startButton.setOnClickListener(DispatchingClickListener(this, 8))

        // Skipped after recreation because the view model still holds the config and layer loaded
        // the first time.
        if (savedInstanceState == null) {
            val extras = intent.extras
            if (extras != null) {
                val vm = viewModel
                val config = extras.getParcelable<HDPrintJobConfig>("hdBmpConfig")
                val ctx = vm.getApplication<Application>().applicationContext
                if (config != null) {
                    // The layer is looked up by the config's numeric layerId, not by baseLayerId.
                    vm.layer = vm.layerManager.loadLayer(ctx, ILayerManager.LayerId(config.layerId, null), null)
                    vm.title.value = config.title ?: ""
                    vm.bounds.value = vm.bboxFormatter.format(config.bbox)
                }
                // Assigned even when the extra is missing or unreadable, which leaves
                // printJobConfig null without showing an error.
                vm.printJobConfig = config
                return
            }
            // Reached only when the intent carries no extras at all.
            tvError.text = "No config passed!"
        }
    }
}
