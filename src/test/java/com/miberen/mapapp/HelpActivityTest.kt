package com.miberen.mapapp

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.miberen.germany.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The help screen loads the app's help page (shipped in the assets) into its web view. */
@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {
    @Test
    fun helpLoadsTheAssetPage() {
        val app = RuntimeEnvironment.getApplication()
        // As the drawer's and the options' help entries (ActivityLauncher.launch) build it.
        val help = Robolectric.buildActivity(HelpActivity::class.java, Intent(app, HelpActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val web = help.findViewById<WebView>(R.id.webview)
        assertEquals("file:///android_asset/help.html", shadowOf(web).lastLoadedUrl)
        assertTrue(app.assets.open("help.html").reader().readText().contains("Waypoints, tracks and routes"))
    }
}
