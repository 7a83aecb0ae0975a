/*
 * Declares the events a tiled map view reports to its owner: zoom, movement, touches, taps,
 * scrolls and finished draws. Only onTouchNotHandled has a default, empty body.
 */
package com.miberen.mapapp

import android.view.MotionEvent
import unnamed.MapView
import unnamed.Projection

interface TileMapViewCallback {
    fun onZoomLevelSet(zoomLevel: Int)
    fun onZoomChanged(mapScale: Float)
    fun onMapMoved()
    fun onTouch(event: MotionEvent): Boolean
    fun onTouchNotHandled(event: MotionEvent) {}
    fun onOverlayTapped(evMapView: MapView)
    fun onLongPress(event: MotionEvent)
    fun onScroll(diffX: Float, diffY: Float): Boolean
    fun onSingleTapConfirmed(e: MotionEvent): Boolean
    fun onDrawFinished(projection: Projection)
}
