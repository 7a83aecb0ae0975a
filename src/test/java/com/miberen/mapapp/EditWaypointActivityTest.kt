/*
 * Adds a waypoint, opens EditWaypointActivity on its id and types a new name and description. The
 * keyboard's Done key saves them. The stored waypoint is then reread from WayPointManager, and the
 * screen must be finishing.
 */
package com.miberen.mapapp

import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.WayPointManager

@RunWith(RobolectricTestRunner::class)
class EditWaypointActivityTest {
    @Test
    fun typedNameAndDescriptionAreSavedToTheWaypoint() {
        val app = RuntimeEnvironment.getApplication()
        val wpMan = WayPointManager.getInstance(app)
        // The id starts as -1; the Intent below reads wp.id from this same object after it is
        // added.
        val wp = WayPoint(-1L, "Gate", 52.5163, 13.3777, true, System.currentTimeMillis(), -1)
        wp.description = "old text"
        wpMan.addWayPoint(wp, true)

        // opened as the waypoint list opens it
        val intent = Intent(app, EditWaypointActivity::class.java).putExtra("wpId", wp.id)
        val activity = Robolectric.buildActivity(EditWaypointActivity::class.java, intent).setup().get()
        val name = activity.findViewById<EditText>(R.id.wp_name)
        val desc = activity.findViewById<EditText>(R.id.wp_desc)
        // Both fields must actually be shown, not only exist in the layout.
        assertTrue(name.isShown && desc.isShown)
        assertEquals("Gate", name.text.toString())
        assertEquals("old text", desc.text.toString())

        // The trailing space must be gone in the stored name.
        name.setText("Brandenburg Gate ")
        desc.setText("Pariser Platz, Berlin")
        desc.onEditorAction(EditorInfo.IME_ACTION_DONE) // the keyboard's Done key saves
        // Runs queued main-looper work before the store is read.
        shadowOf(Looper.getMainLooper()).idle()

        val stored = wpMan.getWayPoint(wp.id)!!
        assertEquals("Brandenburg Gate", stored.name)
        assertEquals("Pariser Platz, Berlin", stored.description)
        assertTrue(activity.isFinishing)
    }
}
