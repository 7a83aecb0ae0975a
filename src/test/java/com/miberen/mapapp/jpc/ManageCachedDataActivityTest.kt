/*
 * Checks the cached-maps screen end to end against tile files on disk. The map screen runs until
 * it has written CyclOSM tiles under the storage root, then it is closed and the bytes on disk are
 * summed. The layers screen's menu then starts the cache screen, whose Compose row for the layer
 * must show exactly that size, formatted as the app formats it. A touch on the row's trash button
 * must then bring the shown size to zero. Native graphics mode lets the draw calls in the loop
 * render for real.
 */
package com.miberen.mapapp.jpc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.germany.R
import com.miberen.mapapp.GermanyMapsActivity
import com.miberen.mapapp.bindAppService
import com.miberen.mapapp.compose
import com.miberen.mapapp.cyclosmOverStubTiles
import com.miberen.mapapp.ManageLayersListFragmentActivity
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.lrt.LongRunningTaskService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.DistanceFormatter
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ManageCachedDataActivityTest {
    @Test
    fun aLayersCachedTilesAreSizedAndDeletedWithItsTrashButton() {
        val app = RuntimeEnvironment.getApplication()
        val root = app.getExternalFilesDir(null)!!
        // Licence accepted, storage root chosen, CyclOSM as base map, network up, stand-in tile server.
        val cyclosm = cyclosmOverStubTiles(app)
        // The map screen shows (and so stores) its tiles.
        val mapScreen = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup()
        val map = mapScreen.get()
        val dir = File(root, "tilecache/CyclOSM")
        fun files() = dir.walk().filter { it.isFile }.toList()
        // Runs up to 200 rounds. Each round idles the looper and draws the whole window into a new
        // bitmap. The loop stops once at least one tile file exists and the map view has no
        // pending requests; otherwise it sleeps 25 ms.
        for (i in 0 until 200) { idle(); map.window.decorView.draw(Canvas(Bitmap.createBitmap(map.window.decorView.width, map.window.decorView.height, Bitmap.Config.ARGB_8888)))
            if (files().isNotEmpty() && map.findViewById<ScreenTileMapView2>(R.id.map_view).pendingRequestsCount == 0) break; Thread.sleep(25) }
        // The map screen is closed, so it writes no more tiles while the cache is measured and deleted.
        mapScreen.pause().stop().destroy()
        idle()
        // The sum is taken only after the map screen is destroyed and the looper idled, so no
        // later write can change the figure the row must show.
        val bytes = files().sumOf { it.length() }
        assertTrue(bytes > 0)
        // The layers screen binds the app's task service; its "Cached maps" menu entry opens the screen.
        bindAppService(app, LongRunningTaskService::class.java)
        val layers = Robolectric.buildActivity(ManageLayersListFragmentActivity::class.java).setup().get()
        assertTrue(shadowOf(layers).clickMenuItem(30)) // its REQ_CODE_CACHED_MENU item, R.string.cached_maps
        val screen = Robolectric.buildActivity(ManageCachedDataActivity::class.java, shadowOf(layers).nextStartedActivity).setup().get()
        val compose = compose(screen.window.decorView)!!
        // The expected row text is the layer label followed by the byte count, in brackets, as
        // DistanceFormatter.formatValue renders it.
        fun rowText(size: Long) = cyclosm.label + " (" + DistanceFormatter.formatValue(size, null) + ")"
        // Finds the layer's row by a text that starts with its label and an opening bracket, so it
        // matches whatever size is shown at the moment.
        fun row() = compose.semanticsOwner.getAllSemanticsNodes(true).firstOrNull { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text.startsWith(cyclosm.label + " (") } }
        // Polls up to 100 times, 25 ms apart, and returns the last text seen instead of failing.
        // The assertEquals on its result then reports what the row actually showed.
        fun waitFor(text: String): String? { var t: String? = null; for (i in 0 until 100) { idle(); t = row()?.config?.get(SemanticsProperties.Text)?.joinToString { it.text }; if (t == text) break; Thread.sleep(25) }; return t }
        assertEquals(rowText(bytes), waitFor(rowText(bytes)))
        // The user taps the row's trash button.
        val trash = row()!!.children.single { SemanticsActions.OnClick in it.config }.boundsInRoot.center
        // A down event and an up event at the same point go through the Compose view's touch
        // dispatch. The tap is therefore recognised from the touch itself and is not invoked
        // through semantics.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { (compose as View).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, trash.x, trash.y, 0)) }
        assertEquals(rowText(0), waitFor(rowText(0)))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
