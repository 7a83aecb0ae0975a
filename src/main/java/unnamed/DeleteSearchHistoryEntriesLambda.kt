/*
 * Runs the two-step loading of the search history screen. Mode 0 shows the progress container,
 * runs SearchHistoryCoroutine mode 0 on the IO dispatcher, hides the container and launches a new
 * instance in mode 1 on the activity's scope. Mode 1 fetches the entry count on IO, then updates
 * the activity's text views, delete button and closeOnClick flag.
 */
package unnamed

import android.view.View
import com.miberen.germany.R
import com.miberen.mapapp.prefs.DeleteSearchHistoryEntriesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutine steps of [DeleteSearchHistoryEntriesActivity]: mode 0 runs the background work while the progress
 * container is shown and then starts mode 1, which shows the number of search history entries.
 */
class DeleteSearchHistoryEntriesLambda(val activity: DeleteSearchHistoryEntriesActivity, val mode: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                activity.prgContainer.setVisibility(View.VISIBLE)
                // withContext suspends until the IO work returns, so the progress container stays
                // visible for the whole of that work.
                withContext(Dispatchers.IO, SearchHistoryCoroutine(activity, null, 0) as suspend CoroutineScope.() -> Any?)
                activity.prgContainer.setVisibility(View.GONE)
                activity.scope.launch(block = DeleteSearchHistoryEntriesLambda(activity, 1))
            }
            else -> {
                // SearchHistoryCoroutine mode 1 yields a Number. A count of 3, for example,
                // selects the plural form for three and is also filled into that string.
                val count = (withContext(Dispatchers.IO, SearchHistoryCoroutine(activity, null, 1) as suspend CoroutineScope.() -> Any?) as Number).toInt()
                val entries = activity.resources.getQuantityString(R.plurals.entries, count, count)
                activity.tvEntries.text = activity.getString(R.string.search_history_contains_0, entries)
                if (count > 0) {
                    activity.tvQuestion.setVisibility(View.VISIBLE)
                    activity.btDelete.setText(R.string.delete)
                    activity.btDelete.setVisibility(View.VISIBLE)
                } else {
                    activity.tvQuestion.setVisibility(View.GONE)
                    // This branch changes only the button's label and leaves its visibility as it
                    // was.
                    activity.btDelete.setText(R.string.close)
                }
                // without entries the button only closes the screen
                activity.closeOnClick = count <= 0
            }
        }
    }
}
