/*
 * Opens an MBTiles file read-only and gathers what the wizard shows into an MbtilesInfo. Metadata
 * names are lowercased. The zoom range comes from the tiles table unless metadata minzoom or
 * maxzoom parse as numbers. Fallback bounds come from the tile extent at minZoom, and the tile
 * size from the decoded width of one tile. Any exception after opening gives null, and the
 * database is closed on every path.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import com.miberen.mapapp.model.BBox84
import java.io.File

/**
 * What the MBTiles wizard shows of a file: its metadata, zoom range, tile size and bounds.
 * bounds come from the metadata, fallbackBounds from the tiles stored at the lowest zoom.
 */
class MbtilesInfo(
    val absolutePath: String,
    val fileSize: Long?,
    val label: String?,
    val type: String?,
    val desc: String?,
    val version: String?,
    val format: String?,
    val formatAsMBTilesVersion: Int?,
    val minZoom: Int,
    val maxZoom: Int,
    val tileSize: Int,
    val bounds: BBox84?,
    val fallbackBounds: BBox84?
)

/**
 * Reads the metadata of an MBTiles file (an SQLite database with the tables metadata and tiles).
 */
class MbtilesContent(private val file: File, private val coordConverter: CoordConverter) {

    /**
     * Null when the file can't be opened or has no tiles table.
     */
    fun readMetadata(): MbtilesInfo? {
        val db = try {
            SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
        } catch (e: Exception) {
            // Nothing was opened here, so returning before the try block leaves nothing to close.
            return null
        }
        try {
            val meta = HashMap<String, String>()
            db.rawQuery("SELECT name, value FROM metadata", null).use { c ->
                while (c.moveToNext()) {
                    val name = c.getString(0) ?: continue
                    // A null value is stored as "", which later fails toIntOrNull and falls back
                    // like an absent entry.
                    meta[name.lowercase()] = c.getString(1) ?: ""
                }
            }
            var minZoom = 0
            var maxZoom = 0
            // On an empty table MIN returns NULL; isNull(0) then keeps both zooms at 0.
            db.rawQuery("SELECT MIN(zoom_level), MAX(zoom_level) FROM tiles", null).use { c ->
                if (c.moveToFirst() && !c.isNull(0)) {
                    minZoom = c.getInt(0)
                    maxZoom = c.getInt(1)
                }
            }
            meta["minzoom"]?.toIntOrNull()?.let { minZoom = it }
            meta["maxzoom"]?.toIntOrNull()?.let { maxZoom = it }
            var tileSize = 256
            var fallbackBounds: BBox84? = null
            // Uses minZoom after any metadata override; if no tiles exist at that zoom,
            // fallbackBounds stays null.
            db.rawQuery(
                "SELECT MIN(tile_column), MAX(tile_column), MIN(tile_row), MAX(tile_row) FROM tiles WHERE zoom_level=?",
                arrayOf(minZoom.toString())
            ).use { c ->
                if (c.moveToFirst() && !c.isNull(0)) {
                    // TMS row r is XYZ row n-1-r, so the top row gives the north edge and the
                    // bottom row the south edge. Example: zoom 1 (n=2), columns and rows 0..1 give
                    // north 85.05, east 180, south -85.05, west -180.
                    val n = 1 shl minZoom
                    // rows count from the south
                    fallbackBounds = BBox84(
                        tileLat(n - c.getInt(3) - 1, n), tileLon(c.getInt(1) + 1, n),
                        tileLat(n - c.getInt(2), n), tileLon(c.getInt(0), n)
                    )
                }
            }
            db.rawQuery("SELECT tile_data FROM tiles LIMIT 1", null).use { c ->
                if (c.moveToFirst()) {
                    val data = c.getBlob(0)
                    val opts = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    android.graphics.BitmapFactory.decodeByteArray(data, 0, data.size, opts)
                    // inJustDecodeBounds reads only the image header; an undecodable blob leaves
                    // outWidth at -1, so 256 stays.
                    if (opts.outWidth > 0) tileSize = opts.outWidth
                }
            }
            // MBTiles bounds are "left,bottom,right,top"; reversing them passes north, east,
            // south, west, the same order as fallbackBounds.
            val bounds = meta["bounds"]?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }
                ?.takeIf { it.size == 4 }
                ?.let { BBox84(it[3], it[2], it[1], it[0]) }
            return MbtilesInfo(
                file.absolutePath, file.length(), meta["name"], meta["type"], meta["description"],
                meta["version"], meta["format"], if (meta.containsKey("format")) 1 else null,
                minZoom, maxZoom, tileSize, bounds, fallbackBounds
            )
        } catch (e: Exception) {
            return null
        } finally {
            db.close()
        }
    }

    /**
     * Example: x=1, n=2 gives 0°.
     */
    private fun tileLon(x: Int, n: Int): Double = x.toDouble() / n * 360.0 - 180.0

    /**
     * Inverse Web Mercator for a tile edge row; y=n/2 gives 0°.
     */
    private fun tileLat(y: Int, n: Int): Double =
        Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2.0 * y / n))))
}
