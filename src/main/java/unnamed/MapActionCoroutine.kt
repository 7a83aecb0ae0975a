package unnamed

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine bodies launched from several places; mode picks the job. Mode 3 prepares the geoid
 * grid: the asset is copied into the cache file, opened read-only for the grid holder, and the
 * callback gets a GridHeader that is valid only when all of that worked.
 */
class MapActionCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            3 -> {
                val grid = first as DelegateHolder
                val file = second as File
                val callback = third as (Any?) -> Any?
                val ctx = fourth as Context
                val header = try {
                    withContext(Dispatchers.IO) {
                        ctx.assets.open(fifth as String).use { input ->
                            file.outputStream().use { input.copyTo(it) }
                        }
                    }
                    grid.state = RandomAccessFile(file, "r")
                    GridHeader(true)
                } catch (e: Exception) {
                    // A partly written file would be taken as the grid on the next start.
                    file.delete()
                    GridHeader(false)
                }
                grid.target = header
                callback(header)
            }
        }
    }
}
