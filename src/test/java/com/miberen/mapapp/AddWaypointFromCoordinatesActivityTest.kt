package com.miberen.mapapp

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.miberen.germany.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EnterMultiTextDialogFragment
import unnamed.WayPointManager

@RunWith(RobolectricTestRunner::class)
class AddWaypointFromCoordinatesActivityTest {
    @Test
    fun typedDecimalCoordinatesAreSavedAsANamedWaypoint() {
        val activity = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity::class.java).setup().get()

        activity.findViewById<EditText>(R.id.et_lat).setText("52.5163")
        activity.findViewById<EditText>(R.id.et_lon).setText("13.3777")
        activity.findViewById<View>(R.id.bt_parse).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, shadowOf(activity).clickMenuItem(1)) // the save item of the action bar
        shadowOf(Looper.getMainLooper()).idle()
        val nameDialog = activity.supportFragmentManager.findFragmentByTag("dialog") as EnterMultiTextDialogFragment
        nameDialog.editTexts[0].setText("Gate")
        (nameDialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val wp = WayPointManager.getInstance(activity).getWayPoints(null, null, null, null).single { it.name == "Gate" }
        assertEquals(52.5163, wp.location.latitude, 1e-9)
        assertEquals(13.3777, wp.location.longitude, 1e-9)
        assertEquals(true, activity.isFinishing)
    }
}
