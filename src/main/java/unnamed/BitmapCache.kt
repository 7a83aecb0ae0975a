package unnamed

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The file-system side of the tile cache: the two cache roots tiles are read from, the tiles
 * loaded from them and the requests still in work.
 */
open class BitmapCache(@JvmField val cacheDirPublic: File, @JvmField val cacheDirAppInternal: File) {

    @JvmField
    val bitmaps = ConcurrentHashMap<String, TileResult>()

    @JvmField
    val inFlight: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The cached maps whose thumbnail is being rendered. */
    @JvmField
    val activeMapIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** Keeps the loaded tile of [req] until the map takes it. */
    fun push(req: TileRequest, result: TileResult) {
        bitmaps[req.key] = result
    }

    /** A load ran out of memory: the cached tiles are dropped and the request is reported failed. */
    fun fail(callback: TileEventSource, req: TileRequest) {
        bitmaps.clear()
        callback.onTileEvent(TileEvent.LoadFail, req)
    }

    /** The request is done, whatever its outcome. */
    fun publish(req: TileRequest) {
        inFlight.remove(req.key)
    }
}
