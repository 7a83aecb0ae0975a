package unnamed

import android.content.Context
import com.miberen.mapapp.TiledMapLayer
import java.io.File

object CacheDirUtils {
    /**
     * The folder of [layer]'s cached tiles (see [TiledMapLayer.getLocalName]); null for a layer
     * without a local cache.
     */
    @JvmStatic
    fun getCacheDir(context: Context, layer: TiledMapLayer): File? =
        layer.localCacheName?.let { File(AppSettings.getCacheRoot(context), "tilecache/$it") }
}
