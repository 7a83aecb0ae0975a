package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps fetched elevation profiles in "elevation.db": one row per profile in "elevation_profiles"
 * (type 1 = track, 2 = route; segment -1 = whole item) and its (distance, altitude) points in
 * "elevation_alts_and_dists".
 */
class DatabaseHolder private constructor(context: Context) :
    SQLiteOpenHelper(context.applicationContext, "elevation.db", null, 1) {

    @JvmField val context: Context = context.applicationContext
    @JvmField val db: SQLiteDatabase = writableDatabase

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE elevation_profiles (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, " +
                "segment INTEGER, item_id INTEGER, min_alt REAL, max_alt REAL, distance REAL, gain REAL, loss REAL)"
        )
        db.execSQL("CREATE TABLE elevation_alts_and_dists (profile_id INTEGER, dist REAL, alt REAL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** The stored profile of the given item and segment, or null. */
    fun loadElevationData(type: Int, segment: Int, itemId: Long): ElevationData? {
        val id = db.query("elevation_profiles", arrayOf("_id"), "type=? AND segment=? AND item_id=?",
            arrayOf(type.toString(), segment.toString(), itemId.toString()), null, null, "_id DESC", "1").use {
            if (it.moveToFirst()) it.getLong(0) else return null
        }
        return loadProfile(id)
    }

    /** The stored profile with the given row id, or null. */
    fun loadProfile(id: Long): ElevationData? {
        val data = ElevationData()
        db.query("elevation_profiles", arrayOf("min_alt", "max_alt", "distance", "gain", "loss"), "_id=?",
            arrayOf(id.toString()), null, null, null).use {
            if (!it.moveToFirst()) return null
            data.minElevation = it.getDouble(0)
            data.maxElevation = it.getDouble(1)
            data.totalDistance = it.getDouble(2)
            data.gain = it.getDouble(3)
            data.loss = it.getDouble(4)
        }
        val points = ArrayList<DoublePair>()
        db.query("elevation_alts_and_dists", arrayOf("dist", "alt"), "profile_id=?", arrayOf(id.toString()),
            null, null, "dist").use {
            while (it.moveToNext()) points.add(DoublePair(it.getDouble(0), it.getDouble(1)))
        }
        data.points = points
        data.hasData = points.isNotEmpty()
        return data
    }

    /** The row id of the stored profile of the given item and segment, or -1. */
    fun getElevationProfileId(type: Int, segment: Int, itemId: Long): Long =
        db.query("elevation_profiles", arrayOf("_id"), "type=? AND segment=? AND item_id=?",
            arrayOf(type.toString(), segment.toString(), itemId.toString()), null, null, "_id DESC", "1").use {
            if (it.moveToFirst()) it.getLong(0) else -1L
        }

    /** Deletes the profile with the given row id and its points; true when a profile was deleted. */
    fun deleteElevationProfile(id: Long): Boolean {
        db.delete("elevation_alts_and_dists", "profile_id=?", arrayOf(id.toString()))
        return db.delete("elevation_profiles", "_id=?", arrayOf(id.toString())) > 0
    }

    /** Deletes every stored profile of the track (type 1, all segments); true when any was deleted. */
    fun deleteTrackElevation(trackId: Long): Boolean {
        val ids = db.query("elevation_profiles", arrayOf("_id"), "type=? AND item_id=?",
            arrayOf("1", trackId.toString()), null, null, null).use {
            val list = ArrayList<Long>()
            while (it.moveToNext()) list.add(it.getLong(0))
            list
        }
        var deleted = false
        for (id in ids) deleted = deleteElevationProfile(id) || deleted
        return deleted
    }

    /**
     * Asks for the elevation profile of the track (segment -1 = whole track) off the main thread
     * and hands the result to [listener] on the main thread.
     */
    fun requestElevations(trackId: Long, segment: Int, listener: ResultListenerHolder) {
        CoroutineScope(Dispatchers.Main).launch {
            listener.setResultListener(withContext(Dispatchers.IO) { readResult(trackId, segment) })
        }
    }

    /**
     * The track's elevation profile from the app's elevation server. The server address is a
     * hidden string of the build, so the answer here is an error result "not available".
     */
    fun readResult(trackId: Long, segment: Int): MergeableResult =
        MergeableResult(context.getString(R.string.not_available))

    /**
     * The elevation server's answer for an item (type 1 track, 2 route; segment -1 = whole item).
     * The server and the form of its answer are hidden with its address, so nothing is read or
     * stored: the result is the error "not available", as [readResult]'s.
     */
    fun parseElevationResult(type: Int, segment: Int, response: String, itemId: Long): MergeableResult =
        MergeableResult(context.getString(R.string.not_available))

    companion object {
        @JvmField val instanceHolder = SingletonHolder<DatabaseHolder, Context>().apply { creator = { DatabaseHolder(it) } }
        @JvmField val singleton = instanceHolder
        @JvmField val instance = instanceHolder
    }
}
