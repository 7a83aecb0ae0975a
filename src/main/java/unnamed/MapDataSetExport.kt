package unnamed

import android.content.Context
import com.miberen.mapapp.model.WayPoint
import java.io.File

/**
 * Writes the map data sets with the given ids as waypoints at their centres, in [format], to a file
 * in [outDir]; null when the format has no writer.
 */
fun MapDatabaseHelper.export(context: Context, format: ExportFormat, outDir: File, baseName: String?, ids: LongArray): File? {
    val points = ArrayList<WayPoint>()
    for (id in ids) {
        database.query("mapdatasets", arrayOf("name", "cLat", "cLon", "time"), "_id=?", arrayOf(id.toString()), null, null, null).use {
            if (it.moveToFirst()) points.add(WayPoint(it.getDouble(1), it.getDouble(2), it.getLong(3), it.getString(0) ?: ""))
        }
    }
    return WayPointManager.getInstance(context).exportTo(context, format, outDir, baseName, points)
}
