package com.miberen.mapapp.lists

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.preference.PreferenceManager
import com.miberen.mapapp.util.FileBrowseActivity
import com.miberen.mapapp.wizard.ImportGeoDataActivity
import com.miberen.mapapp.wizard.ImportSwitchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdsState
import unnamed.AppServices
import unnamed.AppSettings
import unnamed.ExportHolder
import unnamed.FileEntry
import java.io.File

/** A GPX file picked with the track list's Import goes to the app's import: its two tracks are stored and listed. */
@RunWith(RobolectricTestRunner::class)
class TrackListActivityImportTest {

    @Test
    fun pickedFileIsImportedIntoTheList() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sdcard.cache.root", app.getExternalFilesDir(null)!!.absolutePath).commit()
        File(AdsState.getStartDir(app)).mkdirs()
        File(AdsState.getStartDir(app), "rivers.gpx").writeText("""<?xml version="1.0" encoding="UTF-8"?>
<gpx version="1.1" creator="t" xmlns="http://www.topografix.com/GPX/1/1">
<trk><name>Elbe bank</name><trkseg><trkpt lat="53.54" lon="9.98"/><trkpt lat="53.55" lon="9.99"/></trkseg></trk>
<trk><name>Alster round</name><trkseg><trkpt lat="53.56" lon="10.00"/><trkpt lat="53.57" lon="10.01"/></trkseg></trk>
</gpx>""")
        try {
            val list = Robolectric.buildActivity(TrackListActivity::class.java).setup()
            assertTrue(shadowOf(list.get()).clickMenuItem(128)) // Import
            val pick = shadowOf(list.get()).nextStartedActivityForResult
            val browser = Robolectric.buildActivity(FileBrowseActivity::class.java, pick.intent).setup().get()
            val lv = browser.listView
            val pos = (0 until lv.adapter.count).first { (lv.adapter.getItem(it) as FileEntry).name == "rivers.gpx" }
            lv.performItemClick(lv.adapter.getView(pos, null, lv), pos, 0)
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // Open
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(browser.isFinishing)
            shadowOf(list.get()).receiveResult(pick.intent, shadowOf(browser).resultCode, shadowOf(browser).resultIntent)

            val switch = shadowOf(list.get()).nextStartedActivity
            assertEquals(ImportSwitchActivity::class.java.name, switch.component!!.className)
            // Created only: made visible, its Compose progress spinner animates forever under Robolectric.
            val switchScreen = Robolectric.buildActivity(ImportSwitchActivity::class.java, switch).create().get()
            shadowOf(Looper.getMainLooper()).idle()
            // The import is a paid feature (bit 256): set here by the test alone (after the switch's purchase query), cleared at the end.
            AppServices.getInstance(app).purchasedMask = 0x100
            val screen = Robolectric.buildActivity(ImportGeoDataActivity::class.java, shadowOf(switchScreen).nextStartedActivity).setup().get()
            await { screen.importButton.takeIf { it.isEnabled } }.performClick()
            await { screen.isFinishing.takeIf { it } }

            list.pause().resume() // back on the list, which reloads
            val names = { rows(laidOut(list.get().window.decorView)).map { it.text.toString() } }
            // Both tracks are stored under the name in the import screen's name field (the file's name).
            await { names().takeIf { it.count { n -> n == "rivers.gpx" } == 2 } }
            assertEquals(2, ExportHolder.getInstance(app).queryTracks("name=?", arrayOf("rivers.gpx"), null).size)
        } finally {
            AppServices.getInstance(app).purchasedMask = 0
            AppSettings.proUnlocked = false
        }
    }
}
