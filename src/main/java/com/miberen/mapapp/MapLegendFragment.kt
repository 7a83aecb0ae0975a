package com.miberen.mapapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ViewAnimator
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import unnamed.DispatchingClickListener
import unnamed.DistanceValue
import unnamed.ExportHolder
import unnamed.LayerDatabase
import unnamed.RouteDatabase
import unnamed.WayPointManager

/**
 * The legend of the map screen (the map's end drawer). Child 0 of [viewSwitcher] is the legend
 * list, child 1 the panel of one legend item; its back button returns to the list.
 */
class MapLegendFragment : Fragment() {

    lateinit var viewSwitcher: ViewAnimator

    private lateinit var listView: ExpandableListView

    /** The tracks of the track legend items. */
    @JvmField
    val itemListLazy: Lazy<ExportHolder> = lazy { ExportHolder.getInstance(requireContext()) }

    /** The waypoints of the waypoint legend items. */
    @JvmField
    val layerListLazy: Lazy<WayPointManager> = lazy { WayPointManager.getInstance(requireContext()) }

    /** The routes of the route legend items. */
    @JvmField
    val legendItemLazy: Lazy<RouteDatabase> = lazy { RouteDatabase.getInstance(requireContext()) }

    /** The layers whose opacity and visibility the legend rows set. */
    @JvmField
    val layerManager: Lazy<LayerDatabase> = lazy { LayerDatabase.getInstance(requireContext()) }

    /** Reused for the distances the legend panels show. */
    @JvmField
    val distanceUnit = DistanceValue(null, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.frag_map_legend, container, false)
        viewSwitcher = rootView.findViewById(R.id.viewswitcher)
        listView = rootView.findViewById(android.R.id.list)
        rootView.findViewById<View>(R.id.bt_back).setOnClickListener(DispatchingClickListener(this, 17))
        return rootView
    }

    /**
     * Called after a legend item was reloaded: the legend list shows the item's new state.
     */
    fun showCoordinatesBar() {
        if (!this::listView.isInitialized) {
            return
        }
        (listView.expandableListAdapter as? BaseExpandableListAdapter)?.notifyDataSetChanged()
    }
}
