/*
 * Shows the layer toggle pages in a ViewPager, with a ViewSwitcher of button rows that follows the
 * page: page 0 shows the first row and every other page shows the second. The selected tab is
 * saved to private preferences in onPause and restored when the view is created. The hosting
 * activity, cast to ListHost, supplies the overlay manager and map view that decide whether Clear
 * map is enabled. The companion flag visible is set at the end of onCreateView and cleared in
 * onDestroyView.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ViewSwitcher

import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.miberen.germany.R

/**
 * Base fragment showing the layer toggle pages in a [ViewPager].
 */
abstract class LayerToggleTabsFragment : Fragment(), ViewPager.OnPageChangeListener {

    /**
     * Assigned in onCreateView, and onPause and onDestroyView read it, so those callbacks need the
     * view to have been created.
     */
    private lateinit var viewPager: ViewPager
    private lateinit var buttonViewSwitcher: ViewSwitcher
    private lateinit var btClearMap: Button

    /**
     * Null until onCreateView runs, and while it is null updateClearMapButton leaves the button as
     * it is.
     */
    private var mapActivity: ListHost? = null

    /** Creates the [MainPagerAdapter] to use, implement in subclasses. */
    abstract fun createPagerAdapter(ctx: Context, fm: FragmentManager): MainPagerAdapter

    /**
     * Tries to dismiss the dialog.
     */
    fun dismissLayerToggleDialog() {
        // Removes whatever fragment the activity's manager holds under TAG; if there is no
        // activity or nothing is tagged, nothing happens.
        activity?.supportFragmentManager?.let { fm ->
            fm.findFragmentByTag(TAG)?.let { frag ->
                PathBuilderHelpers.removeFragment(fm, frag)
            }
        }
    }

    /**
     * Set the "Clear map" button enabled or not, depending on whether any item is visible or a tiled overlay is set.
     */
    fun updateClearMapButton() {
        var clearMapBtnEnabled = false
        mapActivity?.let { mapActivity ->
            val ovm = mapActivity.getOverlayManager()
            // If there are no user overlays but a tiled overlay is set, the button is enabled; if
            // there is no overlay manager and no tiled overlay, it is disabled.
            clearMapBtnEnabled = (ovm != null && !ovm.getUserOverlays().isEmpty()) || mapActivity.getMapView().tiledOverlay != null
            btClearMap.isEnabled = clearMapBtnEnabled
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getInt(ARG_MAPVIEW_ID, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A null activity is accepted, but an activity that is not a ListHost throws
        // ClassCastException here.
        mapActivity = activity as ListHost?

        val rootView = inflater.inflate(R.layout.frag_layer_toggle_tabs, container, false).also { root ->
            if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
                val ll = root.findViewById<LinearLayout>(R.id.multilevel_layer_toggle_root)
                ViewCompat.setOnApplyWindowInsetsListener(ll) { view, insets ->
                    EdgeToEdgeHelper.applyWindowInsets(view)
                    // The insets are returned unconsumed, so other views still receive them.
                    insets
                }
            }
        }

        viewPager = rootView.findViewById<ViewPager>(R.id.viewpager).apply {
            // Keeps up to three pages on each side of the current one alive.
            offscreenPageLimit = 3
            // The child fragment manager nests the page fragments inside this fragment.
            adapter = createPagerAdapter(requireContext(), childFragmentManager)
        }
        buttonViewSwitcher = rootView.findViewById<ViewSwitcher>(R.id.viewswitcher)

        rootView.findViewById<Button>(R.id.bt_close).apply {
            setOnClickListener {
                dismissLayerToggleDialog()
            }
        }

        rootView.findViewById<Button>(R.id.bt_manage).apply {
            setOnClickListener {
                dismissLayerToggleDialog()
            }
        }

        btClearMap = rootView.findViewById<Button>(R.id.bt_clear_map).apply {
            setOnClickListener {
                dismissLayerToggleDialog()
            }
        }
        // Must run after btClearMap is assigned, because the lateinit field is read inside.
        updateClearMapButton()

        // The listener is added before the saved tab is restored, so restoring a nonzero tab also
        // switches the button row.
        viewPager.addOnPageChangeListener(this)
        viewPager.currentItem = requireActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getInt(PREF_SELECTED_TAB, 0)
        visible = true

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After the view is gone, page callbacks would otherwise still reach this fragment's
        // released views.
        viewPager.removeOnPageChangeListener(this)
        visible = false
    }

    override fun onPageScrollStateChanged(state: Int) {
        // not used
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // not used
    }

    override fun onPageSelected(position: Int) {
        // For example, position 2 selects child 1, and the checks skip re-setting a child that is
        // already shown.
        when (position) {
            0 -> {
                if (buttonViewSwitcher.displayedChild != 0) {
                    buttonViewSwitcher.displayedChild = 0
                }
            }
            else -> {
                if (buttonViewSwitcher.displayedChild != 1) {
                    buttonViewSwitcher.displayedChild = 1
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // edit without commit = true writes through apply, so the save does not block onPause.
        requireActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit {
            putInt(PREF_SELECTED_TAB, viewPager.currentItem)
        }
    }

    companion object {

        const val ARG_MAPVIEW_ID = "mapview_id"
        const val TAG = "layerToggle"

        /**
         * The same file name and key are used for saving in onPause and restoring in onCreateView.
         */
        private const val PREFS_NAME = "dlg_toggle_layers_germany"
        private const val PREF_SELECTED_TAB = "selected_tab"

        /**
         * True while the view of this fragment exists.
         */
        var visible = false
            /**
             * Only this class can change the flag.
             */
            private set
    }
}
