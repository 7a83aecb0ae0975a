/*
 * Loads a filter fragment's list off the main thread, then restores its saved state. Items whose
 * index has its bit set in a stored mask are collapsed, the adapter is attached, the empty and
 * progress views are updated, and the saved scroll position is restored.
 */
package unnamed

import android.content.Context
import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.HashSet

class SelectionRestorer(
    private val fragment: BaseFilterFragment,
    private val context: Context,
    private val canScroll: Boolean
) {

    suspend fun restore() {
        val navBar = withContext(Dispatchers.Default) {
            fragment.filter(context, canScroll)
        }

        val prefs = fragment.preferences
        // The !! throws if the fragment has no prefKey. A missing preference reads as 0, so
        // nothing is collapsed.
        val skipped = prefs.getInt(fragment.prefKey!!, 0)
        val uncheckIndexes = HashSet<Int>()

        // Only bits 0 to 15 are checked; for example, a stored mask of 5 (binary 101) flags
        // indexes 0 and 2.
        for (bitIndex in 0..15) {
            val flag = 1 shl bitIndex
            if ((flag and skipped) > 0) uncheckIndexes.add(bitIndex)
        }

        // collapse the expanded items whose index is flagged in the stored bit mask
        val items = navBar.roots
        for (i in 0 until items.size) {
            if (uncheckIndexes.contains(i)) {
                // The cast throws if a flagged index holds anything other than a ListItem2.
                val item = items[i] as ListItem2
                if (item.expanded) {
                    // The item's adapter is marked dirty before the item is collapsed.
                    item.adapter?.dirty = true
                    item.expanded = false
                }
            }
        }

        fragment.pages.adapter = navBar
        fragment.listAdapter = navBar
        fragment.tvEmpty.visibility = if (navBar.itemCount > 0) View.GONE else View.VISIBLE
        fragment.progressContainer.visibility = View.GONE
        // A stored scroll position of -1, or none at all, leaves the list at its top.
        val scroll = fragment.preferences.getInt(fragment.scrollPosKey, -1)
        if (scroll != -1) {
            fragment.pages.scrollToPosition(scroll)
        }
        fragment.onListLoaded()
    }

}
