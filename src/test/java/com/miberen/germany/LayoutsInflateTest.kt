package com.miberen.germany

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.miberen.mapapp.GermanyMapsActivity
import com.miberen.mapapp.ManageLayersListFragmentActivity
import com.miberen.mapapp.bindAppService
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lrt.LongRunningTaskService
import com.miberen.mapapp.ui.ImageViewWRecycle
import com.miberen.mapapp.ui.SetImageFrameView
import com.miberen.mapapp.ui.TutorialView
import com.miberen.mapapp.view.HTTPLoadingImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tileserver.StubTileServer
import unnamed.OsmTagsFragment
import java.io.File

/**
 * Every layout of src/main/res inflates with the app's theme: its custom views, ids, styles and
 * attributes resolve. Layouts whose views need the map screen, or the layer list's callbacks, are
 * inflated in that screen. test_list_routeinstructions holds the map fragment of
 * RouteInstructionsFragment, a test screen that nothing opens.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    private val hosts = mapOf(
        "activity_map" to GermanyMapsActivity::class.java, "activity_select_location_from_map" to GermanyMapsActivity::class.java,
        "add_local_map" to GermanyMapsActivity::class.java, "compare_maps" to GermanyMapsActivity::class.java,
        "dlg_unsaved_track" to GermanyMapsActivity::class.java,
        "ns_manage_layers_list_activity" to ManageLayersListFragmentActivity::class.java
    )

    @Test
    fun everyLayoutInflates() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lic.accepted", true).commit()
        // The layer list binds the app's task service.
        bindAppService(app, LongRunningTaskService::class.java)
        val failed = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
            .filter { it != "test_list_routeinstructions" }.sorted().mapNotNull { name ->
                val activity = Robolectric.buildActivity(hosts[name] ?: FragmentActivity::class.java).setup().get()
                val themed = ContextThemeWrapper(activity, R.style.AppTheme)
                val merge = File("src/main/res/layout/$name.xml").readText().contains("<merge")
                try {
                    activity.layoutInflater.cloneInContext(themed)
                        .inflate(R.layout::class.java.getField(name).getInt(null), FrameLayout(themed), merge)
                    null
                } catch (e: Exception) {
                    "$name: ${generateSequence(e as Throwable) { it.cause }.last()}"
                }
            }
        assertEquals("", failed.joinToString("\n"))
    }

    /** The crop frame of a 400x800 view follows each aspect ratio set, the second one too. */
    @Test
    fun theCropFrameFollowsANewAspectRatio() {
        val frame = frameView()
        frame.aspectRatio = 2f
        assertEquals(listOf(350f, 450f), listOf(frame.frameTop, frame.frameBottom))
        frame.aspectRatio = 1f
        assertEquals(listOf(300f, 500f), listOf(frame.frameTop, frame.frameBottom))
    }

    /** After a drag of the crop frame ends in a cancel, a touch outside the frame is not claimed. */
    @Test
    fun aCancelledFrameDragLeavesNoDragBehind() {
        val frame = frameView()
        frame.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200f, 400f, 0))
        frame.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 200f, 400f, 0))
        assertFalse(frame.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))
    }

    /** A crop frame of aspect ratio 2 keeps it while its corners are dragged. */
    @Test
    fun aDraggedCornerKeepsTheAspectRatio() {
        val frame = frameView()
        frame.aspectRatio = 2f
        fun drag(fromX: Float, fromY: Float, toX: Float) {
            frame.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
            frame.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, fromY, 0))
            frame.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, fromY, 0))
        }
        drag(300f, 450f, 340f)
        assertEquals(listOf(100f, 350f, 340f, 470f), listOf(frame.frameLeft, frame.frameTop, frame.frameRight, frame.frameBottom))
        drag(100f, 350f, 60f)
        assertEquals(listOf(60f, 330f, 340f, 470f), listOf(frame.frameLeft, frame.frameTop, frame.frameRight, frame.frameBottom))
    }

    /** The OSM tags dialog's image, its view detached and attached again, draws and is shown again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTagImageIsShownAgainAfterADetach() {
        val port = StubTileServer.start(0).address.port
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tags = OsmTagsFragment().apply { arguments = android.os.Bundle().apply { putSerializable("stringMap", hashMapOf("image" to "http://127.0.0.1:$port/tag.png")) } }
        tags.show(activity.supportFragmentManager, "tags")
        val image = await { tags.view?.findViewById<HTTPLoadingImageView>(R.id.httpLoadingImgView) }
        fun shown() = (image.drawable as BitmapDrawable?)?.bitmap?.takeIf { !it.isRecycled }
        val first = await { shown() }
        val parent = image.parent as ViewGroup
        parent.removeView(image)
        parent.addView(image, 0)
        image.draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))
        assertNotSame(first, await { shown() })
    }

    /** The location sheet's icon, its view detached and attached again, draws without its recycled bitmap. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLocationIconDrawsAfterADetach() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = activity.layoutInflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme))
            .inflate(R.layout.bottomsheet_current_location, null)
        activity.setContentView(sheet)
        val icon = sheet.findViewById<ImageViewWRecycle>(R.id.iv_icon)
        icon.setImageBitmap(Bitmap.createBitmap(42, 42, Bitmap.Config.ARGB_8888))
        val parent = icon.parent as ViewGroup
        parent.removeView(icon)
        parent.addView(icon, 0)
        icon.draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))
    }

    /** A tutorial hint's text shows on its box: the box holds more than one opaque colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTutorialHintsTextShowsOnItsBox() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tutorial = TutorialView(activity, Robolectric.buildAttributeSet().build())
        tutorial.hints = arrayListOf(TutorialView.Hint("Tap the map to place a waypoint", null, 0))
        tutorial.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        tutorial.layout(0, 0, 400, 800)
        val shot = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)
        tutorial.draw(Canvas(shot))
        // Without a target the box is centred, its text starting at a third of the height (264).
        val colours = (60 until 340).flatMap { x -> (256 until 300).map { y -> shot.getPixel(x, y) } }.filter { it ushr 24 == 0xFF }.toSet()
        assertTrue(colours.toString(), colours.size > 1)
    }

    /** A crop frame view laid out at 400x800. */
    private fun frameView() = SetImageFrameView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), null).apply {
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 400, 800)
    }
}
