package com.miberen.mapapp

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.BaseMapActivity
import unnamed.CallbackDispatcher
import unnamed.MapController

/**
 * The main map screen of the app (GermanyMapAppSpecifics.mapActivity).
 */
class GermanyMapsActivity : BaseMapActivity() {

    /**
     * Holds the state of an action that waits for the map (kept over configuration changes).
     */
    class MapsViewModel : ViewModel() {
        @JvmField
        var actionPending = false

        @JvmField
        val actionState = MutableLiveData(false)
    }

    val viewModel: MapsViewModel by viewModels()

    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val observer = CallbackDispatcher(this, 1)
        viewModel.actionState.observe(this) { observer.invoke(it) }

        // The consent check is done at the start screen; ads follow its answer.
        adManager?.let { onConsentResolved(it) }
    }

    fun onConsentResolved(mapController: MapController) {
        if (mapController.canRequestAds) {
            initAds(mapController)
        }
    }
}
