package unnamed

import java.io.File

/**
 * The layer catalogue's version row with the free bytes of a storage directory, measured together.
 */
class SizeStats(val meta: LayerMeta2) {
    var freeBytes = 0L
    var directory: File? = null
}
