/*
 * Shows a wizard pager whose options menu depends on the visible page. The wizard config comes
 * from the LayerViewModel shared by the activity. The suggestions entry opens a server selection
 * dialog. The map info entry reads the map state from the page 2 fragment. The JSON entry dumps
 * the stored layer info. Both of the last two turn a JSONObject into parallel "labels" and
 * "values" lists for a LabelValueDialogFragment.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.activityViewModels
import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import org.json.JSONObject

class MapInfoPagerFragment : WizardFragment<MapInfoPagerAdapter>() {

    /**
     * activityViewModels returns the instance scoped to the host activity, so other fragments of
     * that activity see the same state.
     */
    private val viewModel: LayerViewModel by activityViewModels()

    override fun getWizardConfig(): LayerInfo2 {
        return viewModel.wizardConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.add(Menu.NONE, MENU_SUGGESTNS, Menu.NONE, R.string.suggestions)
        menu.add(Menu.NONE, MENU_GET_MAP_INFO, Menu.NONE, "Map info")
        menu.add(Menu.NONE, MENU_TO_JSON, Menu.NONE, "JSON")
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        menu.findItem(MENU_SUGGESTNS)?.let {
            // Each entry is visible on one page only: suggestions on page 0, map info on page 2,
            // JSON on page 3. All three entries are added in onCreateOptionsMenu and are toggled
            // only if present, because findItem returns null otherwise.
            it.isVisible = viewPager.currentItem == 0
        }

        menu.findItem(MENU_GET_MAP_INFO)?.let {
            it.isVisible = viewPager.currentItem == 2
        }

        menu.findItem(MENU_TO_JSON)?.let {
            it.isVisible = viewPager.currentItem == 3
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_SUGGESTNS -> {
                DialogUtils.showDialog(this, WmsServerSelectionDialog())
                return true
            }

            MENU_GET_MAP_INFO -> {
                // Page index 2 must hold a RouteLayerSelectFragment, the page on which this entry
                // is visible; otherwise the cast throws.
                val page = (wizardPageAdapter as MapInfoPagerAdapter).getFragment(2) as RouteLayerSelectFragment
                val ld = LabelValueDialogFragment()
                val map = JSONObject()
                val context: Context = page.requireContext()
                val center: AGeoPoint = MapView.createGeoPoint(page.getMapView())
                map.put("Map Center", CoordConverter.formatPoint(getCoordConverter(context), center))
                map.put("GetMapUrl", page.viewModel.getMapUrl())
                map.put("Layers", page.getSelectedLayerNames())
                map.put("ImageFormat", page.getImageFormat())
                map.put("CRS", page.getCrs())
                // Falls back to "1.3.0" while no capabilities are loaded.
                map.put("WMS version", page.viewModel.capabilities?.version ?: "1.3.0")

                // Names and values are added in the same loop, so entry i of "labels" belongs to
                // entry i of "values".
                val names = arrayListOf<String>()
                val values = arrayListOf<String>()
                map.keys().forEach {
                    names.add(it)
                    values.add(map.get(it).toString())
                }

                val args = Bundle()

                args.putStringArrayList("labels", names)
                args.putStringArrayList("values", values)

                ld.arguments = args
                DialogUtils.showDialog(this, ld)
                return true
            }

            MENU_TO_JSON -> {
                val state = viewModel.layerInfo
                // With no layer info nothing is shown, but the selection still counts as handled.
                if (state != null) {
                    val dlg = LabelValueDialogFragment()

                    // Only top-level keys become rows; a nested object or array appears as its
                    // JSON text through toString.
                    val json = JSONObject(state.toJson())
                    val names = arrayListOf<String>()
                    val values = arrayListOf<String>()
                    json.keys().forEach {
                        names.add(it)
                        values.add(json.get(it).toString())
                    }

                    val args = Bundle()

                    args.putStringArrayList("labels", names)
                    args.putStringArrayList("values", values)

                    dlg.arguments = args
                    DialogUtils.showDialog(this, dlg)
                }

                return true
            }
        }

        // Any other id goes to the wizard base class.
        return super.onOptionsItemSelected(item)
    }

    override fun createPageAdapter(f: WizardFragment<*>): WizardPageAdapter {
        return MapInfoPagerAdapter(f)
    }

    companion object {
        /**
         * Consecutive ids from Menu.FIRST, used both to add the entries and to find them again in
         * onPrepareOptionsMenu and onOptionsItemSelected.
         */
        private const val MENU_SUGGESTNS = Menu.FIRST
        private const val MENU_GET_MAP_INFO = Menu.FIRST + 1
        private const val MENU_TO_JSON = Menu.FIRST + 2
    }
}
