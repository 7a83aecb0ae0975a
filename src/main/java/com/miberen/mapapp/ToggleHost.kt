package com.miberen.mapapp

import androidx.fragment.app.Fragment

/**
 * A host activity of [TileMapFragment] with a fragment that the map's toggle menu item shows and
 * hides.
 */
interface ToggleHost {

    /** The fragment the toggle item shows and hides; null when there is none. */
    fun getToggleTarget(): Fragment?
}
