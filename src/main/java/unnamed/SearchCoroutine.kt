package unnamed

import android.location.Location
import android.widget.Toast
import com.miberen.germany.R
import com.miberen.mapapp.CategorizedSearchResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The map's search for a submitted query (SearchSuggestionListener): the search engine searches
 * the map view's visible box (BackgroundJob kind 27) in the background, then the results are
 * shown on the map, or a toast tells that nothing was found.
 */
class SearchCoroutine(
    private val request: SearchRequest,
    private val query: String,
    private val location: Location?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val results = withContext(Dispatchers.IO, BackgroundJob(request, query, location, null, 27) as suspend CoroutineScope.() -> Any?) as List<CategorizedSearchResults>?
        val activity = request.activity ?: return
        if (results.isNullOrEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.nothing_found_for_0, query), Toast.LENGTH_SHORT).show()
        } else {
            activity.showSearchResults(results.flatMap { it.results })
        }
    }
}
