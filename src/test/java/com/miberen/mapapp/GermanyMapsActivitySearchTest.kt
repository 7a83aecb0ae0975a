package com.miberen.mapapp

import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.miberen.germany.R
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.search.SearchResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SearchResultSheet
import unnamed.getCoordConverter

/** A coordinate typed into the map's search and submitted: the map moves there and the result sheet shows the position. */
@RunWith(RobolectricTestRunner::class)
class GermanyMapsActivitySearchTest {

    @Test
    fun searchesATypedCoordinateAndShowsIt() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        bindAppService(app, TrackingService::class.java)
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get()

        // The toolbar's Search, then the coordinate typed into the search field and submitted.
        assertEquals(true, shadowOf(map).clickMenuItem(R.id.menu_search))
        val field = map.actionModeHelper.searchActionMode!!.customView as SearchView
        field.setQuery("50.5, 8.25", true)

        val sheet = await { map.supportFragmentManager.findFragmentByTag("bottom_sheet_frag") as? SearchResultSheet }
        val shown = await { sheet.view?.takeIf { it.findViewById<TextView>(R.id.tv_coords).text.isNotEmpty() } }
        assertEquals("50.5, 8.25", shown.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(getCoordConverter(app).formatCoordinates(", ", 50.5, 8.25), shown.findViewById<TextView>(R.id.tv_coords).text.toString())
        val center = await { map.tileMapView.fillMapCenter(AGeoPoint()).takeIf { Math.abs(it.latitude - 50.5) < 1e-4 } }
        assertEquals(8.25, center.longitude, 1e-4)
    }

    @Test
    fun twoResultsAtOnePlaceFromTwoProvidersAreOneInAHashSet() {
        val typed = SearchResult("coordinates", "50.5, 8.25", 50.5, 8.25, null)
        val named = SearchResult("places", "Marburg", 50.5, 8.25, "Marburg, Hesse")
        assertEquals(typed, named)
        assertEquals(1, hashSetOf(typed, named).size)
    }
}
