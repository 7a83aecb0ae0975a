package unnamed

import android.content.Context

/**
 * The bytes and file count of one or more layer caches.
 */
class CacheSum(val bytes: Long, val files: Long) {

    /** The bytes in B, KB, MB or GB, as the system formats file sizes. */
    fun getFileSizeDisplayText(context: Context): CharSequence =
        DistanceFormatter.formatBytes(context, bytes)
}

/**
 * The bottom bar of the cache list: the cache total of all listed layers and the total of the
 * selected ones.
 */
class CacheSummary(val currentSum: CacheSum, val selectedSum: CacheSum)
