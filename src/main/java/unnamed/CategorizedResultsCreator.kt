package unnamed

import android.os.Parcel
import android.os.Parcelable

import com.miberen.mapapp.CategorizedSearchResults
import com.miberen.mapapp.search.SearchResult

/**
 * Reads a CategorizedSearchResults in the order writeToParcel wrote it: the category, then the
 * array of results.
 */
class CategorizedResultsCreator : Parcelable.Creator<CategorizedSearchResults> {
    override fun createFromParcel(parcel: Parcel): CategorizedSearchResults {
        val categorized = CategorizedSearchResults(parcel.readString() ?: "")
        parcel.readParcelableArray(SearchResult::class.java.classLoader)?.forEach {
            categorized.results.add(it as SearchResult)
        }
        return categorized
    }

    override fun newArray(size: Int): Array<CategorizedSearchResults?> = arrayOfNulls(size)
}
