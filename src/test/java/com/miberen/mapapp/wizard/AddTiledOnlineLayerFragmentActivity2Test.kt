package com.miberen.mapapp.wizard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import com.miberen.mapapp.bindAppService
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.laidOut
import com.miberen.mapapp.lists.rows
import com.miberen.mapapp.lrt.LongRunningTaskService
import org.junit.Assert.assertEquals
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
}
