/*
 * Checks that setting up AppRecommendationActivity immediately starts a chooser wrapping an
 * ACTION_SEND intent whose text ends with the store details path for this package, and that the
 * activity is already finishing.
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
class AppRecommendationActivityTest {
    @Test
    fun recommendingTheAppSharesTheStoreLinkAndCloses() {
        val activity = Robolectric.buildActivity(AppRecommendationActivity::class.java).setup().get()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The class-less getParcelableExtra is deprecated on newer APIs; the suppression only
        // silences that warning.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.miberen.germany"))
        assertTrue(activity.isFinishing)
    }
}
