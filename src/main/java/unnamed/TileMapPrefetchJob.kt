package unnamed

import android.content.Context
import com.miberen.mapapp.ScreenTileMapView2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the tile work of the given variant on the IO dispatcher; launched as a coroutine body by
 * MultiCaseLambda2 (the print preview's size callback).
 */
class TileMapPrefetchJob(
    private val owner: PreviewStateHolder,
    private val context: Context,
    private val mapView: ScreenTileMapView2?,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        prefetch()
    }

    /**
     * Suspends the caller until prefetching has finished. mapView may be null and is passed on
     * unchanged.
     */
    suspend fun prefetch() {
        withContext(Dispatchers.IO) {
            owner.prefetchTiles(
                context, mapView, variant
            )
        }
    }

}
