package com.miberen.mapapp

import android.content.Intent
import android.os.Looper
import com.miberen.mapapp.download.ADownloadService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tileserver.StubTileServer
import unnamed.AppSettings
import unnamed.DownloadProgressDialog
import java.io.File

/** A mapsforge map from the map index is downloaded by the download service with its progress dialog, then offered for adding. */
@RunWith(RobolectricTestRunner::class)
class BrowseMapsforgeMapsFragmentActivityTest {

    @Test
    fun aMapFromTheIndexIsDownloadedWithProgressAndOfferedForAdding() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app) // storage root, network, stand-in server
        val service = bindAppService(app, ADownloadService::class.java) // the download service, bound as the dialog binds it
        val browse = Robolectric.buildActivity(BrowseMapsforgeMapsFragmentActivity::class.java, Intent(app, BrowseMapsforgeMapsFragmentActivity::class.java)).setup().get()
        // The map index's answer (its server address is hidden): one map file on the stand-in server.
        browse.onResult(JSONObject("""{"result":[{"tsUrl":"http://maps.example.org/mapsforge/harz-browse.map"}]}"""))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = browse.supportFragmentManager.findFragmentByTag("dlg_download") as DownloadProgressDialog
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        val file = File(AppSettings.getCacheRoot(app), "mapsforge/harz-browse.map")
        var offered: Intent? = null
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); offered = shadowOf(app).nextStartedActivity; if (offered != null) break; Thread.sleep(25) }

        assertTrue(StubTileServer.REQUESTS.any { it.endsWith("/mapsforge/harz-browse.map") })
        assertTrue(file.length() > 0)
        assertEquals("100%", dialog.tvPgr0.text.toString())
        assertEquals(AddLocalRenderedMapActivity::class.java.name, offered!!.component!!.className)
        assertEquals(file.absolutePath, offered.getStringExtra("fpath"))
    }
}
