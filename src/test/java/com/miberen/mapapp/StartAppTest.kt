package com.miberen.mapapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.miberen.germany.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import tileserver.StubTileServer
import unnamed.CacheRootItem
import java.io.File
import java.io.FileOutputStream

/**
 * The start as a user makes it: the launcher from the manifest, the licence accepted with its
 * button, the first storage root picked, then the map screen with tiles from the local stand-in
 * server. Each screen's view tree (with its texts) is printed and saved as a PNG to target/screens/
 * (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @Test
    fun launcherAcceptsTheLicencePicksTheStorageRootAndOpensTheMap() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MapAppStartActivity2::class.java.name, launch.component!!.className)

        val start = Robolectric.buildActivity(MapAppStartActivity2::class.java, launch).setup().get()
        val licence = start.supportFragmentManager.findFragmentByTag("lic") as DialogFragment
        screen("1-licence", licence.dialog!!.window!!.decorView)
        licence.requireView().findViewById<Button>(R.id.bt_i_accept).performClick()
        idle()

        val roots = start.supportFragmentManager.findFragmentByTag("dlg.cache_root") as DialogFragment
        val list = roots.requireView().findViewById<ListView>(android.R.id.list)
        waitFor { list.adapter != null && list.adapter.count > 0 }
        screen("2-storage", roots.dialog!!.window!!.decorView)
        val root = (list.adapter.getItem(0) as CacheRootItem).dir
        // Plenty of room on the chosen root, so no low-storage warning comes up.
        ShadowStatFs.registerStats(root, 1_000_000, 500_000, 500_000)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)

        val next = waitForStarted(start)
        // Tiles come from the local stand-in server; no request leaves this machine.
        StubTileServer.route(StubTileServer.start(0).address.port)
        assertEquals(GermanyMapsActivity::class.java.name, next.component!!.className)
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java, next).setup().get()
        idle()
        screen("3-map", map.window.decorView)
        assertNotNull(map.findViewById<View>(android.R.id.content))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Background loads finish on other threads; the main looper is run until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun waitForStarted(activity: Activity): Intent {
        var started: Intent? = null
        waitFor { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    private fun screen(name: String, root: View) {
        println("== screen $name")
        dump(root, "")
        if (root.width == 0 || root.height == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun dump(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        println(indent + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}
