/*
 * Starts the about activity with a plain intent and checks its title, version and version_iab
 * texts. It then clicks the icon and collects every TextView text in the dialog shown under the
 * "dialog" tag. Last, it clicks menu item 16 and checks that the next started activity is
 * SystemCheckActivity.
 */
package com.miberen.mapapp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The about screen shows the app's name, version and (unpaid) tier; its icon and menu open device info and the system check. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun aboutShowsNameVersionAndOpensDeviceInfoAndSystemCheck() {
        val app = RuntimeEnvironment.getApplication()
        // As ActivityLauncher.start (the map's "about:info" command) builds it.
        val about = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()
        fun text(id: Int) = about.findViewById<TextView>(id).text.toString()
        assertEquals("Germany Maps", text(R.id.title))
        assertEquals("Version : 1.0 (95)", text(R.id.version))
        assertEquals("Free", text(R.id.version_iab))

        about.findViewById<View>(R.id.icon).performClick()
        // Idling runs the pending fragment transaction, so the dialog fragment can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (about.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).dialog!!
        // Recurses depth first through ViewGroups and keeps only TextView texts; other leaf views
        // contribute nothing.
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString())
        val shown = texts(dialog.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Manufacturer", "Model", "PackageName", app.packageName)))

        // The shadow records the started intent instead of launching it, so it is read back below.
        shadowOf(about).clickMenuItem(16)
        assertEquals(SystemCheckActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
    }
}
