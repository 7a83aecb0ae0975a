package com.miberen.mapapp

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.SearchView
import com.miberen.germany.R
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.laidOut
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.search.SearchResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SearchEngine
import unnamed.SearchResultSheet
import unnamed.SearchResultsFragment
import unnamed.SearchResultsHolder
import unnamed.getCoordConverter
import java.time.Duration

/** A coordinate typed into the map's search and submitted: the map moves there and the result sheet shows the position. */
@RunWith(RobolectricTestRunner::class)
class GermanyMapsActivitySearchTest {

    @Test
    fun searchesATypedCoordinateAndShowsIt() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        // Without this, bindService hands the screen a null binder.
        bindAppService(app, TrackingService::class.java)
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get()

        // The toolbar's Search, then the coordinate typed into the search field and submitted.
        assertEquals(true, shadowOf(map).clickMenuItem(R.id.menu_search))
        // The search action mode exists only after the menu click above; its custom view is the
        // search field.
        val field = map.actionModeHelper.searchActionMode!!.customView as SearchView
        // Passing true submits the query as well as setting it.
        field.setQuery("50.5, 8.25", true)

        // The sheet is added later, so await polls until the fragment appears.
        val sheet = await { map.supportFragmentManager.findFragmentByTag("bottom_sheet_frag") as? SearchResultSheet }
        // The sheet may be shown before its coordinates are filled in, so the wait also needs
        // tv_coords to hold text.
        val shown = await { sheet.view?.takeIf { it.findViewById<TextView>(R.id.tv_coords).text.isNotEmpty() } }
        assertEquals("50.5, 8.25", shown.findViewById<TextView>(R.id.tv_name).text.toString())
        // The expected text uses the app's own coordinate converter, so the check follows whatever
        // format it produces.
        assertEquals(getCoordConverter(app).formatCoordinates(", ", 50.5, 8.25), shown.findViewById<TextView>(R.id.tv_coords).text.toString())
        // The map may still be moving, so the wait lasts until the latitude is within 1e-4 of
        // 50.5.
        val center = await { map.tileMapView.fillMapCenter(AGeoPoint()).takeIf { Math.abs(it.latitude - 50.5) < 1e-4 } }
        assertEquals(8.25, center.longitude, 1e-4)
    }

    @Test
    fun twoResultsAtOnePlaceFromTwoProvidersAreOneInAHashSet() {
        val typed = SearchResult("coordinates", "50.5, 8.25", 50.5, 8.25, null)
        val named = SearchResult("places", "Marburg", 50.5, 8.25, "Marburg, Hesse")
        // Only the position is shared: source, title and description all differ, yet the test
        // expects equality.
        assertEquals(typed, named)
        // A set of size 1 also needs the two hash codes to match.
        assertEquals(1, hashSetOf(typed, named).size)
    }

    @Test
    fun aResultCheckedAfterTheBarWasClosedOpensItAgain() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        bindAppService(app, TrackingService::class.java)
        val places = CategorizedSearchResults("Place Name").apply {
            results.add(SearchResult("test", "Brocken", 51.8, 10.6, "Harz"))
            results.add(SearchResult("test", "Wurmberg", 51.76, 10.62, "Harz"))
        }
        (SearchEngine.defaultSource.getInstance(app) as SearchEngine).lastResult = SearchResultsHolder("Harz", arrayListOf(places))
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get()
        val results = SearchResultsFragment()
        // commitNow attaches the fragment at once, so its list view is there for the clicks.
        map.supportFragmentManager.beginTransaction().add(android.R.id.content, results).commitNow()
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Flat positions: the category at 0, its two results at 1 and 2.
        fun check(position: Int) = laidOut(map.window.decorView).let {
            // laidOut runs first so getChildAt finds the row; child index equals flat position
            // only while every row is on screen.
            results.listView.performItemClick(results.listView.getChildAt(position), position, results.listView.getItemIdAtPosition(position))
            idle()
        }
        fun bar() = map.window.decorView.findViewById<ActionBarContextView>(R.id.action_mode_bar)

        check(1)
        assertEquals("1", bar().title.toString())
        // The bar closed with its Done button, the first row still checked; then the second row checked.
        map.window.decorView.findViewById<View>(R.id.action_mode_close_button).performClick()
        idle()
        assertEquals(View.GONE, bar().visibility)
        // Row 1 stays checked after the bar closes, so checking row 2 brings the bar back with a
        // count of 2.
        check(2)
        assertEquals(View.VISIBLE, bar().visibility)
        assertEquals("2", bar().title.toString())
    }
}
