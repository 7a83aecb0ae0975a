package com.miberen.mapapp

import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The app's own Application class comes with the start, which is not in the build yet.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRecommendationActivityTest {
    @Test
    fun recommendingTheAppSharesTheStoreLinkAndCloses() {
        val activity = Robolectric.buildActivity(AppRecommendationActivity::class.java).setup().get()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.miberen.germany"))
        assertTrue(activity.isFinishing)
    }
}
