/*
 * Dialog fragment that lists map layers and overlays in an expandable multi-choice list and checks
 * the rows for the host's current layer, tiled overlay and visible user overlays. The host is the
 * target fragment when it implements ListHost, otherwise the activity. Collapsed groups and the
 * first visible row are stored in the activity's private preferences: onPause writes them, and
 * onCreateDialog restores them before checking rows, because flat row positions depend on which
 * groups are expanded.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ExpandableListView
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

class LayerSelectionDialog : DialogFragment() {

    @JvmField
    var mapFragment: ListHost? = null

    private lateinit var listview: ExpandableListView

    private var adapter: LayerAdapter? = null

    private val groupAndChildIndex = IntArray(2)

    private var showManageButtons: Boolean = true

    /**
     * Counts flat list rows the way the list shows them: one row per group header, plus one per
     * child only in expanded groups. Example: group 0 expanded with children a and b, and the
     * layer is the first child of group 1, gives rows 0 (header), 1, 2, 3 (header) and returns 4.
     * outArr gets the group index and that flat position, not the child index. Returns -1 when
     * there is no adapter, no match, or the match is in a collapsed group.
     */
    fun findLayerPosition(outArr: IntArray?, layerID: Long): Int {
        val groups = adapter?.children ?: return -1

        var position = 0

        groups.forEachIndexed { index, children ->
            position++

            if (!listview.isGroupExpanded(index)) return@forEachIndexed

            children.forEachIndexed { _, any ->
                if (any is LayerInfo2 && any.id == layerID) {
                    outArr?.run {
                        this[0] = index
                        this[1] = position
                    }
                    return position
                }
                position++
            }
        }

        return -1
    }

    /**
     * Same row counting as findLayerPosition, but the match is an overlay equal to the given one.
     */
    fun findOverlayPosition(overlay: MapOverlay, outArr: IntArray?): Int {
        val groups = adapter?.children ?: return -1

        var position = 0

        groups.forEachIndexed { index, children ->
            position++

            if (!listview.isGroupExpanded(index)) return@forEachIndexed

            children.forEach { item ->
                if (item is MapOverlay && overlay == item) {
                    outArr?.run { this[0] = index; this[1] = position }
                    return position
                }
                position++
            }
        }

        return -1
    }

    /**
     * checkedItemPositions can hold entries whose value is false, so only the entries that are
     * still true are unchecked.
     */
    fun clearCheckedItems() {
        val checked = listview.checkedItemPositions
        val numHeroes = checked.size()
        for (i in 0 until numHeroes) {
            val key = checked.keyAt(i)
            if (checked.get(key)) {
                listview.setItemChecked(key, false)
            }
        }
    }

    /**
     * Needs mapFragment set and the adapter installed; the !! throws when there is no host.
     * groupAndChildIndex is reused as scratch output for every lookup.
     */
    fun updateCheckedItems() {
        val layerID = mapFragment!!.getLayerId()
        var pos = findLayerPosition(groupAndChildIndex, layerID)
        if (pos != -1 && listview.isGroupExpanded(groupAndChildIndex[0])) {
            listview.setItemChecked(pos, true)
        }

        val mapView = mapFragment?.getMapView()
        if (mapView != null) {
            mapView.getTiledOverlay()?.let { tiledOverlay ->
                pos = findLayerPosition(groupAndChildIndex, tiledOverlay.id)
                if (pos != -1 && listview.isGroupExpanded(groupAndChildIndex[0])) {
                    listview.setItemChecked(pos, true)
                }
            }

            // Overlay rows take each overlay's visibility, so hidden overlays end up unchecked
            // instead of being skipped.
            mapFragment?.getOverlayManager()?.also { om ->
                om.getUserOverlays().forEach { ol ->
                    pos = findOverlayPosition(ol as MapOverlay, groupAndChildIndex)
                    if (pos != -1 && listview.isGroupExpanded(groupAndChildIndex[0])) {
                        listview.setItemChecked(pos, ol.isVisible)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            getInt("mapview_id", 0)
            // With no arguments, or no such key, the clear and manage buttons are shown.
            showManageButtons = getBoolean("show.manage_and_clear.bt", true)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val inflater = layoutInflater

        listview = (inflater.inflate(
            R.layout.dlg_configure_layers_expandable,
            null
        ) as ExpandableListView).apply {
            itemsCanFocus = false
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
        }

        // The cast throws if neither the target fragment nor the activity implements ListHost.
        mapFragment =
            (if (targetFragment != null && targetFragment is ListHost) targetFragment else activity) as ListHost

        mapFragment?.also { hp: ListHost ->
            val map = hp.getMapView()

            val om = hp.getOverlayManager()
            // The adapter and the child click listener are only set up when the host has an
            // overlay manager; otherwise the list stays empty and no groups are expanded below.
            om?.also {
                adapter = LayerAdapter(requireContext(), map, it, inflater).also { laadapter ->
                    listview.setAdapter(laadapter)
                    listview.setOnChildClickListener(LayerChildClickListener(this, listview))
                }
            }
        }

        val dlg = AlertDialog.Builder(ctx)

        with(dlg) {

            setView(listview)

            // Both choice buttons share ChoiceClickListener and differ only in the index passed, 0
            // or 1.
            if (showManageButtons) {
                setPositiveButton(R.string.clear_map, ChoiceClickListener(this@LayerSelectionDialog, 0))
                setNeutralButton(R.string.manage, ChoiceClickListener(this@LayerSelectionDialog, 1))
            }

            setNegativeButton(R.string.close, null)
        }

        val prefs = requireActivity().getPreferences(Context.MODE_PRIVATE)
        // Bit i set means group i was collapsed; only bits 0 to 15 are read. Example: 5 keeps
        // groups 0 and 2 collapsed and expands the rest.
        val collapsed = prefs.getInt("mtd.col.groups", 0)
        val collapsedGroups = mutableSetOf<Int>()
        repeat(16) {
            val flag = 1.shl(it)
            flag.and(collapsed).also { bit ->
                if (bit > 0) {
                    collapsedGroups += it
                }
            }
        }

        repeat(adapter?.groups?.size ?: 0) {
            if (!collapsedGroups.contains(it)) listview.expandGroup(it)
        }

        // Runs after expansion, since the positions it checks depend on which groups are open.
        updateCheckedItems()

        listview.setSelectionFromTop(prefs.getInt("mtd.lst.pos", 0), 0)
        // The collapse and expand listeners are registered after the initial expandGroup calls, so
        // those calls do not reach them.
        listview.setOnGroupCollapseListener(GroupCollapseAdapter(this@LayerSelectionDialog))
        listview.setOnGroupExpandListener(GroupExpandListener(this@LayerSelectionDialog))

        return dlg.create()
    }

    override fun onPause() {
        val prefs = requireActivity().getPreferences(Context.MODE_PRIVATE)
        with(prefs.edit()) {
            // Collapsed groups become bits of an int. Example: groups 1 and 3 collapsed gives 2 or
            // 8 = 10.
            var flag = 0
            val collapsed = mutableSetOf<Int>()
            repeat(adapter?.groups?.size ?: 0) {
                if (!listview.isGroupExpanded(it)) collapsed += it
            }
            collapsed.forEach {
                val pos = 1.shl(it)
                flag = flag.or(pos)
            }

            putInt("mtd.col.groups", flag)
            // The first visible flat row is stored so the next dialog scrolls back to it.
            putInt("mtd.lst.pos", listview.firstVisiblePosition)
            apply()
        }
        super.onPause()
    }
}
