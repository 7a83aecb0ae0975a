/*
 * Starts the routing test screen and the recovery start screen under Robolectric and reads the
 * Compose text each shows. The routing screen must show the service as absent and have no route
 * available after its action. The recovery screen must show the loading text, then start the main
 * start activity with recovery_mode set.
 */
package com.miberen.brouter

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.mapapp.MapAppStartActivity2
import com.miberen.mapapp.compose
import com.miberen.mapapp.util.RecoveryStartActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DispatchFunction0

/** The two screens that only the manifest names show their content: the routing test (the routing app absent) and the recovery start. */
@RunWith(RobolectricTestRunner::class)
class BRouterTestActivityTest {
    /**
     * Runs pending main-looper work first so the content has been composed, then collects every
     * semantics node with merging enabled.
     */
    private fun nodes(root: View): List<SemanticsNode> { shadowOf(Looper.getMainLooper()).idle(); return compose(root)!!.semanticsOwner.getAllSemanticsNodes(true) }
    /**
     * Nodes without a Text property give an empty list rather than null.
     */
    private fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }

    @Test
    fun routingTestShowsTheServiceAbsentAndRecoveryStartsTheAppAgain() {
        val routing = Robolectric.buildActivity(BRouterTestActivity::class.java).setup().get()
        val shown = nodes(routing.window.decorView)
        // The texts serve as the failure message, so a failure shows what was on screen.
        assertTrue(shown.flatMap(::texts).toString(), shown.flatMap(::texts).containsAll(listOf("Service present:", "false", "Test")))
        // With the routing app absent the test request has no route data to ask with.
        DispatchFunction0(routing, 8).invoke()
        assertEquals(false, routing.viewModel.routeAvailable.value)

        val app = RuntimeEnvironment.getApplication()
        val recovery = Robolectric.buildActivity(RecoveryStartActivity::class.java).setup().get()
        assertTrue(app.getString(com.miberen.germany.R.string.loading_please_wait) in nodes(recovery.window.decorView).flatMap(::texts))
        // Advances looper time by three seconds so that delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Polls up to 100 times, 20 ms apart, running the looper each time until the screen
        // finishes.
        for (i in 1..100) { shadowOf(Looper.getMainLooper()).idle(); if (recovery.isFinishing) break; Thread.sleep(20) }
        val next = shadowOf(recovery).nextStartedActivity
        assertEquals(MapAppStartActivity2::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("recovery_mode", false))
    }
}
