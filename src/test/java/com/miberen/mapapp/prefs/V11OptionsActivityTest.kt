/*
 * Walks the preference tree of V11OptionsActivity. Each top-level entry, clicked, must put its
 * expected non-empty PreferenceFragmentCompat into rootView. Every subScreens entry found there is
 * clicked in turn: fragment targets are checked in place and left with back. Activity targets are
 * checked through the started intent and a built instance. All subScreens keys must be opened, and
 * the cache root entry must open CacheRootDialog.
 */
package com.miberen.mapapp.prefs

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import com.miberen.germany.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferencesFragment
import unnamed.CachePreferencesFragment
import unnamed.CacheRootDialog
import unnamed.ColorsAndStylesPreferencesFragment
import unnamed.DataProtectionFragment
import unnamed.MapPreferencesFragment
import unnamed.MapZoomPreferencesFragment
import unnamed.SharePreferencesFragment
import unnamed.TrackSaveSettingsFragment
import unnamed.UnitsPreferenceFragment

/** Each entry of the options screen and of its sub-screens, clicked, opens its screen; back returns to the entries. */
@RunWith(RobolectricTestRunner::class)
class V11OptionsActivityTest {

    /**
     * Sub-entry keys mapped to what they open: fragment classes replace the shown screen, and
     * activity classes are started by intent.
     */
    private val subScreens = mapOf("prefs_share_waypoints" to SharePreferencesFragment::class,
        "prefs_after_track_save" to TrackSaveSettingsFragment::class, "prefs_map_zoom" to MapZoomPreferencesFragment::class,
        "prefs_style_track" to V11TrackStylePreferenceActivity::class,
        "prefs_style_track_live" to V11TrackLiveStylePreferenceActivity::class, "prefs_style_route" to V11RouteStylePreferenceActivity::class,
        "prefs_style_route_nav" to V11RouteNavigationStylePreferenceActivity::class,
        "prefs_style_loc_overlay" to V11LocationOverlayStylePreferenceActivity::class,
        "prefs_style_waypoints" to V11MapWaypointsPreferenceActivity::class, "prefs_map_marker" to V11MapMarkerPreferenceActivity::class)

    @Test
    fun eachEntryOpensItsSubScreen() {
        // As the map screen's drawer starts it: a plain intent without extras.
        val activity = Robolectric.buildActivity(V11OptionsActivity::class.java).setup().get()
        val opened = mutableSetOf<String>()
        // Read anew on each use, since clicks and back swap the fragment in rootView.
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.rootView) as PreferenceFragmentCompat }
        fun click(key: String) {
            // A fixed 1920 by 1920 layout makes the RecyclerView bind its rows;
            // findViewHolderForAdapterPosition returns null for a row without a bound holder.
            val exactly = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            activity.window.decorView.apply { measure(exactly, exactly); layout(0, 0, 1920, 1920) }
            val list = shown().listView
            // The position comes from the adapter by key, so the order of preferences on the
            // screen does not matter.
            val pos = (list.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(key)
            list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun back() = activity.onBackPressedDispatcher.onBackPressed().also { shadowOf(Looper.getMainLooper()).idle() }
        for ((key, screen) in listOf("prefs_common" to AppPreferencesFragment::class, "prefs_map" to MapPreferencesFragment::class,
                "prefs_units" to UnitsPreferenceFragment::class, "prefs_colors_and_styles" to ColorsAndStylesPreferencesFragment::class,
                "prefs_cache" to CachePreferencesFragment::class, "pkey_dataprotection" to DataProtectionFragment::class)) {
            click(key)
            assertEquals(key, screen, shown()::class)
            assertTrue(key, shown().preferenceScreen.preferenceCount > 0)
            // The entries of the sub-screens open their own screens: fragments in place, the V11 activities by intent.
            for ((entry, next) in subScreens.filterKeys { shown().findPreference<Preference>(it) != null }) {
                click(entry)
                opened += entry
                if (Fragment::class.java.isAssignableFrom(next.java)) {
                    assertEquals(entry, next, shown()::class)
                    assertTrue(entry, shown().preferenceScreen.preferenceCount > 0)
                    back()
                    continue
                }
                // An activity entry leaves the options screen unchanged, so no back is needed
                // before the next entry.
                val intent = shadowOf(activity).nextStartedActivity
                assertEquals(entry, next.java.name, intent.component!!.className)
                // asSubclass fails if a mapped activity is not an AppCompatActivity, and the
                // fragment lookup below needs one.
                val sub = Robolectric.buildActivity(next.java.asSubclass(AppCompatActivity::class.java), intent).setup().get()
                assertTrue(entry, sub.supportFragmentManager.fragments.any { it is PreferenceFragmentCompat && it.preferenceScreen.preferenceCount > 0 })
            }
            back()
        }
        // Each sub-entry must be reachable from at least one top-level screen.
        assertEquals(subScreens.keys, opened)
        // Clicked on the top-level screen, which the last back returned to.
        click("tileCacheRoot")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("dialog") is CacheRootDialog)
    }
}
