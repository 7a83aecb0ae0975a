/*
 * Loads one map file for the add-map assistant. load uses the activity's already collected result
 * or copies the URI into baseDir on the IO dispatcher. It then shows the file's details and name,
 * may append a MapFileItem to results, and passes results to callback.
 */
package com.miberen.mapapp.wizard

import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LoadParams
import unnamed.MapFileItem

class ShapeImportLoader(
    private val activity: AddMapAssistantActivity,
    private val baseDir: File,
    private val results: ArrayList<MapFileItem>,
    private val callback: (ArrayList<MapFileItem>) -> Unit,
    private val uri: Uri,
    private val loadParams: LoadParams,
) {
    /**
     * Shows the details of the map file and adds it to [results] when it still has to be copied,
     * then hands [results] to [callback].
     */
    suspend fun load(){
        val r = activity.collectedData.result ?: withContext(Dispatchers.IO) { CopyMapFileCoroutine(activity, uri, baseDir, loadParams).run() }
        r?.let {
            AddMapAssistantActivity.setTextOrHide(activity.tvDetails, it.details)
            AddMapAssistantActivity.setTextOrHide(activity.tvName, it.name)

            val copiedFilePath = it.path
            copiedFilePath?.let {
                var parentFileName: String = copiedFilePath
                // Splitting on both separators keeps the last segment, for example "a/b\\c.map"
                // gives "c.map".
                val parts = copiedFilePath.split("/", "\\")
                if (parts.isNotEmpty()) {
                    parentFileName = parts[parts.size - 1]
                }

                val copiedFile = File(baseDir, parentFileName)
                // The file is listed when importCount is 1, or when no file of that name exists in
                // baseDir yet.
                if (AddMapAssistantActivity.importCount == 1 || !copiedFile.exists()) {
                    results.add(MapFileItem(activity, parentFileName, baseDir))
                }
            }
        }

        // callback runs on every path, even with a null result, and gets the same list that was
        // passed in.
        callback(results)
    }
}
