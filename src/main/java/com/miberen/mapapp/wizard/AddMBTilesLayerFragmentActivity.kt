/*
 * Hosts one AddMbtilesLayerFragment in the shared fragment layout and passes the launching
 * intent's extras to it as arguments. Once the fragment is in place, the layer factory is asked
 * whether feature 2048 is enabled. If it is not, a toast is shown and the activity finishes.
 * Otherwise the screen orientation is fixed to the current one, and onDestroy releases it again.
 */
package com.miberen.mapapp.wizard

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import com.miberen.germany.R
import unnamed.AddMbtilesLayerFragment
import unnamed.ActivityUtils
import unnamed.BackNavigationActivity
import unnamed.EdgeToEdgeHelper

class AddMBTilesLayerFragmentActivity : BackNavigationActivity() {

    /**
     * Set only at the end of a successful onCreate. An early finish leaves it false, so onDestroy
     * then leaves the requested orientation alone.
     */
    private var orientationLocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_with_fragment)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val rootView = findViewById<LinearLayout>(R.id.rootView)
            EdgeToEdgeHelper.applyWindowInsets(rootView)
            enableEdgeToEdge()
        }

        val fm = supportFragmentManager
        // Only on a first start. After recreation the fragment manager restores the fragment under
        // tag "frag", so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val f = AddMbtilesLayerFragment()
            f.arguments = intent.extras
            fm.beginTransaction().add(R.id.rootView, f, "frag").commit()
        } else {
            val f = fm.findFragmentByTag("frag") as AddMbtilesLayerFragment
        }


        val db = ActivityUtils.getAppConfig(this)
        val layerFactory = db.createLayerFactory(application)
        // The !! throws if the config returns no layer factory. The feature check runs after the
        // fragment transaction was committed.
        if (!layerFactory!!.isFeatureEnabled(this, 2048)) {
            Toast.makeText(this, R.string.dlg_pro_version_feature_title, Toast.LENGTH_SHORT).show()
            // Returning here skips the orientation lock, so orientationLocked stays false.
            finish()
            return
        }

        // keep the current screen orientation while the wizard is shown
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED &&
                requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_BEHIND &&
                requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_USER
        ) {
            // An explicit orientation that is already requested is kept as it is.
            requestedOrientation = requestedOrientation
        } else {
            // Otherwise the current configuration is turned into a fixed request. For example, a
            // device held in portrait gets SCREEN_ORIENTATION_PORTRAIT. A square configuration
            // stays unspecified.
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

        // Set even in the square case, where nothing was actually fixed.
        orientationLocked = true
    }

    override fun onDestroy() {
        if (orientationLocked) {
            // Releases the lock before the superclass tears the activity down.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        super.onDestroy()
    }
}
