package com.miberen.mapapp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The toggle menu item of [TileMapFragment].
 */
object ToggleActions {

    /**
     * Hides [target] when it is shown and shows it when it is hidden. A null target, or one that
     * is not added to the activity, is left alone.
     */
    @JvmStatic
    fun toggle(activity: FragmentActivity, target: Fragment?) {
        if (target == null || !target.isAdded) return
        val ft = activity.supportFragmentManager.beginTransaction()
        if (target.isHidden) ft.show(target) else ft.hide(target)
        ft.commit()
    }
}
