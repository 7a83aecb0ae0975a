package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import kotlinx.coroutines.launch

/**
 * Base of the layer menus of the layer toggle dialog (MapLayerMenuBase: the maps,
 * OverlayListFragment: the overlays). The entries are built off the main thread (MapBackgroundTask
 * kind 0 calls [filter]) and shown by SelectionRestorer, which also collapses the groups flagged
 * under [prefKey] and restores the scroll position kept under [scrollPosKey]; both are written
 * back in onPause.
 */
abstract class BaseFilterFragment(
    @JvmField val scrollPosKey: String,
    @JvmField val prefKey: String?
) : Fragment() {

    lateinit var preferences: SharedPreferences
    lateinit var pages: RecyclerView
    lateinit var tvEmpty: TextView
    lateinit var progressContainer: View
    lateinit var tvLayersDesc: TextView
    var listAdapter: MenuAdapterHolder? = null

    /** The map screen that hosts the layer dialog. */
    val callback: ListHost
        get() = requireActivity() as ListHost

    val mapActivity: FragmentActivity
        get() = requireActivity()

    /**
     * The menu's entries. MapLayerMenuBase builds them here, OverlayListFragment under the other
     * name, [createEntries].
     */
    open fun buildItems(context: Context, showLabels: Boolean): MenuAdapterHolder =
        createEntries(context, showLabels)

    open fun createEntries(ctx: Context, isPortrait: Boolean): MenuAdapterHolder =
        throw UnsupportedOperationException("buildItems or createEntries must be overridden")

    /** Builds the adapter of the entries (MapBackgroundTask kind 0, off the main thread). */
    fun filter(context: Context, showLabels: Boolean): MenuAdapterHolder = buildItems(context, showLabels)

    /** Entries listed before the world group; none by default. */
    open fun createAdditionalEntries(ctx: Context, layers: List<LayerInfo2>): List<Any> = emptyList()

    /** The base layers listed first; none by default. */
    open fun buildLayerItems(context: Context, layers: List<LayerInfo2>): List<Any> = emptyList()

    fun createAdapter(ctx: Context, inflater: LayoutInflater, data: List<Any>, isPortrait: Boolean): MenuAdapterHolder =
        MenuAdapterHolder(ctx, inflater, ArrayList(data), LongArray(0))

    fun createHolder(ctx: Context, inflater: LayoutInflater, items: List<Any>, showLabels: Boolean): MenuAdapterHolder =
        createAdapter(ctx, inflater, items, showLabels)

    fun listView(): RecyclerView = pages

    /** Shows the line about the listed layers; nothing by default. */
    open fun updateLayersDesc() {
    }

    /** The list is shown (SelectionRestorer). */
    open fun onListLoaded() {
        updateLayersDesc()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.frag_layer_menu, container, false)
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        tvLayersDesc = root.findViewById(R.id.tv_desc)
        pages = root.findViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
        }
        tvEmpty = root.findViewById(R.id.empty)
        progressContainer = root.findViewById(R.id.progress_container)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            SelectionRestorer(this@BaseFilterFragment, ctx, true).restore()
        }
    }

    override fun onPause() {
        super.onPause()
        val adapter = listAdapter ?: return
        // Bit i flags a collapsed group at index i (the first 16 only), as SelectionRestorer reads it.
        var collapsed = 0
        for ((i, item) in adapter.roots.withIndex()) {
            if (i > 15) break
            if (item is ListItem2 && !item.expanded) collapsed = collapsed or (1 shl i)
        }
        val pos = (pages.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
        preferences.edit().apply {
            prefKey?.let { putInt(it, collapsed) }
            putInt(scrollPosKey, pos)
        }.apply()
    }
}
