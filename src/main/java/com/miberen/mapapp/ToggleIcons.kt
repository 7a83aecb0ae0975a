package com.miberen.mapapp

import com.miberen.germany.R

/**
 * Icons of the map's toggle menu items.
 */
object ToggleIcons {

    /** The icon for toggle [index]; every toggle shows the layer-state toggle icon. */
    @JvmStatic
    fun getIcon(index: Int): Int = R.drawable.icon_jk_nav_toggle_layer_state
}
