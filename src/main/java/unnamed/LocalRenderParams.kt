package unnamed

import android.app.Application
import com.miberen.mapapp.model.BBox84
import java.io.File

/**
 * The parameters a [com.miberen.mapapp.LocalRenderedTiledMapLayer] is initialized with: the map
 * file to render, its bounds and the stored render config (JSON).
 */
class LocalRenderParams(
    app: Application,
    val path: String,
    label: String,
    cacheRoot: File,
    localCacheName: String?,
    imgFileExt: String?,
    val bounds: BBox84?,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    tileSize: Int,
    val configJson: String?,
    extra: String?
) : DefaultLayerParams("", label, localCacheName, imgFileExt, minZoomLevel, maxZoomLevel, tileSize, true, false)
