/*
 * Drives the add-map wizard under Robolectric against two local HTTP servers. One is an HttpServer
 * built by the test, which answers every path with a fixed WMS 1.3.0 capabilities document. The
 * other is StubTileServer, whose REQUESTS list holds the requests it received as host-prefixed
 * paths. Each test sets the WMS purchase bit, binds the task service, opens the wizard from the
 * layer store, parses the capabilities, moves page by page with next() and checks the GetMap URLs
 * that a drawn map asks for. StubTileServer.route points at the capabilities server while parsing
 * and at the tile server before any map is drawn.
 */
package com.miberen.mapapp.wizard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import androidx.preference.PreferenceManager
import com.miberen.mapapp.GermanyMapsActivity
import com.miberen.mapapp.bindAppService
import com.miberen.mapapp.cyclosmOverStubTiles
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.laidOut
import com.miberen.mapapp.lists.rows
import com.miberen.mapapp.lrt.LongRunningTaskService
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress

/** A WMS typed into the add-map wizard (capabilities URL, layer and CRS, name) is stored, listed and asked for GetMap tiles. */
@RunWith(RobolectricTestRunner::class)
class AddWMSLayerFragmentActivity2Test {
    @Test
    fun aWmsAddedThroughTheWizardIsStoredListedAndRequestsWebMercatorTiles() {
        val app = RuntimeEnvironment.getApplication()
        // Port 0 lets the system pick a free port; the real port is read back so the capabilities
        // document can name it in its GetMap address.
        val stubPort = StubTileServer.start(0).address.port
        // The test's own WMS answers GetCapabilities; its GetMap address is the stand-in tile server.
        val caps = """<WMS_Capabilities version="1.3.0" xmlns="http://www.opengis.net/wms" xmlns:xlink="http://www.w3.org/1999/xlink">
            <Service><Name>WMS</Name><Title>Stub WMS</Title></Service><Capability><Request><GetMap><Format>image/png</Format>
            <DCPType><HTTP><Get><OnlineResource xlink:href="http://localhost:$stubPort/stubwms?"/></Get></HTTP></DCPType></GetMap></Request>
            <Layer><Title>Root</Title><CRS>EPSG:3857</CRS><EX_GeographicBoundingBox><westBoundLongitude>5.8</westBoundLongitude><eastBoundLongitude>15.1</eastBoundLongitude>
            <southBoundLatitude>47.2</southBoundLatitude><northBoundLatitude>55.1</northBoundLatitude></EX_GeographicBoundingBox>
            <Layer><Name>roads</Name><Title>Roads</Title></Layer><Layer><Name>rivers</Name><Title>Rivers</Title></Layer></Layer></Capability></WMS_Capabilities>""".toByteArray()
        val capsServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(200, caps.size.toLong()); it.responseBody.use { o -> o.write(caps) } }; start()
        }
        // While the wizard fetches and parses the capabilities, StubTileServer is routed to this
        // server's port.
        StubTileServer.route(capsServer.address.port)
        // WMS layers are a paid feature (bit 8): set here by the test alone, cleared at the end.
        AppServices.getInstance(app).purchasedMask = 8
        bindAppService(app, LongRunningTaskService::class.java) // the task service the layer store binds
        // Everything after the purchase bit and the binding runs inside try, so the mask goes back
        // to 0 and the capabilities server stops even when an assertion fails.
        try {
            // layers is kept as the layer store's activity controller: its activity must start the
            // wizard, and later its pause and resume make it reload.
            val layers = pickInAddMapDialog(app.getString(R.string.add_wms_layer))
            // Robolectric records the started intent instead of launching it, so the wizard is
            // built from that intent next.
            val started = shadowOf(layers.get()).nextStartedActivity
            assertEquals(AddWMSLayerFragmentActivity2::class.java.name, started.component!!.className)

            val wizard = Robolectric.buildActivity(AddWMSLayerFragmentActivity2::class.java, started).setup().get()
            // views() reads the laid-out rows again on every call because each step changes the
            // page; next() clicks only a row that shows the label and is enabled, and waits until
            // there is one.
            fun views() = rows(laidOut(wizard.window.decorView))
            fun next(label: Int) = await { views().firstOrNull { it.text == app.getString(label) && it.isEnabled } }.performClick()
            // Any path on the capabilities server gives the same document, so /wms is simply the
            // URL the user types.
            await { wizard.findViewById<EditText>(R.id.et_caps) }.setText("http://localhost:${capsServer.address.port}/wms")
            next(R.string.bt_parse)
            // The Service Title from the document showing in tv_service_title means parsing has
            // finished.
            await { wizard.findViewById<android.widget.TextView>(R.id.tv_service_title)?.text?.toString()?.takeIf { it == "Stub WMS" } }
            // From here on, GetMap requests must reach the tile server, whose port the
            // capabilities named in OnlineResource.
            StubTileServer.route(stubPort)
            next(R.string.next)
            // The layer page offers the service's layer and CRS; its preview map, as drawn, asks the GetMap server for tiles.
            fun getMapDrawn(screen: android.app.Activity) = await { laidOut(screen.window.decorView).draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))); StubTileServer.REQUESTS.firstOrNull { "REQUEST=GetMap" in it && "LAYERS=rivers" in it } }.also { getMap ->
                assertTrue(getMap, getMap.startsWith("/localhost/stubwms?") && "CRS=EPSG:3857" in getMap)
                // Takes the BBOX value and splits it on a plain or percent-encoded comma, giving
                // minX, minY, maxX, maxY in metres.
                val bbox = Regex("BBOX=([^&]+)").find(getMap)!!.groupValues[1].split(",", "%2C").map { it.toDouble() }
                // Width of the whole Web Mercator world in metres, twice its half-extent.
                val size = 2 * 20037508.342789244
                // Recovers the zoom z by rounding log2(world width / box width), then takes the
                // tile side as world/2^z; e.g. a box 39135.76 m wide gives a ratio of 1024, so z
                // is 10 and the tile is 39135.76 m.
                val tile = size / (1 shl Math.round(Math.log(size / (bbox[2] - bbox[0])) / Math.log(2.0)).toInt())
                // The box must be exactly one tile tall at that zoom, within 0.01 m.
                assertEquals(getMap, tile, bbox[3] - bbox[1], 0.01)
                // a Web Mercator tile: the box starts on the tile grid of its zoom
                for (edge in listOf((bbox[0] + size / 2) / tile, (size / 2 - bbox[3]) / tile)) assertEquals(getMap, Math.round(edge).toDouble(), edge, 1e-6)
            }
            // The user picks Rivers and drops Roads, the first layer, picked by default.
            for (pos in listOf(1, 0)) await { laidOut(wizard.window.decorView).findViewById<RecyclerView>(R.id.recyclerview).let { it.scrollToPosition(pos); laidOut(wizard.window.decorView); it.findViewHolderForAdapterPosition(pos) } }.itemView.performClick()
            // Drawn after Rivers is picked, so a request naming LAYERS=rivers can only come from
            // the new choice.
            getMapDrawn(wizard)
            next(R.string.next)
            // Waits until the name page has put a default name into the field, then replaces it,
            // so the typed name is the one stored.
            await { wizard.findViewById<EditText>(R.id.et_layer_name)?.takeIf { it.text.isNotEmpty() } }.setText("Stub roads")
            next(R.string.next)
            // Waiting on isFinishing keeps the database query below from running before the wizard
            // has saved.
            await { wizard.isFinishing.takeIf { it } }

            // Exactly one row labelled Stub roads shows the layer was stored once.
            val stored = LayerDatabase.getInstance(app).queryLayers("label=?", arrayOf("Stub roads"), null)
            assertEquals(1, stored.size)
            // Back on the layer store, which reloads its list; user-defined layers come last, so the user scrolls to the end.
            val list = layers.get().findViewById<RecyclerView>(R.id.recyclerview)
            // The current adapter is kept so that the wait below can tell the reloaded list from
            // the old one by identity.
            val before = list.adapter
            layers.pause().resume()
            val count = await { list.adapter?.takeIf { it !== before }?.itemCount }
            // Scrolling to position count − 1 binds the last row, so rows() can find it.
            list.scrollToPosition(count - 1)
            await { rows(laidOut(list)).firstOrNull { it.text == "Stub roads" } }
            // Chosen as the map (stored as the map stores its choice), the layer asks the GetMap server for its tiles.
            cyclosmOverStubTiles(app)
            // commit() returns only after the write, so the map activity built below reads this id
            // when it starts.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("map.layer.id", stored[0].id).commit()
            // Requests left over from the wizard's preview are cleared, so only the map activity's
            // own tiles can satisfy getMapDrawn.
            StubTileServer.REQUESTS.clear()
            getMapDrawn(Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get())
        } finally {
            AppServices.getInstance(app).purchasedMask = 0
            capsServer.stop(0)
        }
    }

    /**
     * Runs the same flow only up to the layer page, with a GetMap address that is a path ending in
     * a slash and has no query.
     */
    @Test
    fun aWmsWhoseGetMapAddressEndsInASlashRequestsWellFormedTiles() {
        val app = RuntimeEnvironment.getApplication()
        // The server object is kept so that finally can stop it.
        val stub = StubTileServer.start(0)
        val stubPort = stub.address.port
        // The service's GetMap address is a path ending in "/", with no query.
        val caps = """<WMS_Capabilities version="1.3.0" xmlns="http://www.opengis.net/wms" xmlns:xlink="http://www.w3.org/1999/xlink">
            <Service><Name>WMS</Name><Title>Slash WMS</Title></Service><Capability><Request><GetMap><Format>image/png</Format>
            <DCPType><HTTP><Get><OnlineResource xlink:href="http://localhost:$stubPort/slashwms/"/></Get></HTTP></DCPType></GetMap></Request>
            <Layer><Title>Root</Title><CRS>EPSG:3857</CRS><EX_GeographicBoundingBox><westBoundLongitude>5.8</westBoundLongitude><eastBoundLongitude>15.1</eastBoundLongitude>
            <southBoundLatitude>47.2</southBoundLatitude><northBoundLatitude>55.1</northBoundLatitude></EX_GeographicBoundingBox><Layer><Name>lakes</Name><Title>Lakes</Title></Layer></Layer></Capability></WMS_Capabilities>""".toByteArray()
        val capsServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(200, caps.size.toLong()); it.responseBody.use { o -> o.write(caps) } }; start()
        }
        StubTileServer.route(capsServer.address.port)
        AppServices.getInstance(app).purchasedMask = 8
        bindAppService(app, LongRunningTaskService::class.java)
        try {
            val layers = pickInAddMapDialog(app.getString(R.string.add_wms_layer))
            val wizard = Robolectric.buildActivity(AddWMSLayerFragmentActivity2::class.java, shadowOf(layers.get()).nextStartedActivity).setup().get()
            fun next(label: Int) = await { rows(laidOut(wizard.window.decorView)).firstOrNull { it.text == app.getString(label) && it.isEnabled } }.performClick()
            await { wizard.findViewById<EditText>(R.id.et_caps) }.setText("http://localhost:${capsServer.address.port}/wms")
            next(R.string.bt_parse)
            await { wizard.findViewById<android.widget.TextView>(R.id.tv_service_title)?.text?.toString()?.takeIf { it == "Slash WMS" } }
            StubTileServer.route(stubPort)
            next(R.string.next)
            // Lakes is the only layer and is picked without a tap; the first recorded request
            // naming it is taken.
            val getMap = await { laidOut(wizard.window.decorView).draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))); StubTileServer.REQUESTS.firstOrNull { "LAYERS=lakes" in it } }
            // The query must begin right after the trailing slash, as /slashwms/?, and still carry
            // REQUEST=GetMap.
            assertTrue(getMap, getMap.startsWith("/localhost/slashwms/?") && "REQUEST=GetMap" in getMap)
        } finally {
            AppServices.getInstance(app).purchasedMask = 0
            capsServer.stop(0)
            stub.stop(0)
        }
    }
}
