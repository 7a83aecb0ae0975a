package com.miberen.mapapp.search.nearby

import com.miberen.mapapp.search.SearchResult

/**
 * Search result for nearby searches.
 */
class NearbySearchResult(
    sourceId: String,
    title: String,
    latitude: Double,
    longitude: Double,
    address: String?,
) :
    SearchResult(sourceId, title, latitude, longitude, address) {

    /**
     * Any SearchResult can be equal; the coordinate check then comes from
     * SearchResult.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is SearchResult) {
            super.equals(other)
        } else false
    }

    /**
     * The base hash of the same fields.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        return result
    }
}
