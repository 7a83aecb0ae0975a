package unnamed

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo

/**
 * The kind of area a cached map covers ("Track", "Route" or "Area"), or null for an unknown type.
 */
fun CachedMapInfo.describe(ctx: Context): String? = when (type) {
    "track" -> ctx.getString(R.string.track)
    "route" -> ctx.getString(R.string.route)
    "bbox" -> ctx.getString(R.string.area)
    else -> null
}
