package com.miberen.mapapp

import android.app.AlertDialog
import android.content.Intent
import android.graphics.RectF
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tileserver.StubTileServer
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.search.SearchResult
import unnamed.ExportHolder
import unnamed.GeoConstants
import unnamed.LayerDatabase
import unnamed.ListItem
import unnamed.LocationFix
import unnamed.MeasureModel
import unnamed.RouteBuilder
import unnamed.RouteDatabase
import unnamed.RouteEditDialogFragment
import unnamed.RouteOverlay
import unnamed.WayPointManager
import unnamed.WayPointOverlay

/** Each "show on the map" request (ACTION_VIEW with com.miberen.view.what, as its sender builds it) reaches the map: item drawn, map centred, its sheet or action mode shown. */
@RunWith(RobolectricTestRunner::class)
class MapViewRequestsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the map screen with the request; runs it until [shown] finds the texts the user sees (in the bottom sheet, or anywhere on screen). */
    private fun show(what: String, shown: GermanyMapsActivity.(sheet: List<String>, screen: List<String>) -> Boolean, extras: Intent.() -> Unit): GermanyMapsActivity {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lic.accepted", true).commit()
        StubTileServer.route(StubTileServer.start(0).address.port)
        // The screen and its sheets bind the tracking service, as on a device.
        bindAppService(app, TrackingService::class.java)
        val intent = Intent(app, GermanyMapsActivity::class.java).setAction(Intent.ACTION_VIEW).putExtra("com.miberen.view.what", what).apply(extras)
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java, intent).setup().get()
        fun texts(v: View?): List<String> = when (v) { is TextView -> listOf(v.text.toString()); is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }; else -> emptyList() }
        fun sheet() = texts(map.supportFragmentManager.findFragmentByTag("bottom_sheet_frag")?.view)
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (map.shown(sheet(), texts(map.window.decorView))) return map
            Thread.sleep(25)
        }
        throw AssertionError("not shown: sheet " + sheet() + ", screen " + texts(map.window.decorView))
    }

    private fun assertCentredOn(map: GermanyMapsActivity, lat: Double, lon: Double) {
        val c = map.getMapView().fillMapCenter(AGeoPoint(0.0, 0.0))
        assertEquals(lat, c.latitude, 0.01); assertEquals(lon, c.longitude, 0.01)
    }

    private fun waypoint(lat: Double, lon: Double, name: String) =
        WayPointManager.getInstance(app).addWayPoint(WayPoint(lat, lon, System.currentTimeMillis(), name), false)

    private fun route(name: String) =
        RouteDatabase.getInstance(app).saveRoutePoints(arrayListOf(LocationFix(50.0, 8.0), LocationFix(50.2, 8.4)), name, false)!![0]

    /** Recorded as the tracking service records: two fixes, then the recording is saved with a name. */
    private fun track(name: String): Long {
        val tracks = ExportHolder.getInstance(app)
        for ((lat, lon) in listOf(48.0 to 11.0, 48.4 to 11.6)) tracks.addLocation(Location("gps").apply { latitude = lat; longitude = lon; time = 1000 }, 0f, 0f, null)
        return tracks.saveRecording(name, null, null, -1)
    }

    @Test
    fun waypointIds() {
        val id = waypoint(52.52, 13.40, "Brandenburger Tor")
        val map = show("com.miberen.view.wpoints_ids", { sheet, _ -> "Brandenburger Tor" in sheet }) { putExtra("wps_ids", longArrayOf(id)) }
        assertEquals(listOf(id), (map.overlayManager.getOrCreateOverlay(2) as WayPointOverlay).points.map { it.id })
        assertCentredOn(map, 52.52, 13.40)
    }

    @Test
    fun routeIds() {
        val id = route("Taunus")
        val map = show("com.miberen.view.route", { sheet, _ -> "Taunus" in sheet }) { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP; putExtra("routeIds", longArrayOf(id)) }
        assertEquals(listOf(id), (map.overlayManager.getOrCreateOverlay(10) as RouteBuilder).routes.keys.toList())
        assertCentredOn(map, 50.1, 8.2)
    }

    @Test
    fun trackIds() {
        val id = track("Isar")
        val map = show("com.miberen.view.tracks", { sheet, _ -> "Isar" in sheet }) { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP; putExtra("trackIds", longArrayOf(id)); putExtra("centerMapOnTrack", true) }
        assertEquals(listOf(id), map.overlayManager.routeOverlay.trackIds.toList())
        assertCentredOn(map, 48.2, 11.3)
    }

    @Test
    fun trackSegment() {
        val id = track("Lech")
        val map = show("com.miberen.view.track_segment", { sheet, _ -> "Lech" in sheet }) { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP; putExtra("trackId", id); putExtra("track.segment", 0) }
        assertEquals(listOf(id), map.overlayManager.routeOverlay.trackIds.toList())
        assertCentredOn(map, 48.2, 11.3)
    }

    @Test
    fun editRoute() {
        val id = route("Main")
        // The route editor's action mode shows the route's length (about 36.2 km) and holds its points.
        val length = app.getString(R.string.length_0, "36")
        val map = show("com.miberen.edit.route", { _, screen -> screen.any { it.startsWith(length) } }) { putExtra("routeIds", longArrayOf(id)) }
        assertEquals(2, (map.overlayManager.getOverlay(9) as RouteOverlay).routePoints.size)
        assertCentredOn(map, 50.1, 8.2)
    }

    @Test
    fun editRoutePointAfterMiddleAnchor() {
        val id = route("Nidda")
        val map = show("com.miberen.edit.route", { _, screen -> screen.any { it.startsWith(app.getString(R.string.length_0, "36")) } }) { putExtra("routeIds", longArrayOf(id)) }
        val overlay = map.overlayManager.getOverlay(9) as RouteOverlay
        val edit = overlay.routeEditCallback
        val mode = map.actionModeHelper.routeActionMode!!
        fun menu(title: Int) = mode.menu.let { m -> edit.onActionItemClicked(mode, (0 until m.size()).map { m.getItem(it) }.first { it.title.toString() == app.getString(title) }) }
        // A point appended, then the route reversed: that point comes first, and the next point goes in right after it.
        edit.addPoint(AGeoPoint(50.4, 8.4), false)
        menu(R.string.reverse_route)
        edit.addPoint(AGeoPoint(50.3, 8.6), false)
        val inserted = listOf(AGeoPoint(50.4, 8.4), AGeoPoint(50.3, 8.6), AGeoPoint(50.2, 8.4), AGeoPoint(50.0, 8.0))
        assertEquals(inserted, overlay.routePoints.toList())
        // About 72.4 km: the segments to both neighbours in place of the one between them.
        assertEquals(GeoConstants.pathLength(inserted), overlay.routeLength, 1.0)
        menu(R.string.undo)
        assertEquals(GeoConstants.pathLength(listOf(AGeoPoint(50.4, 8.4), AGeoPoint(50.2, 8.4), AGeoPoint(50.0, 8.0))), overlay.routeLength, 1.0)
        // Redone, the point is back after its anchor.
        menu(R.string.redo)
        assertEquals(inserted, overlay.routePoints.toList())
        assertEquals(GeoConstants.pathLength(inserted), overlay.routeLength, 1.0)
    }

    @Test
    fun routeSheetEditStoresPickedFolder() {
        val routes = RouteDatabase.getInstance(app)
        routes.createFolder(app, "Hessen")
        val folderId = (routes.queryRoutes("itemType=?", arrayOf("1"), null, null).single() as ListItem).id
        val id = route("Taunus")
        val map = show("com.miberen.view.route", { sheet, _ -> "Taunus" in sheet }) { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP; putExtra("routeIds", longArrayOf(id)) }
        /** Opens the sheet's Edit dialog, lets [change] act on it and saves it. */
        fun editAndSave(change: AlertDialog.() -> Unit) {
            map.supportFragmentManager.findFragmentByTag("bottom_sheet_frag")!!.requireView().findViewById<View>(R.id.bt_edit).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = (map.supportFragmentManager.findFragmentByTag("dialog") as RouteEditDialogFragment).dialog as AlertDialog
            shadowOf(Looper.getMainLooper()).idle()
            dialog.change()
            shadowOf(Looper.getMainLooper()).idle()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The folder picked in the dialog's spinner holds the route once saved.
        editAndSave { findViewById<Spinner>(R.id.spinner_folder).setSelection(1) }
        assertEquals(folderId, routes.getRoute(id).parentId)
        // Renamed with no new pick, the route stays in its folder.
        editAndSave { findViewById<TextView>(R.id.et_name).text = "Feldberg" }
        assertEquals("Feldberg" to folderId, routes.getRoute(id).let { it.name to it.parentId })
    }

    @Test
    fun measureWaypoints() {
        // One degree of latitude apart: the measure action mode shows about 111 km.
        val ids = longArrayOf(waypoint(50.0, 8.0, "A"), waypoint(51.0, 8.0, "B"))
        val map = show("measure_wps", { _, screen -> screen.any { it.startsWith("111") } }) { putExtra("wps_ids", ids) }
        assertEquals(2, (map.overlayManager.getOverlay(26) as MeasureModel).points.size)
    }

    @Test
    fun cachedLayer() {
        // An area of an overlay layer cached as the caching task records it: the map shows that overlay (with its opacity button) over the area.
        val layerId = LayerDatabase.getInstance(app).getSelectableLayers(true, false, null)[1].id
        val layer = BulkDownloadManager.getTiledMapLayer(app, BulkDownloadManager.CachedMapInfo().apply { layerLongId = layerId })!!
        val id = BulkDownloadManager.getInstance(app).addCachedMap(app, "bbox", "Harz", layer, BBox84(51.9, 10.9, 51.6, 10.3), 10, 12, 40, -1)
        val map = show("com.miberen.cached_layer", { _, _ -> getMapView().getTiledOverlay()?.id == layer.id }) { putExtra("blkDlId", id) }
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.bt_opacity).visibility)
        assertCentredOn(map, 51.75, 10.6)
    }

    @Test
    fun searchResults() {
        // The checked rows of the search result list, as the search providers make them (source, title, position).
        val results = arrayListOf(SearchResult("WGS84", "Marienplatz", 48.137, 11.575, null), SearchResult("WGS84", "Olympiapark", 48.175, 11.552, null))
        val map = show("com.miberen.view.searchresults", { _, _ -> overlayManager.tileInfoOverlay?.results?.size == 2 }) { putParcelableArrayListExtra("searchResults", results) }
        assertEquals(listOf("Marienplatz", "Olympiapark"), map.overlayManager.tileInfoOverlay!!.results.map { it.title })
        assertCentredOn(map, 48.156, 11.5635)
    }

    @Test
    fun trimBBox() {
        // The frame's screen edges, as the trim action mode hands them to the caching screen and that screen hands them back.
        val box = RectF(40f, 120f, 300f, 500f)
        val map = show("bd_am", { _, screen -> app.getString(R.string.next) in screen }) { putExtra("trimBBoxState", box) }
        assertEquals(box, map.overlayManager.routeArrowOverlay!!.initialRect)
    }
}
