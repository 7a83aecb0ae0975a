package com.miberen.mapapp

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.PowerManager
import com.miberen.germany.R
import com.miberen.mapapp.lists.RouteListActivity
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.laidOut
import com.miberen.mapapp.lists.rows
import com.miberen.mapapp.model.RouteInstruction
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import org.robolectric.util.ReflectionHelpers
import android.view.View
import android.widget.TextView
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Date
import androidx.preference.PreferenceManager
import com.miberen.navigation.DisplayedInstruction
import com.miberen.views.RouteSignView
import unnamed.CLabelBase
import unnamed.ItemSelectDialogFragment
import unnamed.LocationFix
import unnamed.Maneuver
import unnamed.NavigationState
import unnamed.Route
import unnamed.RouteNavigator
import unnamed.RoutePoint
import unnamed.RouteDatabase
import unnamed.RouteDetailsFragment
import unnamed.WayPointManager
import unnamed.WaypointSelectDialog
import unnamed.CViewBase
import unnamed.TripDataUtil
import unnamed.ExportHolder
import unnamed.TrackSaveDialogFragment

/** The trip master's record button records the fixes the tracking service gets; stop and save store the named track and show it on the map. */
@RunWith(RobolectricTestRunner::class)
class TrackingServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val lm = app.getSystemService(LocationManager::class.java)

    /** A device where the user allowed location (also in the background), GPS is on and battery optimisation is off. */
    private fun device(): TrackingService {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        return bindAppService(app, TrackingService::class.java)
    }

    private var fixes = 0L

    /** A GPS fix, each one with its own time. */
    private fun fix(lat: Double, lon: Double, speed: Float = 0f) =
        Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; accuracy = 5f; this.speed = speed; time = System.currentTimeMillis() + fixes++ }.also { shadowOf(lm).simulateLocation(it) }

    @Test
    fun recordStopAndSaveATrack() {
        device()

        val tracks = ExportHolder.getInstance(app)
        // Unpaid, recording starts only while fewer than 5 tracks are stored: earlier tests' tracks are deleted.
        tracks.deleteTracks(tracks.queryTracks(null, null, null).map { it.id }.toLongArray())
        val trip = Robolectric.buildActivity(TripMasterActivity::class.java, Intent(app, TripMasterActivity::class.java)).setup().get()
        await { trip.controller }
        shadowOf(trip).clickMenuItem(160901) // "Record track"
        var last = 0L
        listOf(52.5163 to 13.3777, 52.5163 to 13.4027, 52.5343 to 13.4027).forEachIndexed { i, (lat, lon) ->
            shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; accuracy = 5f; time = (System.currentTimeMillis() + i * 600_000L).also { last = it } })
            await<Any> { tracks.loadUnsavedRecord(app, 0L)?.takeIf { it.pointCount == i + 1 } }
        }
        shadowOf(trip).clickMenuItem(160905) // "Stop" in the record menu
        val save = await { trip.supportFragmentManager.findFragmentByTag("dialog") as? TrackSaveDialogFragment }
        // The name offered is the time of the recording's last fix.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(last)), save.etName.text.toString())
        save.etName.setText("Evening ride")
        (save.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val shown = await { shadowOf(trip).nextStartedActivity }
        val track = tracks.queryTracks("recording=?", arrayOf("0"), null).single()
        assertEquals(listOf("Evening ride", 3), listOf(track.name, track.pointCount))
        // About 1.7 km east, then 2.0 km north.
        assertEquals(3.7, track.distance / 1000, 0.05)
        assertArrayEquals(longArrayOf(track.id), shown.getLongArrayExtra("trackIds"))
    }

    /** A recording paused while a Go to runs keeps its fixes when saved: the fix since the pause is not added. */
    @Test
    fun savingARecordingPausedDuringGotoAddsNoFix() {
        val service = device()
        val tracks = ExportHolder.getInstance(app)
        tracks.deleteTracks(tracks.queryTracks(null, null, null).map { it.id }.toLongArray())
        WayPointManager.getInstance(app).addWayPoint(WayPoint("Goto Pause i46", 52.5245, 13.4050, System.currentTimeMillis(), 12), false)
        val trip = Robolectric.buildActivity(TripMasterActivity::class.java, Intent(app, TripMasterActivity::class.java)).setup().get()
        await { trip.controller }
        shadowOf(trip).clickMenuItem(160901) // "Record track"
        handledFix(service, 52.5163, 13.3777)
        await<Any> { tracks.loadUnsavedRecord(app, 0L)?.takeIf { it.pointCount == 1 } }
        shadowOf(trip).clickMenuItem(160904) // "Pause"
        shadowOf(trip).clickMenuItem(160911) // Actions → "Go to"
        val picker = await { trip.supportFragmentManager.findFragmentByTag("dialog") as? WaypointSelectDialog }
        (await { rows(laidOut(picker.requireView())).firstOrNull { it.text == "Goto Pause i46" } }.parent as View).performClick()
        handledFix(service, 52.5200, 13.4050)
        shadowOf(trip).clickMenuItem(160905) // "Stop" in the record menu
        val save = await { trip.supportFragmentManager.findFragmentByTag("dialog") as? TrackSaveDialogFragment }
        (save.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { tracks.queryTracks("recording=?", arrayOf("0"), null).singleOrNull() }
        assertEquals(1, tracks.queryTracks("recording=?", arrayOf("0"), null).single().pointCount)
    }

    /** The trip master shows the recorded fixes' speeds, average, bearing and duration, each field named. */
    @Test
    fun tripMasterValuesOfThreeFixes() {
        device()
        val tracks = ExportHolder.getInstance(app)
        tracks.deleteTracks(tracks.queryTracks(null, null, null).map { it.id }.toLongArray())
        // The fields the user chose for the 8 cells: speed, average, max. speed, bearing, duration, distance, compass, compass rose.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(TripMasterActivity::class.java.name + "_port", "1,2,3,14,12,5,18,19").commit()
        try {
            val trip = Robolectric.buildActivity(TripMasterActivity::class.java, Intent(app, TripMasterActivity::class.java)).setup().get()
            await { trip.controller }
            shadowOf(trip).clickMenuItem(160901) // "Record track"
            // One fix a second, at 3, 6 and 9 m/s eastwards: 6 m, then 9 m.
            listOf(13.3777 to 3f, 13.3777886 to 6f, 13.3779214 to 9f).forEachIndexed { i, (lon, speed) ->
                if (i > 0) Thread.sleep(1000)
                fix(52.5163, lon, speed)
                await<Any> { tracks.loadUnsavedRecord(app, 0L)?.takeIf { it.pointCount == i + 1 } }
            }
            awaitShown(trip, TripDataUtil.BEARING, "90 °")
            assertEquals(listOf("32.4 km/h", "32.4 km/h", "0:00 h", "15 m"), listOf(1, 3, 12, 5).map { shown(trip, it) })
            // 15 m in about 2 s, well below the top speed.
            assertEquals(27.0, shown(trip, TripDataUtil.AVG_SPEED).substringBefore(' ').toDouble(), 6.0)
            val cells = trip.tripMasterController.viewIds.entries.associate { (v, type) -> type to v as CViewBase }
            assertEquals(listOf("Speed", "Average speed", "Max. speed", "Bearing", "Duration", "Trip distance", "Compass", "Compass rose"),
                listOf(1, 2, 3, 14, 12, 5, 18, 19).map { cells.getValue(it).labelView.text.toString() })
            shadowOf(trip).clickMenuItem(160904) // "Pause"
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("0:00 h", shown(trip, TripDataUtil.DURATION))
        } finally {
            // The paused recording is discarded as the unsaved-track screen's Delete does: later fixes would join it.
            tracks.loadUnsavedRecord(app, 0L)?.let { tracks.deleteTracks(longArrayOf(it.id)) }
        }
    }

    /** The value and unit the trip master shows in its field of [type]. */
    private fun shown(trip: TripMasterActivity, type: Int) = (trip.tripMasterController.viewIds.entries.first { it.value == type }.key as CLabelBase)
        .let { "${(it.valueView as TextView).text} ${it.unitView?.text}" }

    /** Lets the trip master refresh its fields (every 500 ms while the service runs) until field [type] shows [value]. */
    private fun awaitShown(trip: TripMasterActivity, type: Int, value: String) {
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); if (shown(trip, type) == value) return; Thread.sleep(25) }
        assertEquals(value, shown(trip, type))
    }

    /** A fix the service has handled. */
    private fun handledFix(service: TrackingService, lat: Double, lon: Double) = fix(lat, lon).let { await { service.lastFixLocation?.takeIf { l -> l.latitude == lat && l.longitude == lon && l.time == it.time } } }

    /** Trip master → Actions → Go to: the picked waypoint (one without description) is the target, named by its name; the distance to it is shown. */
    @Test
    fun goToAWaypointFromTheTripMaster() {
        device()
        WayPointManager.getInstance(app).addWayPoint(WayPoint("Goto Rathaus i33", 52.5245, 13.4050, System.currentTimeMillis(), 12), false)
        val trip = Robolectric.buildActivity(TripMasterActivity::class.java, Intent(app, TripMasterActivity::class.java)).setup().get()
        val service = await { trip.controller }.service
        shadowOf(trip).clickMenuItem(160911) // Actions → "Go to"
        val picker = await { trip.supportFragmentManager.findFragmentByTag("dialog") as? WaypointSelectDialog }
        (await { rows(laidOut(picker.requireView())).firstOrNull { it.text == "Goto Rathaus i33" } }.parent as View).performClick()
        assertEquals("Goto Rathaus i33", service.gotoWayPoint?.name)
        handledFix(service, 52.5200, 13.4050) // 501 m south of it
        awaitShown(trip, TripDataUtil.DISTANCE_TO_TARGET, "501 m")
    }

    /** Trip master → Actions → Start route: the picked 3-point route is followed point by point to its end (following stops there). */
    @Test
    fun followAStoredRouteToItsEnd() {
        device()
        val points = listOf(52.5163 to 13.3777, 52.5163 to 13.4027, 52.5343 to 13.4027)
        RouteDatabase.getInstance(app).saveRoutePoints(ArrayList(points.map { (lat, lon) -> LocationFix(lat, lon) }), "Follow loop i33", false)
        val trip = Robolectric.buildActivity(TripMasterActivity::class.java, Intent(app, TripMasterActivity::class.java)).setup().get()
        val service = await { trip.controller }.service
        shadowOf(trip).clickMenuItem(160914) // Actions → "Start route"
        val picker = await { trip.supportFragmentManager.findFragmentByTag("dialog") as? ItemSelectDialogFragment }
        (await { rows(laidOut(picker.requireView())).firstOrNull { it.text == "Follow loop i33" } }.parent as View).performClick()
        // At the start the next point is 1.7 km east; there, 2 km north; then the end.
        handledFix(service, 52.5163, 13.3777)
        handledFix(service, 52.5163, 13.3777)
        awaitShown(trip, TripDataUtil.DISTANCE_TO_TARGET, "1.7 km")
        handledFix(service, 52.5163, 13.4027)
        awaitShown(trip, TripDataUtil.DISTANCE_TO_TARGET, "2 km")
        handledFix(service, 52.5343, 13.4027)
        assertEquals(false, service.hasState(1024))
        awaitShown(trip, TripDataUtil.DISTANCE_TO_TARGET, "0 m")
    }

    /** A recording paused and continued keeps one 500 ms update loop of the trip master, not one more per status message. */
    @Test
    fun pausedAndContinuedRecordingKeepsOneUpdateLoop() {
        val service = device()
        val tracks = ExportHolder.getInstance(app)
        tracks.deleteTracks(tracks.queryTracks(null, null, null).map { it.id }.toLongArray())
        val trip = Robolectric.buildActivity(TripMasterActivity::class.java, Intent(app, TripMasterActivity::class.java)).setup().get()
        await { trip.controller }
        shadowOf(trip).clickMenuItem(160901) // "Record track"
        handledFix(service, 52.5163, 13.3777)
        await { service.state.takeIf { it and 0x80 != 0 } }
        shadowOf(trip).clickMenuItem(160904) // "Pause"
        await { service.state.takeIf { it and 0x100 != 0 } }
        shadowOf(trip).clickMenuItem(160906) // "Continue"
        handledFix(service, 52.5164, 13.3778)
        await { service.state.takeIf { it and 0x80 != 0 } }
        shadowOf(Looper.getMainLooper()).idle()
        val queued = generateSequence(ReflectionHelpers.getField<Message?>(Looper.getMainLooper().queue, "mMessages")) { ReflectionHelpers.getField<Message?>(it, "next") }
        assertEquals(1, queued.count { it.target === trip.handler && it.what == 2 })
    }

    /** The trip master's status line: once navigation ends beside a paused recording, it shows "Track paused" again. */
    @Test
    fun statusLineShowsThePausedRecordingAfterNavigationEnds() {
        device()
        val trip = Robolectric.buildActivity(TripMasterActivity::class.java, Intent(app, TripMasterActivity::class.java)).setup().get()
        TripMasterActivity.updateStatusView(trip, 0x100 or 0x400) // paused and navigation
        TripMasterActivity.updateStatusView(trip, 0x100) // paused
        val main = trip.statusViewFlipper.findViewById<TextView>(R.id.status_textview_multi_main)
        assertEquals(listOf(View.VISIBLE, app.getString(R.string.track_paused)), listOf(main.visibility, main.text.toString()))
    }

    /** Route details → "Start route": the tracking service follows the route and the map is opened on it. */
    @Test
    fun startARouteFromItsDetails() {
        val service = device()
        cyclosmOverStubTiles(app)
        val id = RouteDatabase.getInstance(app).saveRoutePoints(arrayListOf(LocationFix(52.52, 13.40), LocationFix(52.53, 13.41)), "Details loop i33", false)!![0]
        val list = Robolectric.buildActivity(RouteListActivity::class.java).setup().get()
        await { rows(laidOut(list.window.decorView)).firstOrNull { it.text.toString() == "Details loop i33" } }.performClick()
        val details = Robolectric.buildActivity(P2PRouteDetailsFragmentActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The user taps "Start route" once the screen shows the route (read on IO).
        await { details.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? RouteDetailsFragment)?.route } }
        shadowOf(details).clickMenuItem(1) // "Start route"
        val shown = await { shadowOf(details).nextStartedActivity }
        assertArrayEquals(longArrayOf(id), shown.getLongArrayExtra("routeIds"))
        assertEquals(true, service.hasState(32 or 1024))
    }

    /** Following a route with turn instructions: the turn at the next point is shown once the point before it is passed, and spoken 28 m before it. */
    @Test
    fun turnOfTheNextPointShownAndSpokenOnApproach() {
        val (navigator, turn) = routeNorthWithTurnAt(2)
        navigator.updateNavigation(app, at(52.5000, 13.40)) // at the start: the second point is the next
        assertEquals(turn.text, navigator.updateNavigation(app, at(52.5010, 13.40)).instruction?.text) // second point passed, the turn 111 m ahead
        assertEquals(turn.text, navigator.updateNavigation(app, at(52.50175, 13.40)).announcement)
    }

    /** Back on the route after leaving it: the turn at the end of the segment rejoined is shown. */
    @Test
    fun turnShownAfterRejoiningTheRoute() {
        val (navigator, turn) = routeNorthWithTurnAt(3)
        navigator.updateNavigation(app, at(52.5000, 13.40))
        repeat(3) { navigator.updateNavigation(app, at(52.5005, 13.4015)) } // 100 m east of the route: off it
        val back = navigator.updateNavigation(app, at(52.5025, 13.40)) // on the route, 56 m before the turn
        assertEquals(listOf(NavigationState.OnRoute, turn.text), listOf(back.state, back.instruction?.text))
    }

    /** The sign view of a roundabout turn, saved and restored (the screen turned): the exit's angle, its number and the distance text are kept. */
    @Test
    fun roundaboutSignKeepsItsExitWhenTheScreenTurns() {
        val shown = DisplayedInstruction(Maneuver.UseRoundabout).apply { text = "Take the second exit"; turnAngle = 90.0; exitNumber = 2; distanceText = "120 m" }
        val states = SparseArray<Parcelable>()
        RouteSignView(app, null).apply { id = 1; setTurnInstruction(shown) }.saveHierarchyState(states)
        val parcel = Parcel.obtain().apply { writeParcelable(states[1], 0); setDataPosition(0) }
        states.put(1, parcel.readParcelable(RouteSignView::class.java.classLoader))
        val restored = RouteSignView(app, null).apply { id = 1; restoreHierarchyState(states) }
        val instruction = ReflectionHelpers.getField<DisplayedInstruction>(restored, "instruction")
        assertEquals(listOf(90.0, 2, "120 m"), listOf(instruction.turnAngle, instruction.exitNumber, instruction.distanceText))
    }

    /** Five route points 111 m apart due north along 13.40° E, the only turn instruction at point [turnAt]. */
    private fun routeNorthWithTurnAt(turnAt: Int): Pair<RouteNavigator, RouteInstruction> {
        val points = (0..4).map { RoutePoint(52.5 + it * 0.001, 13.40, 0f) }
        val turn = RouteInstruction().apply { text = "Turn left onto Hauptstraße"; sign = Maneuver.TurnLeft; startIndex = turnAt }
        points[turnAt].instruction = turn
        return RouteNavigator(Route(null, points, listOf(turn), null)) to turn
    }

    /** A GPS fix at the position, not handed to the location manager. */
    private fun at(lat: Double, lon: Double) = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; accuracy = 5f }
}
