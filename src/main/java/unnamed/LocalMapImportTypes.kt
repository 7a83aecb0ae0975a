package unnamed

import android.content.Context

/** Takes the nearby items of [LocalMapImportTask] kind 1 on Main: the points nearest first. */
interface NearbyItemsHost {
    fun showNearbyItems(items: ArrayList<*>, count: Int, skipped: Boolean)
}

/** Opens the loader that [LocalMapImportTask] kind 4 runs its [LoadRequest] with. */
fun interface ResourceProvider {
    fun open(): Loader

    fun interface Loader {
        @Throws(java.io.IOException::class)
        fun load(request: LoadRequest): Any?
    }
}

/** What [LocalMapImportTask] kind 4 asks its loader for. */
open class LoadParams

class LoadRequest(val context: Context, val params: LoadParams)

/** Kept in the error state of [LocalMapImportTask] kind 4, which hands it a failed load's error. */
interface ErrorHandler {
    fun onError(e: java.io.IOException)
}
