/*
 * Shows the date, duration and distance of a recording that was stopped but not yet saved, with
 * save, delete and append buttons that share UnsavedTrackButtonListener under the codes 0, 1 and
 * 2. Each resume creates a new service binding handle, which is unbound on pause; onUpdate stores
 * the binder it delivers as controller. Also on resume, a main-thread coroutine loads the unsaved
 * record, but only when controller is already set, and fills the three text views. The map preview
 * is set up once in onCreate, centred at 0,0 with zoom 0 and without zoom or map-chooser controls.
 */
package com.miberen.mapapp

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.activity.enableEdgeToEdge

import com.miberen.germany.R

import java.text.DateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.DistanceFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.ExportHolder
import unnamed.FormatStyle2
import unnamed.ServiceBindingHandle
import unnamed.TrackingBinder
import unnamed.UpdateListener
import unnamed.TrackingMenuActivity
import unnamed.UnsavedTrackButtonListener

/**
 * Dialog to see track data when the recording was just stopped but not saved yet.
 */
class UnsavedTrackDataActivity : TrackingMenuActivity(), UpdateListener {

    /**
     * Replaced on every onResume; onPause unbinds the current handle.
     */
    var dataHelper: ServiceBindingHandle? = null

    lateinit var mapFrag: TileMapPreviewFragment

    lateinit var tvDate: TextView
    lateinit var tvDuration: TextView
    lateinit var tvDist: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dlg_unsaved_track)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            EdgeToEdgeHelper.applyWindowInsets(findViewById<ViewGroup>(android.R.id.content))
        }

        tvDate = findViewById(R.id.tv_date)
        tvDuration = findViewById(R.id.tv_duration)
        tvDist = findViewById(R.id.tv_dist)

        findViewById<Button>(R.id.bt_save).also { it.setOnClickListener(UnsavedTrackButtonListener(this, 0)) }
        findViewById<Button>(R.id.bt_delete).also { it.setOnClickListener(UnsavedTrackButtonListener(this, 1)) }
        findViewById<Button>(R.id.bt_append).also { it.setOnClickListener(UnsavedTrackButtonListener(this, 2)) }

        try {
            mapFrag = supportFragmentManager.findFragmentById(
                R.id.mapPreviewFragment) as TileMapPreviewFragment

            // A null preview state leaves the fragment unchanged; any exception in this block,
            // including a failed cast, is ignored.
            TileMapPreviewFragment.createPreviewState(this, 0.0, 0.0, 0)?.also {
                it.showZoomControls = false
                it.showMapChooser = false

                mapFrag.applyPreviewState(this, it)
            }
        } catch (e: Exception) {
            // the map preview is optional, the dialog works without it
        }
    }

    override fun onPause() {
        super.onPause()
        dataHelper?.unbindService2()
    }

    override fun onResume() {
        super.onResume()
        dataHelper = ServiceBindingHandle(this, this)
        CoroutineScope(Dispatchers.Main).launch {
            val activity: UnsavedTrackDataActivity = this@UnsavedTrackDataActivity
            // Without a controller nothing is loaded, and the text views keep their layout
            // contents.
            activity.controller?.also {
                val loadTS = System.currentTimeMillis()

                // The current time is passed as the load timestamp; a null record ends the
                // coroutine with the fields unchanged.
                val record = ExportHolder.getInstance(activity).loadUnsavedRecord(
                    activity,
                    loadTS
                ) ?: return@launch

                // record.time is read as epoch milliseconds and formatted in the default locale's
                // date-time style.
                tvDate.text = DateFormat.getDateTimeInstance().format(Date(record.time))
                tvDuration.text = DistanceFormatter.formatDuration(record.duration)
                tvDist.text = DistanceFormatter.formatDistance(record.distance, false, null).format(activity, FormatStyle2.NORMAL)
            }
        }
    }

    /**
     * Stores the binder that the loading step in onResume checks before reading the record.
     */
    override fun onUpdate(binder: TrackingBinder) {
        controller = binder
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
