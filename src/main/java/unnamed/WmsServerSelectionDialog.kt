/*
 * Dialog that lists WMS servers and shows details for the one picked. The list loads on the IO
 * dispatcher when the view is created and becomes the adapter on the main thread; a Snackbar
 * appears on failure, and the job is cancelled along with the view. Tapping an item stores it in
 * selectedService and fills the detail text views. It also moves a non-interactive preview map to
 * the item's bounding box, when one exists, and flips the ViewSwitcher.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.ViewSwitcher
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.miberen.germany.R
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.manager.ILayerManager
import com.miberen.mapapp.model.BBox84
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class WmsServerSelectionDialog : DialogFragment(), AdapterView.OnItemClickListener {

    lateinit var listView: ListView
    lateinit var viewSwitcher: ViewSwitcher
    private lateinit var tvTitle: TextView
    private lateinit var tvAbstract: TextView
    private lateinit var tvCRS: TextView
    private lateinit var tvFormats: TextView

    /**
     * Exposed as a plain Java field; it holds the last tapped server and stays null until an item
     * is clicked.
     */
    @JvmField
    var selectedService: WmsLayerInfo? = null

    private lateinit var map: TileMapPreviewFragment

    /**
     * Kept so that onDestroyView can cancel a load that is still running.
     */
    private var loadJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE);

        val view = inflater.inflate(R.layout.dlg_wms_server_selection, container, false)

        listView = view.findViewById(R.id.listview)
        viewSwitcher = view.findViewById(R.id.viewswitcher)

        // The back icon and the add button share one listener class, and the mode argument, 0 here
        // and 1 below, tells them apart.
        view.findViewById<ImageView>(R.id.iv_config_back).setOnClickListener(
            WmsLayerClickListener(
                this,
                0
            )
        )

        tvTitle = view.findViewById(R.id.tv_title)
        tvAbstract = view.findViewById(R.id.tv_abstract)
        tvCRS = view.findViewById(R.id.tv_crs)
        tvFormats = view.findViewById(R.id.tv_formats)

        view.findViewById<FloatingActionButton>(R.id.bt_add).setOnClickListener(
            WmsLayerClickListener(
                this,
                1
            )
        )

        map = childFragmentManager.findFragmentById(R.id.map) as TileMapPreviewFragment

        val ctx = requireContext()
        ActivityUtils.getAppConfig(ctx)
        val layerManager = LayerDatabase.getInstance(ctx)
        // The layer comes from getLayerOrFallback for the id shown. The result is forced non-null,
        // so a null return throws here.
        val l = layerManager.getLayerOrFallback(ctx, ILayerManager.LayerId(-1L, null), null)
        // The preview starts at the layer's minimum zoom at latitude and longitude 0, with zoom
        // controls and touch turned off, so it only follows the item taps.
        map.applyPreviewState(ctx, MapOptions(l!!, 0.0, 0.0, l.minZoomLevel, false, false, false).apply {
            this.showZoomControls = false
            this.touchEnabled = false
        })

        // Single choice mode keeps the tapped row marked as selected.
        listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        listView.onItemClickListener = this

        // loads the WMS servers to choose from
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            // Loading runs on the IO dispatcher. The adapter must be set on the main thread
            // because it touches the ListView. A failed load is reported instead.
            val result = try {
                // An exception is kept as the result rather than thrown, so the main-thread block
                // below can report it.
                WmsLayerInfo.loadAll(ctx)
            } catch (e: Exception) {
                e
            }
            withContext(Dispatchers.Main) {
                // Only an ArrayList result becomes the adapter. Any other result is treated as the
                // caught exception, and its message, or a generic error text if it has none, is
                // shown in a Snackbar.
                if (result is ArrayList<*>) {
                    listView.adapter = MultiTypeListAdapter(ctx, layoutInflater, result, 7)
                } else {
                    Snackbar.make(viewSwitcher, (result as Exception).message ?: getString(R.string.error_occurred), Snackbar.LENGTH_LONG).show()
                }
            }
        }

        return view
    }

    override fun onDestroyView() {
        // Cancels a load that is still in progress when the view goes away.
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The adapter's item at the tapped position must be a WmsLayerInfo, or this cast throws.
        val info = listView.getItemAtPosition(position) as WmsLayerInfo
        selectedService = info

        tvTitle.text = info.title
        tvAbstract.text = info.abstractText
        tvCRS.text = info.crs
        tvFormats.text = info.formats

        // With a null bbox the map is left where it is, but the details are still shown.
        info.bbox?.let {
            // The bbox string is parsed into a bounding box and handed to the preview map as an
            // action, which queueOrRunAction either runs now or queues.
            map.queueOrRunAction(
                TileMapPreviewAction(true, BoundingBoxKt.parseBBox(it), true, map, false, 0)
            )
        }

        // Switches the ViewSwitcher to its second child.
        viewSwitcher.displayedChild = 1
    }

    /**
     * Shows the loaded WMS servers, or the error that stopped loading them.
     */
    fun onServersLoaded(result: LoadResult) {
        val items = result.items
        if (items != null) {
            // The items are copied into a new ArrayList before they are handed to the adapter.
            listView.adapter = MultiTypeListAdapter(requireContext(), layoutInflater, ArrayList(items), 7)
        } else {
            Snackbar.make(viewSwitcher, result.error?.message ?: getString(R.string.error_occurred), Snackbar.LENGTH_LONG).show()
        }
    }

    companion object {
        /**
         * Returns the string value for [key], or `null` if [json] has no value for that key.
         */
        @JvmStatic
        fun optStringOrNull(key: String, json: JSONObject): String? {
            return if (json.has(key)) json.getString(key) else null
        }
    }
}
