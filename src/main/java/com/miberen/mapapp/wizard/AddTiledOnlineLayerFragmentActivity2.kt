/*
 * Hosts a paged SuggestionsFragment wizard for adding an online tile layer. Back navigation steps
 * back through pages before the activity closes. Choosing an entry from adapter tag 1 copies that
 * entry's settings into the current page's view model and zoom slider, and notifies a change only
 * when a value actually differs. onCreate also checks feature 1 and fixes the screen orientation,
 * which onDestroy releases.
 */
package com.miberen.mapapp.wizard

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import com.miberen.germany.R
import unnamed.ActivityUtils
import unnamed.AddOnlineTileLayerUrlFragment
import unnamed.BackNavigationActivity
import unnamed.EdgeToEdgeHelper
import unnamed.MapOverlayListener
import unnamed.SelectionItem
import unnamed.SuggestionsFragment

class AddTiledOnlineLayerFragmentActivity2 : BackNavigationActivity(), MapOverlayListener {

    /**
     * Set in onCreate on both branches, either as the newly added fragment or as the one restored
     * under tag "fragATOL".
     */
    private lateinit var frag: SuggestionsFragment
    private var orientationLocked = false

    override fun onBackNavigation() {
        // goToPreviousPage returns false when there is no earlier page, and only then does the
        // activity close.
        if (!frag.goToPreviousPage()) {
            finish()
        }
    }

    /**
     * Only adapter tag 1 is handled. It takes effect only while the pager's current page is an
     * AddOnlineTileLayerUrlFragment.
     */
    override fun onItemSelected(adapterTag: Int, idx: Int) {
        when (adapterTag) {
            1 -> {
                val fragment = frag.wizardPageAdapter.getFragment(frag.viewPager.currentItem)
                if (fragment is AddOnlineTileLayerUrlFragment) {
                    // A null layer list ends the method. idx must be a valid index into that list,
                    // and the element must be a SelectionItem.
                    val list = fragment.getViewModel().layers ?: return
                    val ksItem = list[idx] as SelectionItem

                    val viewModel = fragment.getViewModel()
                    // A missing base URL or suffix becomes an empty string.
                    viewModel.setBaseUrl(ksItem.baseUrl ?: "")
                    viewModel.setUrlSuffix(ksItem.urlSuffix ?: "")

                    // Change 11 is signalled only when the tiling scheme index really changes,
                    // which avoids redundant updates.
                    if (viewModel.tilingSchemeIndex != ksItem.tilingSchemeIndex) {
                        viewModel.tilingSchemeIndex = ksItem.tilingSchemeIndex
                        viewModel.notifyChanged(11)
                    }

                    // The zoom limits are assigned without a change notification. The slider below
                    // is updated directly instead.
                    viewModel.zoomMin = ksItem.zoomMin
                    viewModel.zoomMax = ksItem.zoomMax

                    viewModel.setName(ksItem.name ?: "")

                    val tileSourceName = ksItem.tileSourceName
                    if (viewModel.tileSourceName != tileSourceName) {
                        viewModel.tileSourceName = tileSourceName
                        // Auto zoom is on only for a non-blank tile source name. For example,
                        // "topo" gives true, while "  " and null give false.
                        val autoZoom = tileSourceName != null && !tileSourceName.isBlank()
                        if (viewModel.autoZoom != autoZoom) {
                            viewModel.autoZoom = autoZoom
                            // jpegQuality holds a View visibility constant: VISIBLE when auto zoom
                            // is on, GONE otherwise.
                            viewModel.jpegQuality = if (autoZoom) View.VISIBLE else View.GONE
                            viewModel.notifyChanged(4)
                            viewModel.notifyChanged(10)
                        }
                    }

                    // Only a non-null cache name overwrites the current one.
                    ksItem.localCacheName?.also {
                        viewModel.setLocalCacheName(it)
                    }

                    ksItem.imgExtension?.also {
                        val extIdx = viewModel.imgExtensions.indexOf(it)
                        // An extension missing from imgExtensions (index -1) leaves the selection
                        // unchanged.
                        if (extIdx != -1 && viewModel.imgExtensionIndex != extIdx) {
                            viewModel.imgExtensionIndex = extIdx
                            viewModel.notifyChanged(3)
                        }
                    }

                    // The slider's range and both thumbs are set to the entry's limits, so the
                    // whole range starts selected. postInvalidate then queues a redraw.
                    fragment.sbZoomLevel.setMinValue(ksItem.zoomMin)
                    fragment.sbZoomLevel.setValueLow(ksItem.zoomMin)
                    fragment.sbZoomLevel.setMaxValue(ksItem.zoomMax)
                    fragment.sbZoomLevel.setValueHigh(ksItem.zoomMax)

                    fragment.sbZoomLevel.postInvalidate()
                    with(fragment.sbZoomLlevelTouchIndicator) {
                        setHintText(null)
                    }

                    fragment.zoomContainer.visibility = View.VISIBLE
                    // Lets the fragment react to all the fields that were just changed in one
                    // pass.
                    fragment.onInputChanged(null)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the window pans to keep a focused field above the keyboard
        // instead of resizing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_with_fragment)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val rootView = findViewById<LinearLayout>(R.id.rootView)
            EdgeToEdgeHelper.applyWindowInsets(rootView)
            enableEdgeToEdge()
        }

        val fm = supportFragmentManager
        // A fresh start adds the fragment. After recreation the restored instance is looked up by
        // its tag, so it is not added twice.
        if (savedInstanceState == null) {
            val f = SuggestionsFragment()
            fm.beginTransaction().add(R.id.rootView, f, "fragATOL").commit()
            frag = f
        } else {
            frag = fm.findFragmentByTag("fragATOL") as SuggestionsFragment
        }

        val db = ActivityUtils.getAppConfig(this)
        val layerFactory = db.createLayerFactory(application)
        // The !! throws if no layer factory is returned. Without feature 1 the activity closes
        // silently, leaving orientationLocked false.
        if (!layerFactory!!.isFeatureEnabled(this, 1)) {
            finish()
            return
        }

        // keep the current screen orientation while the wizard is shown
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED &&
            requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_BEHIND &&
            requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_USER) {
            // An explicit orientation that is already requested is kept.
            requestedOrientation = requestedOrientation
        } else {
            // Otherwise the current orientation becomes a fixed request. For example, landscape
            // gives SCREEN_ORIENTATION_LANDSCAPE, and square stays unspecified.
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
            // Releases the lock that onCreate set.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        super.onDestroy()
    }
}
