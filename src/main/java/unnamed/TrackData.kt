package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The track list's loads and deletes: the database work runs on IO, the list is updated on the
 * caller's (main) thread.
 */
object TrackData {
    /**
     * Shows the tracks whose parentId is args[0], sorted as the list is, then tells the callback.
     */
    suspend fun trackListFromFolderId(fragment: TrackListFragment, callback: DataCallback?, vararg args: String) {
        val tracks = withContext(Dispatchers.IO) { fragment.trackMan.queryTracks("parentId =?", arrayOf(*args), "_id DESC") }
        if (!fragment.isAdded) return
        val adapter = fragment.listAdapter ?: RouteListAdapter(fragment.requireActivity(), fragment.inflater).also {
            fragment.listAdapter = it
            fragment.listView.adapter = it
        }
        adapter.clear()
        adapter.addAll(tracks)
        fragment.sortAdapter(adapter, fragment.sortOrder)
        callback?.onQueryFinished()
    }

    /**
     * Deletes the tracks and folders (with the tracks in them), then shows the folder again.
     */
    suspend fun deleteTracksAndFoldersById(fragment: TrackListFragment, vararg ids: Long) {
        withContext(Dispatchers.IO) { fragment.trackMan.deleteTracks(ids) }
        fragment.queryItems(arrayOf(fragment.currentFolderId.toString()), null)
        fragment.finishActionMode()
    }
}
