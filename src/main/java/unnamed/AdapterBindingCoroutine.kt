package unnamed

import android.content.Context
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Create the adapter with the keys and the values.
 *
 * @param recyclerView The RecyclerView
 * @param context The [Context]
 * @param flipper The container of the RecyclerView
 * @param entries The entries
 * @param tagsFragment The [OsmTagsFragment]
 */
class AdapterBindingCoroutine(
    private val recyclerView: RecyclerView,
    private val context: Context,
    private val flipper: ViewFlipper,
    private val entries: Map<*, *>,
    private val tagsFragment: OsmTagsFragment,
) {

    suspend fun bind() {
        // Only the sorting runs on Dispatchers.Default; afterwards bind resumes on the caller's
        // context, which must be the main thread because views are touched below.
        val sorted = withContext(Dispatchers.Default) {
            BackgroundTaskCoroutine(entries, tagsFragment).invoke()
        }

        val adapter = OsmTagsFragment.Adapter(context, sorted, tagsFragment)
        recyclerView.adapter = adapter
        // Child 1 of the flipper is shown only after the adapter is set.
        flipper.displayedChild = 1
    }
}
