package com.miberen.mapapp

/**
 * A host that hands out its map view.
 */
interface MapViewProvider {
    fun getMapView(): ScreenTileMapView2?
}
