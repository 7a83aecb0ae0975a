/*
 * Copies the layer database's file, found through the open database's path, into the given
 * directory on the IO dispatcher. An IOException is swallowed, so the coroutine ends normally
 * whether or not the copy was made.
 */
package unnamed

import android.app.Activity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Kind 21: copies the layer database file into the storage root dir.
 */
class LayerStoreCoroutine(
    private val activity: Activity,
    private val layerStore: LayerDatabase,
    private val dir: File,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            try {
                DialogUtils.copyFile(File(layerStore.database.path), dir)
            } catch (e: IOException) {
                // the copy is optional
            }
        }
    }
}
