/*
 * Tests the backup restore screen with a zip built on the spot: a meta.inf JSON plus waypoints.db
 * and tracks.db entries holding plain text. The zip reaches the screen either forwarded by
 * ImportSwitchActivity from a view intent or picked with the screen's own button, and the Compose
 * semantics tree is read to check the shown app name, version and counts. Clicks are made by
 * invoking semantics OnClick actions directly, then idling the main looper in 25 ms steps while
 * the screen's background work finishes. The paid state is set through AppServices.purchasedMask
 * and reset with AdsState.adsRemoved in finally blocks, so the singletons are unpaid again for
 * later tests.
 */
package com.miberen.mapapp.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.germany.R
import com.miberen.mapapp.compose
import com.miberen.mapapp.wizard.ImportSwitchActivity
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import unnamed.AdsState
import unnamed.AppServices

/** A backup zip opened from another app: the restore screen shows what it holds; unpaid it is refused, paid (set by the test) the ticked parts are restored. */
@RunWith(RobolectricTestRunner::class)
class JPCRestoreActivityTest {
    @Test
    fun backupIsShownAndOnlyTheTickedPartsRestored() {
        val app = RuntimeEnvironment.getApplication()
        val zip = File(app.cacheDir, "i32-backup.zip")
        // meta.inf carries the name, package, version and counts (2 waypoints, 1 track) that the
        // screen shows; the database entries are plain text so a restored file can be compared
        // with its entry afterwards.
        ZipOutputStream(zip.outputStream()).use { z ->
            for ((name, text) in listOf("meta.inf" to """{"app_name":"Maps","package":"com.miberen.germany","version_string":"1.0","version_code":95,"timestamp":0,"count_waypoints":2,"count_tracks":1,"count_routes":0}""",
                    "waypoints.db" to "i32 waypoints", "tracks.db" to "i32 tracks")) { z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()) }
        }
        // Handed on by the import switch, as a file opened from another app.
        val switch = Robolectric.buildActivity(ImportSwitchActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(zip))).create().get()
        // Only create() is run on the switch; after idling, the intent it started is reused to
        // build both restore screens.
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(switch).nextStartedActivity
        assertEquals(JPCRestoreActivity::class.java.name, start.component!!.className)

        // Unpaid: the restore is refused, and closing the message closes the screen.
        val refused = Robolectric.buildActivity(JPCRestoreActivity::class.java, start).setup().get()
        // About 1 s of looper turns lets the screen read the zip and show its refusal dialog
        // before it is checked.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(app.getString(R.string.dlg_feature_not_available_in_free_version_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(refused.isFinishing)

        // Restoring is a paid feature: set here by the test alone, cleared at the end.
        AppServices.getInstance(app).purchasedMask = 0x100
        try {
            val controller = Robolectric.buildActivity(JPCRestoreActivity::class.java, start).setup()
            // Each call first idles about 1 s, then returns every node of the merged semantics
            // tree under root; calling it again re-reads the tree after changes.
            fun nodes(root: View = controller.get().window.decorView): List<SemanticsNode> { repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }; return compose(root)!!.semanticsOwner.getAllSemanticsNodes(true) }
            // Nodes without a Text property give an empty list rather than null.
            fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
            fun click(n: SemanticsNode) = n.config[SemanticsActions.OnClick].action!!.invoke()

            val shown = nodes().flatMap(::texts)
            // The shown texts are the failure message, so a miss prints what was there.
            assertTrue(shown.toString(), shown.containsAll(listOf("Maps (com.miberen.germany)", "1.0 (95)", "(2)", "(1)")))
            // The user unticks tracks (after waypoints and, where the app has them, photos), then restores.
            val switches = nodes().filter { it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Switch }
            click(switches[if (app.resources.getBoolean(R.bool.hasWaypointPhotos)) 2 else 1])
            click(nodes().first { app.getString(R.string.restore) in texts(it) && SemanticsActions.OnClick in it.config })
            // Called only to idle, so the confirmation dialog is shown before it is searched.
            nodes()
            // The confirmation is a separate window, so its OK button is searched in that dialog's
            // own decor view.
            click(nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { app.getString(android.R.string.ok) in texts(it) && SemanticsActions.OnClick in it.config })
            // Up to 200 turns 25 ms apart (about 5 s) until the screen finishes after restoring.
            for (i in 1..200) { shadowOf(Looper.getMainLooper()).idle(); if (controller.get().isFinishing) break; Thread.sleep(25) }

            assertEquals("i32 waypoints", app.getDatabasePath("waypoints.db").readText())
            // Passes whether tracks.db is missing or holds anything other than the zip's text.
            assertFalse(app.getDatabasePath("tracks.db").let { it.exists() && it.readText() == "i32 tracks" })
            assertTrue(controller.get().isFinishing)
        } finally {
            AppServices.getInstance(app).purchasedMask = 0
            AdsState.adsRemoved = false
        }
    }

    /** Opened with no backup, the screen's button picks one: the picked zip is shown. */
    @Test
    fun backupPickedWithTheButtonIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val zip = File(app.cacheDir, "i50-backup.zip")
        ZipOutputStream(zip.outputStream()).use { z ->
            z.putNextEntry(ZipEntry("meta.inf")); z.write("""{"app_name":"Maps","package":"com.miberen.germany","version_string":"1.0","version_code":95,"timestamp":0,"count_waypoints":3,"count_tracks":0,"count_routes":0}""".toByteArray())
        }
        // Restoring is a paid feature: set here by the test alone, cleared at the end.
        AppServices.getInstance(app).purchasedMask = 0x100
        try {
            // Started with no intent data, so the screen shows its no-file text.
            val screen = Robolectric.buildActivity(JPCRestoreActivity::class.java).setup().get()
            fun nodes(): List<SemanticsNode> { repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }; return compose(screen.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true) }
            fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
            // That text's node is clickable and starts the picker whose result is delivered next.
            nodes().first { app.getString(R.string.backup_no_file_text) in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            // The picker answers with the user's file.
            shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
            val shown = nodes().flatMap(::texts)
            // "(3)" comes from count_waypoints in the picked zip's meta.inf.
            assertTrue(shown.toString(), shown.containsAll(listOf("Maps (com.miberen.germany)", "1.0 (95)", "(3)")))
        } finally {
            AppServices.getInstance(app).purchasedMask = 0
            AdsState.adsRemoved = false
        }
    }
}
