/*
 * Stores one row per cached map in a single-table SQLite database, reached through one
 * process-wide instance. addCachedMap inserts a row with zero counters and the layer's cache
 * directory. saveCacheInfo later overwrites that row's counters, zooms and layer columns after a
 * run. Inserts and deletes are reported to the RangeListener as BLK_DOWNLOAD ranges, and cancel
 * reports a row again after its deletion was declined. CachedMapInfo carries a row through cursors
 * and parcels, and getTiledMapLayer turns it back into the layer that holds its tiles.
 */
package com.miberen.mapapp.manager

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.model.BBox84
import unnamed.ErrorCollector
import unnamed.LayerDatabase
import unnamed.ListItemKind
import unnamed.RangeListener
import java.io.File
import java.util.UUID

/**
 * Keeps the cached maps (areas whose tiles were downloaded in bulk) in the table "bulkdownloads":
 * which layer, which zooms, which area (bbox, track or route) and how many tiles are in the cache.
 */
class BulkDownloadManager private constructor(context: Context) :
    SQLiteOpenHelper(context.applicationContext, "bulkdownloads.db", null, 1) {

    private val appContext: Context = context.applicationContext

    /**
     * Told about added and removed cached maps.
     */
    var callback: RangeListener? = null

    /**
     * Every access goes through writableDatabase. SQLiteOpenHelper opens the file on first use,
     * calls onCreate if the table is new, and then returns the same open connection.
     */
    val db: SQLiteDatabase
        get() = writableDatabase

    override fun onCreate(db: SQLiteDatabase) {
        // These column names must match the keys put by addCachedMap and saveCacheInfo and the
        // names CachedMapInfo asks for with getColumnIndexOrThrow, which throws for a column that
        // is not there.
        db.execSQL(
            "CREATE TABLE bulkdownloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type TEXT, " +
                "item_id INTEGER, layer_id INTEGER, layer_uuid TEXT, layer_name TEXT, north REAL, east REAL, " +
                "south REAL, west REAL, zoom_start INTEGER, zoom_end INTEGER, total_count INTEGER, " +
                "downloaded_count INTEGER, existing_count INTEGER, failed_count INTEGER, size_bytes INTEGER, " +
                "timestamp INTEGER, notes TEXT, root_dir TEXT, tile_size INTEGER)"
        )
    }

    /**
     * The helper is created with version 1, so this is never reached. Raising the version without
     * adding code here keeps the old table unchanged.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Records a new cached map and returns its id.
     */
    fun addCachedMap(
        ctx: Context,
        type: String,
        name: String,
        layer: TiledMapLayer,
        bbox: BBox84,
        zoomStart: Int,
        zoomEnd: Int,
        totalCount: Long,
        itemId: Long
    ): Long {
        // A new row starts with all four counters at zero; saveCacheInfo fills them in when the
        // run ends.
        val cv = ContentValues()
        cv.put("name", name)
        cv.put("type", type)
        cv.put("item_id", itemId)
        cv.put("layer_id", layer.id)
        cv.put("layer_uuid", layer.uuid)
        cv.put("layer_name", layer.label)
        cv.put("north", bbox.north)
        cv.put("east", bbox.east)
        cv.put("south", bbox.south)
        cv.put("west", bbox.west)
        cv.put("zoom_start", zoomStart)
        cv.put("zoom_end", zoomEnd)
        cv.put("total_count", totalCount)
        cv.put("downloaded_count", 0L)
        cv.put("existing_count", 0L)
        cv.put("failed_count", 0L)
        cv.put("size_bytes", 0L)
        // findAll sorts by this column, newest first. saveCacheInfo rewrites it, so a map whose
        // run just ended moves to the top.
        cv.put("timestamp", System.currentTimeMillis())
        cv.put("tile_size", layer.tileSize)
        // The cache directory is resolved once, when the row is inserted. A null layer uuid gives
        // a LayerId without a UUID, while a malformed one makes UUID.fromString throw out of this
        // method before anything is inserted.
        cv.put("root_dir", LayerDatabase.getInstance(ctx).getCachePath(ctx, ILayerManager.LayerId(layer.id, layer.uuid?.let { UUID.fromString(it) }), ErrorCollector()))
        // insert returns -1 when the row could not be written. The listener is told only about
        // real rows, but the caller still gets the -1.
        val id = db.insert("bulkdownloads", null, cv)
        if (id != -1L) callback?.onRangeAdded(ListItemKind.BLK_DOWNLOAD, longArrayOf(id))
        return id
    }

    /**
     * Stores the counters of a finished (or cancelled) caching run.
     */
    fun saveCacheInfo(
        ctx: Context,
        cacheId: Long,
        notes: String?,
        layer: TiledMapLayer,
        zoomStart: Int,
        zoomEnd: Int,
        totalCount: Long,
        downloadedCount: Long,
        existingCount: Long,
        failedCount: Long,
        sizeBytes: Long
    ) {
        val cv = ContentValues()
        cv.put("notes", notes)
        cv.put("layer_id", layer.id)
        cv.put("layer_uuid", layer.uuid)
        cv.put("layer_name", layer.label)
        cv.put("zoom_start", zoomStart)
        cv.put("zoom_end", zoomEnd)
        cv.put("total_count", totalCount)
        cv.put("downloaded_count", downloadedCount)
        cv.put("existing_count", existingCount)
        cv.put("failed_count", failedCount)
        cv.put("size_bytes", sizeBytes)
        cv.put("timestamp", System.currentTimeMillis())
        // Name, type, item_id, area, root_dir and tile_size are not in these values, so they keep
        // what addCachedMap stored. An unknown cacheId changes no row and gives no error.
        update(cacheId, cv)
    }

    fun update(id: Long, values: ContentValues) {
        // The count of changed rows that update returns is not used, so callers cannot tell
        // whether the id existed.
        db.update("bulkdownloads", values, "_id = ?", arrayOf(id.toString()))
    }

    fun delete(id: Long) {
        // The listener is told only when a row was actually removed, so an unknown id, or a second
        // delete of the same id, reports nothing.
        if (db.delete("bulkdownloads", "_id = ?", arrayOf(id.toString())) > 0) {
            callback?.onRangeRemoved(ListItemKind.BLK_DOWNLOAD, longArrayOf(id))
        }
    }

    /**
     * The deletion of id was declined: the listener shows the row again.
     */
    fun cancel(id: Long) {
        // No table access: this only reports the row as added again, so a list that hid it while
        // the deletion was pending shows it once more.
        callback?.onRangeAdded(ListItemKind.BLK_DOWNLOAD, longArrayOf(id))
    }

    /**
     * Runs the full row query and builds a CachedMapInfo just to test for existence.
     */
    fun contains(id: Long): Boolean = getCachedMapInfo(id) != null

    fun getCachedMapInfo(id: Long): CachedMapInfo? =
        db.query("bulkdownloads", null, "_id = ?", arrayOf(id.toString()), null, null, null).use {
            // _id is the primary key, so at most one row matches and only the first is read.
            if (it.moveToFirst()) CachedMapInfo(it) else null
        }

    /**
     * Rows come newest first by timestamp; an empty table gives an empty list.
     */
    fun findAll(ctx: Context): ArrayList<CachedMapInfo> =
        db.query("bulkdownloads", null, null, null, null, null, "timestamp DESC").use {
            val list = ArrayList<CachedMapInfo>()
            while (it.moveToNext()) list.add(CachedMapInfo(it))
            list
        }

    /**
     * The ids of the other cached maps of the same layer whose area overlaps the one of id; their
     * tiles are shared.
     */
    fun intersectingIds(id: Long): LongArray {
        // An unknown id gives an empty array without a second query.
        val info = getCachedMapInfo(id) ?: return LongArray(0)
        val bbox = info.bbox ?: return LongArray(0)
        // Strict comparisons: areas that only touch at an edge do not count. Example: with this
        // map at south 50, north 51, west 13, east 14, a row with south 50.5, north 52, west 13.5,
        // east 15 matches (50.5 < 51, 52 > 50, 13.5 < 14, 15 > 13), but one with south 51 does
        // not. The bounds are bound as strings; SQLite compares them numerically because the
        // columns are REAL. Rows are matched on layer_id only, not on layer_uuid.
        return db.query(
            "bulkdownloads", arrayOf("_id"),
            "_id <> ? AND layer_id = ? AND south < ? AND north > ? AND west < ? AND east > ?",
            arrayOf(id.toString(), info.layerLongId.toString(), bbox.north.toString(), bbox.south.toString(), bbox.east.toString(), bbox.west.toString()),
            null, null, null
        ).use {
            // The array is sized from the cursor's row count, so the loop fills it exactly.
            val ids = LongArray(it.count)
            var i = 0
            while (it.moveToNext()) ids[i++] = it.getLong(0)
            ids
        }
    }

    /**
     * Same as getTiledMapLayer, so it is also null when the layer cannot be loaded.
     */
    fun createLayer(ctx: Context, info: CachedMapInfo): TiledMapLayer? = getTiledMapLayer(ctx, info)

    /**
     * One cached map: a row of the table "bulkdownloads".
     */
    class CachedMapInfo() : Parcelable {
        // -1 marks an instance whose fields were not read from a row or parcel.
        @JvmField var id: Long = -1
        @JvmField var name: String? = null
        /** "bbox", "track" or "route" */
        @JvmField var type: String = "bbox"
        /** id of the track or route the area follows */
        @JvmField var itemId: Long = -1
        @JvmField var layerLongId: Long = -1
        @JvmField var layerUuid: String? = null
        @JvmField var layerName: String? = null
        @JvmField var bbox: BBox84? = null
        @JvmField var zoomStart: Int = 0
        @JvmField var zoomEnd: Int = 0
        @JvmField var totalCount: Long = 0
        @JvmField var downloadedCount: Long = 0
        @JvmField var existingCount: Long = 0
        @JvmField var failedCount: Long = 0
        @JvmField var sizeBytes: Long = 0
        @JvmField var timestamp: Long = 0
        @JvmField var notes: String? = null
        // Never null: a missing root_dir, from the table or from the parcel, is kept as an empty
        // string.
        @JvmField var rootDirPath: String = ""
        @JvmField var tileSize: Int = 256

        constructor(c: Cursor) : this() {
            id = c.getLong(c.getColumnIndexOrThrow("_id"))
            name = c.getString(c.getColumnIndexOrThrow("name"))
            type = c.getString(c.getColumnIndexOrThrow("type"))
            itemId = c.getLong(c.getColumnIndexOrThrow("item_id"))
            layerLongId = c.getLong(c.getColumnIndexOrThrow("layer_id"))
            layerUuid = c.getString(c.getColumnIndexOrThrow("layer_uuid"))
            layerName = c.getString(c.getColumnIndexOrThrow("layer_name"))
            // BBox84 takes north, east, south, west, the same order writeToParcel writes the four
            // doubles in.
            bbox = BBox84(
                c.getDouble(c.getColumnIndexOrThrow("north")), c.getDouble(c.getColumnIndexOrThrow("east")),
                c.getDouble(c.getColumnIndexOrThrow("south")), c.getDouble(c.getColumnIndexOrThrow("west"))
            )
            zoomStart = c.getInt(c.getColumnIndexOrThrow("zoom_start"))
            zoomEnd = c.getInt(c.getColumnIndexOrThrow("zoom_end"))
            totalCount = c.getLong(c.getColumnIndexOrThrow("total_count"))
            downloadedCount = c.getLong(c.getColumnIndexOrThrow("downloaded_count"))
            existingCount = c.getLong(c.getColumnIndexOrThrow("existing_count"))
            failedCount = c.getLong(c.getColumnIndexOrThrow("failed_count"))
            sizeBytes = c.getLong(c.getColumnIndexOrThrow("size_bytes"))
            timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"))
            notes = c.getString(c.getColumnIndexOrThrow("notes"))
            rootDirPath = c.getString(c.getColumnIndexOrThrow("root_dir")) ?: ""
            tileSize = c.getInt(c.getColumnIndexOrThrow("tile_size"))
        }

        // Fields must be read in exactly the order writeToParcel writes them; adding a field means
        // changing both methods at the same place.
        constructor(p: Parcel) : this() {
            id = p.readLong()
            name = p.readString()
            type = p.readString() ?: "bbox"
            itemId = p.readLong()
            layerLongId = p.readLong()
            layerUuid = p.readString()
            layerName = p.readString()
            // A 1 marker means four doubles follow for the area; 0 means there is no area and
            // nothing is read for it.
            if (p.readInt() == 1) bbox = BBox84(p.readDouble(), p.readDouble(), p.readDouble(), p.readDouble())
            zoomStart = p.readInt()
            zoomEnd = p.readInt()
            totalCount = p.readLong()
            downloadedCount = p.readLong()
            existingCount = p.readLong()
            failedCount = p.readLong()
            sizeBytes = p.readLong()
            timestamp = p.readLong()
            notes = p.readString()
            rootDirPath = p.readString() ?: ""
            tileSize = p.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(name)
            dest.writeString(type)
            dest.writeLong(itemId)
            dest.writeLong(layerLongId)
            dest.writeString(layerUuid)
            dest.writeString(layerName)
            val b = bbox
            // This marker lets the parcel constructor know whether the four area doubles follow.
            dest.writeInt(if (b == null) 0 else 1)
            if (b != null) {
                dest.writeDouble(b.north)
                dest.writeDouble(b.east)
                dest.writeDouble(b.south)
                dest.writeDouble(b.west)
            }
            dest.writeInt(zoomStart)
            dest.writeInt(zoomEnd)
            dest.writeLong(totalCount)
            dest.writeLong(downloadedCount)
            dest.writeLong(existingCount)
            dest.writeLong(failedCount)
            dest.writeLong(sizeBytes)
            dest.writeLong(timestamp)
            dest.writeString(notes)
            dest.writeString(rootDirPath)
            dest.writeInt(tileSize)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CachedMapInfo> {
                override fun createFromParcel(p: Parcel) = CachedMapInfo(p)
                override fun newArray(size: Int) = arrayOfNulls<CachedMapInfo>(size)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: BulkDownloadManager? = null

        /**
         * Double-checked locking: the volatile field lets threads see a finished instance without
         * locking, and the second check inside synchronized keeps two threads from both creating
         * one. The helper is built on the application context, so keeping it does not hold on to
         * an activity.
         */
        @JvmStatic
        fun getInstance(ctx: Context): BulkDownloadManager =
            instance ?: synchronized(this) {
                instance ?: BulkDownloadManager(ctx).also { instance = it }
            }

        /**
         * Loads the layer whose tiles the cached map holds, or null if that layer is gone.
         */
        @JvmStatic
        fun getTiledMapLayer(ctx: Context, info: CachedMapInfo): TiledMapLayer? =
            try {
                // Any exception, such as a layer that is gone or a malformed layer uuid, gives
                // null instead of propagating.
                LayerDatabase.getInstance(ctx).loadLayer(
                    ctx.applicationContext,
                    ILayerManager.LayerId(info.layerLongId, info.layerUuid?.let { UUID.fromString(it) }),
                    ErrorCollector()
                )
            } catch (e: Exception) {
                null
            }
    }
}
