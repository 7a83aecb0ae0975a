/*
 * Lists the storage roots the cache can live in. On an IO thread it builds one item for the
 * internal files dir and one for each external files dir, each with its free bytes and whether it
 * is the dialog's current root. Back on the caller's dispatcher, it hides the spinner and gives
 * one adapter to both the dialog and its list.
 */
package unnamed

import android.content.Context
import android.os.StatFs
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import com.miberen.germany.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finds the storage roots (the app's internal files dir and each external files dir) with their
 * free space off the main thread, then fills the dialog's list.
 */
class CacheRootsLoader(
    private val context: Context,
    private val dialog: CacheRootDialog,
    private val inflater: LayoutInflater,
    private val listView: ListView,
    private val progressBar: ProgressBar
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val roots = withContext(Dispatchers.IO) {
            val items = ArrayList<CacheRootItem>()
            items.add(item(context.getString(R.string.internal_storage), context.filesDir, false))
            // Null entries are dropped before indexing. Index 0 is the first existing external
            // dir, labeled external storage, and later ones are labeled SD card and flagged as
            // external.
            context.getExternalFilesDirs(null).filterNotNull().forEachIndexed { i, dir ->
                items.add(item(context.getString(if (i == 0) R.string.external_storage else R.string.sd_card), dir, i > 0))
            }
            items
        }
        progressBar.visibility = View.GONE
        val adapter = MultiTypeListAdapter(context, inflater, roots, 0)
        dialog.adapter = adapter
        listView.adapter = adapter
        listView.onItemClickListener = dialog
    }

    private fun item(label: String, dir: File, isExt: Boolean): CacheRootItem {
        dir.mkdirs()
        // mkdirs can fail. A dir that still does not exist reports 0 free bytes and is never
        // passed to StatFs.
        val free = if (dir.exists()) StatFs(dir.absolutePath).availableBytes else 0L
        // The active flag needs an exact match of the path string with the dialog's stored root.
        return CacheRootItem(label, dir, free, dir.absolutePath == dialog.cacheRootPath, isExt)
    }
}
