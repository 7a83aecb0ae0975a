package com.miberen.mapapp.wizard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.miberen.germany.R
import com.miberen.mapapp.bindAppService
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.laidOut
import com.miberen.mapapp.lists.rows
import com.miberen.mapapp.lrt.LongRunningTaskService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices
import unnamed.DynamicFeatureInstallViewModel
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import java.io.File

/** An MBTiles file picked in the layer store's add-map dialog is copied into the app's map folder and reaches the MBTiles wizard. */
@RunWith(RobolectricTestRunner::class)
class AddMapAssistantActivityTest {
    @Test
    fun anMbtilesFilePickedInTheAddMapDialogReachesTheMbtilesWizard() {
        val app = RuntimeEnvironment.getApplication()
        val picked = File(app.cacheDir, "picked.mbtiles").apply { writeBytes(ByteArray(64)) }
        // MBTiles layers are a paid feature (bit 2048): set here by the test alone, cleared at the end.
        AppServices.getInstance(app).purchasedMask = 2048
        bindAppService(app, LongRunningTaskService::class.java) // the task service the layer store binds
        try {
            val layers = pickInAddMapDialog("MBTiles").get()
            // The document picker answers with the user's file.
            shadowOf(layers).receiveResult(shadowOf(layers).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            val assistant = Robolectric.buildActivity(AddMapAssistantActivity::class.java, shadowOf(layers).nextStartedActivity).setup().get()
            // The required action: the file is copied into the app's map folder.
            val copy = await { rows(laidOut(assistant.window.decorView)).firstOrNull { it.text == "picked.mbtiles" && it.id == android.R.id.text1 } }
            generateSequence(copy as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            val wizard = await { shadowOf(assistant).nextStartedActivity }
            assertEquals(AddMBTilesLayerFragmentActivity::class.java.name, wizard.component!!.className)
            assertEquals(File(app.getExternalFilesDir(null), "mapfiles/picked.mbtiles").absolutePath, wizard.getStringExtra("fPath"))
        } finally {
            AppServices.getInstance(app).purchasedMask = 0
        }
    }

    /** A module install (as the add-map dialog starts for GDAL maps) whose session fails publishes the failure, which closes its dialog. */
    @Test
    fun aFailedModuleInstallIsPublished() {
        val model = DynamicFeatureInstallViewModel(RuntimeEnvironment.getApplication())
        model.sessionId = 7
        model.onStateUpdate(SplitInstallSessionState.create(7, SplitInstallSessionStatus.FAILED, SplitInstallErrorCode.NETWORK_ERROR, 0, 0, listOf("libgdal"), listOf()))
        assertEquals(SplitInstallErrorCode.NETWORK_ERROR, (model.errorLive.value as SplitInstallException).errorCode)
        // A session cancelled outside the dialog (no error code) closes it too.
        val app = RuntimeEnvironment.getApplication()
        val canceled = DynamicFeatureInstallViewModel(app).apply { sessionId = 8 }
        canceled.onStateUpdate(SplitInstallSessionState.create(8, SplitInstallSessionStatus.CANCELED, SplitInstallErrorCode.NO_ERROR, 0, 0, listOf("libgdal"), listOf()))
        assertEquals(app.getString(R.string.op_cancelled), (canceled.errorLive.value as Exception).message)
    }
}
