/*
 * Opens a one-point GeoJSON file through ImportSwitchActivity in the unpaid app and checks that
 * the switch refuses the file itself: it starts no next activity, finishes, and its latest toast
 * carries the free-version message.
 */
package com.miberen.mapapp.wizard

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.miberen.germany.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Shapes are a pro feature (65536): unpaid, a GeoJSON file opened from another app is refused. */
@RunWith(RobolectricTestRunner::class)
class ImportSwitchShapeGateTest {
    @Test
    fun unpaidAShapeFileFromAnotherAppIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "gate.geojson").apply { writeText("""{"type":"FeatureCollection","features":[
            {"type":"Feature","properties":{},"geometry":{"type":"Point","coordinates":[10.6155,51.7991]}}]}""") }
        // Created only: made visible, its Compose progress spinner animates forever under Robolectric.
        val switch = Robolectric.buildActivity(ImportSwitchActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A null next activity shows that the refusal happens in the switch, before any import
        // screen opens.
        assertNull(shadowOf(switch).nextStartedActivity)
        assertTrue(switch.isFinishing)
        assertEquals(app.getString(R.string.dlg_feature_not_available_in_free_version_msg), ShadowToast.getTextOfLatestToast())
    }
}
