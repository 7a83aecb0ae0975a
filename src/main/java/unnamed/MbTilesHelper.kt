package unnamed

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Reads tiles of an MBTiles database. MBTiles rows count from the south (TMS), so the y of a
 * tile request is flipped: row = 2^z - 1 - y.
 */
class MbTilesHelper {

    /**
     * The tile as a bitmap, or null when the database does not hold it.
     */
    fun readTile(db: SQLiteDatabase, x: Long, y: Long, z: Int): Bitmap? {
        val row = (1L shl z) - 1 - y
        db.rawQuery(
            "SELECT tile_data FROM tiles WHERE zoom_level=? AND tile_column=? AND tile_row=?",
            arrayOf(z.toString(), x.toString(), row.toString())
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            val data = cursor.getBlob(0) ?: return null
            return BitmapFactory.decodeByteArray(data, 0, data.size)
        }
    }

    companion object {
        @JvmStatic
        fun hasTile(db: SQLiteDatabase, x: Long, y: Long, z: Int): Boolean {
            val row = (1L shl z) - 1 - y
            db.rawQuery(
                "SELECT 1 FROM tiles WHERE zoom_level=? AND tile_column=? AND tile_row=? LIMIT 1",
                arrayOf(z.toString(), x.toString(), row.toString())
            ).use { cursor ->
                return cursor.moveToFirst()
            }
        }
    }
}
