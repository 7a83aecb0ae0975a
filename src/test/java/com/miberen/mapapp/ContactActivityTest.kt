/*
 * Starts ContactActivity and checks that, during setup, it starts a mailto SENDTO Intent whose
 * subject holds the app name and version, and that it then finishes.
 */
package com.miberen.mapapp

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactActivityTest {
    @Test
    fun contactingSupportOpensAMailWithAppAndVersionAndCloses() {
        val activity = Robolectric.buildActivity(ContactActivity::class.java).setup().get()

        // The mail Intent was started during setup(); no tap is needed.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        val name = activity.getString(com.miberen.germany.R.string.app_name)
        // The app name and the version info must be separated by one space.
        assertTrue(mail.data.toString().contains("subject=$name ${activity.getVersionInfo()}"))
        assertTrue(activity.isFinishing)
    }
}
