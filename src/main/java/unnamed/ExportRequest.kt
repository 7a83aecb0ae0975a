package unnamed

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import java.io.File

/**
 * What the share/export dialog is to write: the kind of the items (mode: 0 waypoints, 2 tracks,
 * 3 routes, 10 shapes, 11 a measurement), their database ids or, for waypoints not in the
 * database, the waypoints themselves, and the chosen format.
 */
class ExportRequest : ViewModel() {
    @JvmField
    var mode: Int = 0
    @JvmField
    var ids: LongArray? = null
    @JvmField
    val items = ArrayList<WayPoint>()
    @JvmField
    var exportOnly: Boolean = false
    @JvmField
    var format: ExportFormat? = null

    /**
     * The waypoints to write: the given ones, else those with the ids.
     */
    fun loadItems(context: Context): ArrayList<WayPoint>? {
        if (items.isNotEmpty()) return ArrayList(items)
        val ids = ids ?: return null
        val manager = WayPointManager.getInstance(context)
        val points = ArrayList<WayPoint>()
        for (id in ids) {
            manager.getWayPoint(id)?.let { points.add(it) }
        }
        return points
    }

    /**
     * The dialog's title, e.g. "Share: Waypoint".
     */
    fun describe(context: Context): String {
        val what = when (mode) {
            0 -> context.getString(R.string.waypoint)
            2 -> context.getString(R.string.track)
            3 -> context.getString(R.string.route)
            10 -> context.getString(R.string.shape)
            11 -> context.getString(R.string.measurement)
            else -> ""
        }
        val action = context.getString(if (exportOnly) R.string.export else R.string.share)
        return if (what.isEmpty()) action else "$action: $what"
    }

    /**
     * Writes the items in the chosen format into dir under name; null when there is nothing to
     * write or no writer for the kind.
     */
    fun createFile(context: Context, dir: File, name: String): File? {
        val format = format ?: return null
        if (mode == 0) {
            val points = loadItems(context) ?: return null
            if (points.isEmpty()) return null
            return WayPointManager.getInstance(context).exportTo(context, format, dir, name, points)
        }
        val ids = ids ?: return null
        // Tracks are written by the tracks store, which is no ShapeRepository.
        if (mode == 2) return ExportHolder.getInstance(context).exportTracks(context, format, dir, name, ids)
        return resolverFor(context, mode)?.createFile(context, format, dir, name, ids)
    }

    companion object {
        /**
         * The store that writes items of the kind.
         */
        @JvmStatic
        fun resolverFor(context: Context, mode: Int): ShapeRepository? = when (mode) {
            0 -> WayPointManager.getInstance(context)
            3 -> RouteDatabase.getInstance(context)
            10 -> ShapeDatabase.getInstance(context)
            else -> null
        }

        /**
         * A content uri other apps may read, through the app's FileProvider.
         */
        @JvmStatic
        fun toUri(request: ExportRequest, context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, context.getString(R.string.targetPackage) + ".SharedFilesProvider", file)
    }
}
