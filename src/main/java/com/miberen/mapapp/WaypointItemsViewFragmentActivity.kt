/*
 * Shows the waypoint list fragment full-screen and adds a "Night mode" menu item. That item
 * switches AppCompat's default night mode to the opposite of the mode now in effect.
 */
package com.miberen.mapapp

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatDelegate
import unnamed.BaseActivity
import unnamed.WayPointListFragment

class WaypointItemsViewFragmentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, WayPointListFragment()).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val res = super.onCreateOptionsMenu(menu)
        menu.add(Menu.NONE, NM_ID, Menu.NONE, "Night mode")

        return res
    }

    /**
     * Any other item id falls through to BaseActivity's handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == NM_ID) {
                applyNightMode(this)
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    private fun isNightMode(context: Context): Boolean {
        // Only the night bits matter. For example, UI_MODE_NIGHT_YES combined with a type flag
        // still masks to UI_MODE_NIGHT_YES.
        val uiMode = context.resources.configuration.uiMode
        return (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    private fun applyNightMode(context: Context) {
        // The setting is process-wide, so it applies to all AppCompat activities, not just this
        // one.
        AppCompatDelegate.setDefaultNightMode(
                if (isNightMode(context)) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
        )
    }

    companion object {
        private val NM_ID = 345
    }
}
