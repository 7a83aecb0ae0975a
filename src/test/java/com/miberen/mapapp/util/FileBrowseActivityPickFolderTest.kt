/*
 * Creates two tile caches under the cache root, each holding zoom/x/y image files. For each cache,
 * it taps Browse on the add-cache screen, opens the file browser from the captured request, and
 * selects the cache's folder through its context item and confirm dialog. The browser's result is
 * then handed back to the same host, which is polled until its path field shows the folder. Its
 * min and max zoom fields must then match the lowest and highest zoom folder names. Because the
 * host is reused, the second round also shows that a new pick replaces the first.
 */
package com.miberen.mapapp.util

import android.app.Activity
import android.os.Looper
import android.view.Menu
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.miberen.germany.R
import com.miberen.mapapp.AddLocalCacheLayerFragmentActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import unnamed.AppSettings

/** A local cache's folder picked in the file browser (long press, Select) comes back to the add-cache screen, which reads its zoom range. */
@RunWith(RobolectricTestRunner::class)
class FileBrowseActivityPickFolderTest {
    @Test
    fun selectedFolderComesBackToTheAddCacheScreen() {
        val app = RuntimeEnvironment.getApplication()
        val root = AppSettings.getCacheRoot(app)
        File(root, "i32cacheA/3/4/5.png").apply { parentFile!!.mkdirs(); writeText("") }
        File(root, "i32cacheA/5/16/20.png").apply { parentFile!!.mkdirs(); writeText("") }
        File(root, "i32cacheB/7/1/1.jpg").apply { parentFile!!.mkdirs(); writeText("") }
        // As the add-map screen starts it.
        val host = Robolectric.buildActivity(AddLocalCacheLayerFragmentActivity::class.java).setup().get()
        // For example, i32cacheA holds zoom folders 3 and 5, so it expects the pair 3 to 5.
        // i32cacheB holds only 7, so it expects 7 to 7.
        for ((folder, zooms) in listOf("i32cacheA" to ("3" to "5"), "i32cacheB" to ("7" to "7"))) {
            host.findViewById<Button>(R.id.bt_browse).performClick()
            // The captured request supplies the browser's intent and is later passed to
            // receiveResult, so the host matches the answer to its request.
            val pick = shadowOf(host).nextStartedActivityForResult
            val browser = Robolectric.buildActivity(FileBrowseActivity::class.java, pick.intent).setup().get()
            val list = browser.listView
            // `first` fails if the folder is not listed by its entry name.
            val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as unnamed.FileEntry).name == folder }
            // The menu item's info points at the folder's list position, as a long-press context
            // menu on that row would supply it.
            val select = object : RoboMenuItem(Menu.FIRST) {
                override fun getMenuInfo() = AdapterView.AdapterContextMenuInfo(list, pos, pos.toLong())
            }
            browser.onContextItemSelected(select)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Running the looper's pending work lets the browser record its result before the
            // result code is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(Activity.RESULT_OK, shadowOf(browser).resultCode)
            shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(browser).resultIntent)
            val path = host.findViewById<EditText>(R.id.et_path)
            // The path is filled in only after looper work and real time pass. The loop idles and
            // sleeps up to 200 times, and the assertions below report the mismatch if the path
            // never matches.
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (path.text.toString() == File(root, folder).absolutePath) break
                Thread.sleep(20)
            }
            assertEquals(File(root, folder).absolutePath, path.text.toString())
            assertEquals(zooms, host.findViewById<EditText>(R.id.et_min_zoom).text.toString() to host.findViewById<EditText>(R.id.et_max_zoom).text.toString())
        }
    }
}
