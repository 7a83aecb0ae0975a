/*
 * Groups the search results of one category with a relevance score and maps the category string to
 * a title resource. It is parcelable through CategorizedResultsCreator.
 */
package com.miberen.mapapp

import android.os.Parcel
import android.os.Parcelable

import com.miberen.germany.R
import com.miberen.mapapp.search.SearchResult

import java.util.ArrayList

import unnamed.CategorizedResultsCreator

class CategorizedSearchResults(val category: String) : Parcelable {

    /**
     * Not written to the parcel, so its value is not kept through parceling.
     */
    @JvmField var relevance = -1f

    @JvmField val results: ArrayList<SearchResult> = arrayListOf()

    fun getTitleRes(): Int {
        // Matches exact, case-sensitive category names; any other name gets the unknown title.
        return when (category) {
            "Coordinate" -> R.string.coordinates
            "Nearby" -> R.string.nearby
            "POI" -> R.string.poi
            "Place Name" -> R.string.place_name
            "Route" -> R.string.route
            "Track" -> R.string.track
            "Waypoint" -> R.string.waypoints
            else -> R.string.unknown
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the category and then the results are written, so the creator must read them back
        // in this order.
        dest.writeString(category)
        dest.writeParcelableArray(results.toTypedArray(), 0)
    }

    companion object {
        @JvmField
        val CREATOR = CategorizedResultsCreator()
    }
}
