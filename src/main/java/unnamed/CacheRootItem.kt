package unnamed

import java.io.File

/**
 * A storage root offered by the cache root dialog.
 */
class CacheRootItem(
    @JvmField val label: String,
    @JvmField val dir: File,
    @JvmField val freeSpace: Long,
    @JvmField val active: Boolean,
    @JvmField val isExt: Boolean
)
