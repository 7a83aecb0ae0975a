/*
 * Hosts a paged MapInfoPagerFragment wizard in the shared fragment layout. Back navigation steps
 * back through pages and closes the activity only at the first page. onCreate checks feature 8
 * through the layer factory and finishes silently if it is disabled. Otherwise it fixes the
 * current screen orientation until onDestroy releases it.
 */
package com.miberen.mapapp.wizard

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import com.miberen.germany.R
import unnamed.ActivityUtils
import unnamed.BackNavigationActivity
import unnamed.EdgeToEdgeHelper
import unnamed.MapInfoPagerFragment

class AddWMSLayerFragmentActivity2 : BackNavigationActivity() {

    lateinit var frag: MapInfoPagerFragment
    private var orientationLocked = false

    override fun onBackNavigation() {
        // Closes only when goToPreviousPage reports there is no earlier page.
        if (!frag.goToPreviousPage()) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_with_fragment)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val rootView = findViewById<LinearLayout>(R.id.rootView)
            EdgeToEdgeHelper.applyWindowInsets(rootView)
            enableEdgeToEdge()
        }

        val fm = supportFragmentManager
        // After recreation the fragment restored under "fragWMS" is reused instead of a new one
        // being added.
        if (savedInstanceState == null) {
            val f = MapInfoPagerFragment()
            fm.beginTransaction().add(R.id.rootView, f, "fragWMS").commit()
            frag = f
        } else {
            frag = fm.findFragmentByTag("fragWMS") as MapInfoPagerFragment
        }

        val db = ActivityUtils.getAppConfig(this)
        val layerFactory = db.createLayerFactory(application)
        // The !! throws if no layer factory is returned. An early finish skips the lock and leaves
        // orientationLocked false.
        if (!layerFactory!!.isFeatureEnabled(this, 8)) {
            finish()
            return
        }

        // keep the current screen orientation while the wizard is shown
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED &&
            requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_BEHIND &&
            requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_USER) {
            // An explicit orientation that is already requested stays as it is.
            requestedOrientation = requestedOrientation
        } else {
            // Otherwise the current orientation becomes a fixed request. For example, portrait
            // gives SCREEN_ORIENTATION_PORTRAIT, and square stays unspecified.
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }

                Configuration.ORIENTATION_PORTRAIT -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                Configuration.ORIENTATION_SQUARE -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }

        orientationLocked = true
    }

    override fun onDestroy() {
        if (orientationLocked) {
            // Clears the lock before the superclass teardown.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        super.onDestroy()
    }
}
