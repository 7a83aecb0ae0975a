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
import unnamed.BaseMapActivity
import unnamed.DispatchingClickListener
import unnamed.DistanceValue
import unnamed.ExportHolder
import unnamed.FragmentProvider
import unnamed.LayerDatabase
import unnamed.LegendGroup
import unnamed.LegendItem
import unnamed.MapItemHolder
import unnamed.MapItemKind
import unnamed.MapLegendListAdapter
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
        reload()
        return rootView
    }

    /**
     * Builds the legend anew from what the map shows now (the map calls it when its end drawer
     * opens).
     */
    fun reload() {
        val mapActivity = requireActivity() as BaseMapActivity
        listView.setAdapter(
            MapLegendListAdapter(this, requireContext(), mapActivity.getMapView(), layoutInflater, createGroups(mapActivity))
        )
    }

    /**
     * The legend groups of what the map shows: the base map and the overlay with their legend
     * entries, then the tracks and the waypoints on the map.
     */
    private fun createGroups(mapActivity: BaseMapActivity): ArrayList<LegendGroup> {
        val ctx = requireContext()
        val mapView = mapActivity.getMapView()
        val groups = ArrayList<LegendGroup>()
        val layers = listOf(R.string.map to mapView.tiledMapLayer, R.string.overlay to mapView.tiledOverlay)
        for ((titleResId, layer) in layers) {
            if (layer == null) {
                continue
            }
            val rows = ArrayList<MapItemHolder>()
            layer.getMapLegend(ctx)?.forEach { entry ->
                if (entry is FragmentProvider) {
                    val row = MapItemHolder(MapItemKind.LAYER)
                    row.selection = entry
                    row.layer = layer
                    if (entry is LegendItem) {
                        val source = entry.source
                        if (source != null) {
                            row.label = ctx.getString(source.textResId)
                            row.visible = source.isHtml
                        } else {
                            row.label = entry.label
                        }
                    }
                    rows.add(row)
                }
            }
            // A layer without legend entries still gets its row, so an overlay keeps its controls.
            if (rows.isEmpty()) {
                val row = MapItemHolder(MapItemKind.LAYER)
                row.layer = layer
                rows.add(row)
            }
            groups.add(LegendGroup(ctx.getString(titleResId), layer.label, rows))
        }
        val overlayManager = mapActivity.getOverlayManager()
        val trackOverlay = overlayManager?.routeOverlay
        if (trackOverlay != null && trackOverlay.trackIds.isNotEmpty()) {
            val rows = ArrayList<MapItemHolder>()
            for (id in ArrayList(trackOverlay.trackIds)) {
                val track = itemListLazy.value.getTrack(id) ?: continue
                val row = MapItemHolder(MapItemKind.ITEM)
                row.label = track.name
                row.options = track
                row.index = trackOverlay.getLineColor(id)
                rows.add(row)
            }
            groups.add(LegendGroup(ctx.getString(R.string.tracks), null, rows))
        }
        val wayPointOverlay = overlayManager?.wayPointOverlay
        if (wayPointOverlay != null && wayPointOverlay.points.isNotEmpty()) {
            val rows = ArrayList<MapItemHolder>()
            for (wayPoint in ArrayList(wayPointOverlay.points)) {
                val row = MapItemHolder(MapItemKind.ITEM)
                row.label = wayPoint.name
                row.options = wayPoint
                rows.add(row)
            }
            groups.add(LegendGroup(ctx.getString(R.string.waypoints), null, rows))
        }
        return groups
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
