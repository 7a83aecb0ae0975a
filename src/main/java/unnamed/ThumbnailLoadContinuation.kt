/*
 * Reads the MBTiles info on the IO dispatcher, handing it any cached thumbnail. It then stores the
 * resulting sample tile drawable back under the file name on the main dispatcher.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadThumbnailInfo(page: AddMbtilesLayerFragment.MbtilesInfoPage, mbTilesFile: File, cache: ThumbnailStore) {
    page.info = withContext(Dispatchers.IO) {
        MBTilesInfo(mbTilesFile, cache.get(mbTilesFile.name, "thumbnail"))
    }
    withContext(Dispatchers.Main) {
        cache.put(mbTilesFile.name, page.info?.sampleTileDrawable, "thumbnail")
    }
}
