package com.miberen.mapapp.wizard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.inputmethod.EditorInfo
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.miberen.germany.R
import com.miberen.mapapp.bindAppService
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.laidOut
import com.miberen.mapapp.lists.rows
import com.miberen.mapapp.lrt.LongRunningTaskService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tileserver.StubTileServer
import unnamed.AppServices
import unnamed.LayerDatabase

/** A tile server typed into the add-map wizard (URL, preview, name) is stored and listed in the layer store. */
@RunWith(RobolectricTestRunner::class)
class AddTiledOnlineLayerFragmentActivity2Test {
    @Test
    fun aTileServerAddedThroughTheWizardIsStoredAndListed() {
        val app = RuntimeEnvironment.getApplication()
        val port = StubTileServer.start(0).address.port
        StubTileServer.route(port)
        // Tile servers are a paid feature (bit 1): set here by the test alone, cleared at the end.
        AppServices.getInstance(app).purchasedMask = 1
        bindAppService(app, LongRunningTaskService::class.java) // the task service the layer store binds
        try {
            val layers = pickInAddMapDialog(app.getString(R.string.tile_server))
            val started = shadowOf(layers.get()).nextStartedActivity
            assertEquals(AddTiledOnlineLayerFragmentActivity2::class.java.name, started.component!!.className)

            val wizard = Robolectric.buildActivity(AddTiledOnlineLayerFragmentActivity2::class.java, started).setup().get()
            fun views() = rows(laidOut(wizard.window.decorView))
            fun next(label: Int) = await { views().firstOrNull { it.text == app.getString(label) && it.isEnabled } }.performClick()
            await { wizard.findViewById<EditText>(R.id.et_base_url) }.setText("http://localhost:$port/stubtiles")
            views().filterIsInstance<EditText>().first { it.hint == "URL suffix" }.setText(".png")
            next(R.string.bt_parse)
            // The preview map, as drawn, fetches the typed server's z/x/y tiles.
            await { laidOut(wizard.window.decorView).draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))); StubTileServer.REQUESTS.firstOrNull { Regex(".*/stubtiles/\\d+/\\d+/\\d+\\.png").matches(it) } }
            next(R.string.next)
            assertEquals("Stubtiles", await { wizard.findViewById<EditText>(R.id.et_layer_name)?.text?.toString()?.ifEmpty { null } })
            // Past the first page the wizard's menu offers "Suggestions" neither as action nor in the overflow.
            val menu = PopupMenu(wizard, wizard.window.decorView).menu
            wizard.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
            wizard.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)
            assertEquals(emptyList<String>(), (0 until menu.size()).map(menu::getItem).filter { it.isVisible }.map { "${it.title}" }.filter { it == app.getString(R.string.suggestions) })
            next(R.string.add_map)
            await { wizard.isFinishing.takeIf { it } }

            val stored = LayerDatabase.getInstance(app).queryLayers("label=?", arrayOf("Stubtiles"), null)
            assertEquals(1, stored.size)
            // Back on the layer store, which reloads its list; user-defined layers come last, so the user scrolls to the end.
            val list = layers.get().findViewById<RecyclerView>(R.id.recyclerview)
            val before = list.adapter
            layers.pause().resume()
            val count = await { list.adapter?.takeIf { it !== before }?.itemCount }
            list.scrollToPosition(count - 1)
            await { rows(laidOut(list)).firstOrNull { it.text == "Stubtiles" } }
        } finally {
            AppServices.getInstance(app).purchasedMask = 0
        }
    }

    /** A "zyx" tile server parsed with Go on the URL field's keyboard, as with the Parse button: its preview fetches zoom/y/x tiles under the typed path, the URL page kept. */
    @Test
    fun aZyxTileServerParsedWithGoFetchesZoomYXTilesUnderTheTypedPath() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubTileServer.start(0)
        StubTileServer.route(server.address.port)
        AppServices.getInstance(app).purchasedMask = 1
        bindAppService(app, LongRunningTaskService::class.java)
        try {
            val layers = pickInAddMapDialog(app.getString(R.string.tile_server))
            val wizard = Robolectric.buildActivity(AddTiledOnlineLayerFragmentActivity2::class.java, shadowOf(layers.get()).nextStartedActivity).setup().get()
            val url = await { wizard.findViewById<EditText>(R.id.et_base_url) }
            url.setText("http://localhost:${server.address.port}/zyxtiles")
            rows(laidOut(wizard.window.decorView)).filterIsInstance<EditText>().first { it.hint == "URL suffix" }.setText(".png")
            // The scheme picked in its spinner: "zyx", the last of the list.
            fun spinners(v: View): List<Spinner> = when (v) { is Spinner -> listOf(v); is ViewGroup -> (0 until v.childCount).flatMap { spinners(v.getChildAt(it)) }; else -> emptyList() }
            spinners(laidOut(wizard.window.decorView)).first { it.count == 4 && it.getItemAtPosition(3) == "zyx" }.setSelection(3)
            url.onEditorAction(EditorInfo.IME_ACTION_GO)
            await { laidOut(wizard.window.decorView).draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))); StubTileServer.REQUESTS.firstOrNull { "zyxtiles" in it } }
                .let { assertTrue(it, Regex("/localhost/zyxtiles/\\d+/\\d+/\\d+\\.png").matches(it)) }
            assertEquals(0, generateSequence(url.parent) { it.parent }.filterIsInstance<ViewPager2>().first().currentItem)
        } finally {
            AppServices.getInstance(app).purchasedMask = 0
            server.stop(0)
        }
    }
}
