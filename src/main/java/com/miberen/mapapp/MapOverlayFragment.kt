package com.miberen.mapapp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import unnamed.BasicListFragment
import unnamed.CheckedTextAdapter
import unnamed.MapOverlay

/**
 * The overlay list of a [TileMapFragment], added to its overlay container: one row per user
 * overlay of the map, titled by the map's overlay manager and checked while the overlay is
 * visible. A tap shows or hides the overlay.
 */
class MapOverlayFragment : BasicListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parent's overlay manager is set at the end of its onCreateView, before this runs.
        val mapFragment = requireParentFragment() as TileMapFragment
        // The rows show the overlay titles only while a controller is set.
        controller = mapFragment
        val overlays = mapFragment.overlayManager.userOverlays.mapTo(ArrayList<MapOverlay>()) { it as MapOverlay }
        listAdapter = CheckedTextAdapter(this, requireContext(), layoutInflater, overlays)

        // Only as high as its rows, so the map below the list still takes touches.
        listView.layoutParams = listView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val adapter = listAdapter as CheckedTextAdapter
        val overlay = adapter.getItem(position) ?: return
        val mapFragment = parentFragment as TileMapFragment? ?: return
        // true means the overlay was removed instead of hidden (type 101), so its row goes too.
        if (mapFragment.overlayManager.applyOverlayVisibility(overlay, !overlay.isVisible)) {
            adapter.remove(overlay)
        }
        adapter.notifyDataSetChanged()
    }
}
