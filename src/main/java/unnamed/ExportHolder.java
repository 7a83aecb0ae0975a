package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import androidx.preference.PreferenceManager;

import com.miberen.germany.R;
import com.miberen.mapapp.model.Altitude;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stores tracks in "tracks.db": one "tracks" row per track or folder (itemType 1) and its fixes
 * in "trackpoints", numbered by segment. The running recording is the row with recording 1;
 * saving it names it and clears the flag.
 */
public final class ExportHolder {
    public static final SingletonHolder<ExportHolder, Context> holder;
    public static final String[] trackColumns = {"_id", "name", "activity", "desc", "time", "duration", "distance", "points", "segments", "itemType", "parentId", "recording"};
    public final Context context;
    public final SQLiteDatabase database;
    /**
     * The segment the next recorded fix goes to; pauseRecording moves it on.
     */
    private int recordingSegment;
    private boolean segmentPaused;
    private boolean segmentLoaded;
    private final ArrayList<RangeListener> listeners = new ArrayList<>();

    static {
        SingletonHolder<ExportHolder, Context> instanceHolder = new SingletonHolder<>();
        instanceHolder.creator = ExportHolder::new;
        holder = instanceHolder;
    }

    public static ExportHolder getInstance(Context context) {
        return holder.getInstance(context);
    }

    public final void addListener(RangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public ExportHolder(Context context) {
        this.context = context.getApplicationContext();
        this.database = new SQLiteOpenHelper(this.context, "tracks.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS tracks (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,uuid TEXT,name TEXT,activity TEXT,desc TEXT,icon INTEGER,time INTEGER,duration INTEGER DEFAULT 0,distance DOUBLE DEFAULT 0,points INTEGER DEFAULT 0,segments INTEGER DEFAULT 0,recording INTEGER DEFAULT 0,itemType INTEGER DEFAULT 0,parentId INTEGER DEFAULT -1,global_id INTEGER DEFAULT -1)");
                db.execSQL("CREATE TABLE IF NOT EXISTS trackpoints (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,track_id INTEGER NOT NULL,segment INTEGER DEFAULT 0,lat DOUBLE NOT NULL,lon DOUBLE NOT NULL,alt DOUBLE,time INTEGER,speed DOUBLE,bearing DOUBLE)");
                db.execSQL("CREATE INDEX IF NOT EXISTS tp_track_ids ON trackpoints(track_id)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        }.getWritableDatabase();
    }

    public final ArrayList<Track> queryTracks(String selection, String[] selectionArgs, String orderBy) {
        ArrayList<Track> tracks = new ArrayList<>();
        try (Cursor cursor = this.database.query("tracks", trackColumns, selection, selectionArgs, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                Track track = new Track(cursor.getLong(0), cursor.getString(1));
                track.activity = cursor.getString(2);
                track.description = cursor.getString(3);
                track.time = cursor.getLong(4);
                track.duration = cursor.getLong(5);
                track.distance = cursor.getDouble(6);
                track.pointCount = cursor.getInt(7);
                track.segmentCount = cursor.getInt(8);
                track.isFolder = cursor.getInt(9) == 1;
                track.parentId = cursor.getLong(10);
                track.readOnly = cursor.getInt(11) == 1;
                tracks.add(track);
            }
        }
        return tracks;
    }

    /**
     * Null when no row has this id.
     */
    public final Track getTrack(long id) {
        ArrayList<Track> tracks = queryTracks("_id=?", new String[]{String.valueOf(id)}, null);
        return tracks.isEmpty() ? null : tracks.get(0);
    }

    /**
     * The track with its points, one section per segment; null when no row has this id. The saved
     * recording asks with kind -1.
     */
    public final DownloadRequest findRecord(int kind, long id) {
        Track track = getTrack(id);
        if (track == null) {
            return null;
        }
        DownloadRequest request = new DownloadRequest();
        request.track = track;
        request.item = track;
        TrackSection section = null;
        int segment = -1;
        try (Cursor cursor = this.database.query("trackpoints", new String[]{"segment", "lat", "lon", "alt", "time", "speed", "bearing"}, "track_id=?", new String[]{String.valueOf(id)}, null, null, "segment, _id")) {
            while (cursor.moveToNext()) {
                if (section == null || cursor.getInt(0) != segment) {
                    segment = cursor.getInt(0);
                    section = new TrackSection();
                    request.sections.add(section);
                }
                LocationFix fix = new LocationFix(cursor.getDouble(1), cursor.getDouble(2), 0f, (float) cursor.getDouble(6), (float) cursor.getDouble(5), cursor.isNull(3) ? -1f : (float) cursor.getDouble(3), cursor.getLong(4));
                section.addPoints(java.util.Collections.singletonList(fix));
            }
        }
        return request;
    }

    /**
     * The fixes of "trackpoints" that match the selection (e.g. "track_id =?"), in segment and
     * recording order, for drawing the track; null when none matches.
     */
    public final ArrayList<LocationFix> getSegments(String selection, String[] selectionArgs) {
        ArrayList<LocationFix> points = new ArrayList<>();
        try (Cursor cursor = this.database.query("trackpoints", new String[]{"lat", "lon", "alt", "time", "speed", "bearing"}, selection, selectionArgs, null, null, "segment, _id")) {
            while (cursor.moveToNext()) {
                points.add(new LocationFix(cursor.getDouble(0), cursor.getDouble(1), 0f, (float) cursor.getDouble(5), (float) cursor.getDouble(4), cursor.isNull(2) ? -1f : (float) cursor.getDouble(2), cursor.getLong(3)));
            }
        }
        return points.isEmpty() ? null : points;
    }

    /**
     * The first fix of the track (its start), or null when it has none; the track lists measure
     * their distance to it.
     */
    public final LocationFix getLocationFor(long trackId) {
        try (Cursor cursor = this.database.query("trackpoints", new String[]{"lat", "lon", "alt", "time", "speed", "bearing"}, "track_id=?", new String[]{String.valueOf(trackId)}, null, null, "segment, _id", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new LocationFix(cursor.getDouble(0), cursor.getDouble(1), 0f, (float) cursor.getDouble(5), (float) cursor.getDouble(4), cursor.isNull(2) ? -1f : (float) cursor.getDouble(2), cursor.getLong(3));
        }
    }

    /**
     * Ids without a row are skipped.
     */
    public final ArrayList<Track> getTracksByIds(List<Long> ids) {
        ArrayList<Track> tracks = new ArrayList<>();
        for (Long id : ids) {
            Track track = getTrack(id);
            if (track != null) {
                tracks.add(track);
            }
        }
        return tracks;
    }

    /**
     * The distinct activity names of all tracks, for the suggestions of the activity field.
     */
    public final ArrayList<String> getActivityNames() {
        ArrayList<String> names = new ArrayList<>();
        try (Cursor cursor = this.database.query(true, "tracks", new String[]{"activity"}, "activity IS NOT NULL AND activity != ''", null, null, null, "activity ASC", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    /**
     * The earliest (MIN) or latest (MAX) start time of all tracks; 0 when there is none.
     */
    public final long queryTimeBound(Limit limit) {
        try (Cursor cursor = this.database.rawQuery("SELECT " + limit.label + "(time) FROM tracks WHERE itemType=?", new String[]{"0"})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    public final long createFolder(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put("uuid", UUID.randomUUID().toString());
        values.put("name", name);
        values.put("desc", context.getString(R.string.folder));
        values.put("time", System.currentTimeMillis());
        values.put("itemType", 1);
        return this.database.insert("tracks", "name", values);
    }

    /**
     * Writes name, activity, description and parent folder; true if the row changed.
     */
    public final boolean updateTrack(Track track) {
        ContentValues values = new ContentValues();
        values.put("name", track.name);
        values.put("activity", track.activity);
        values.put("desc", track.description);
        values.put("parentId", track.parentId);
        return this.database.update("tracks", values, "_id=?", new String[]{String.valueOf(track.id)}) > 0;
    }

    /**
     * Writes values into the track's row; listeners are told only when the row changed.
     */
    public final boolean updateTrack(long id, ContentValues values) {
        boolean updated = this.database.update("tracks", values, "_id=?", new String[]{String.valueOf(id)}) > 0;
        if (updated) {
            notifyTracksChanged(new long[]{id});
        }
        return updated;
    }

    /**
     * Tells the listeners that the tracks changed (sent as onRangeRemoved with TRACK, as a delete
     * is), so lists reload them.
     */
    public final void notifyTracksChanged(long[] ids) {
        synchronized (listeners) {
            for (RangeListener listener : listeners) {
                listener.onRangeRemoved(ListItemKind.TRACK, ids);
            }
        }
    }

    /**
     * Deletes the tracks, their points, and the direct children of deleted folders.
     */
    public final void deleteTracks(long[] ids) {
        this.database.beginTransaction();
        try {
            for (long id : ids) {
                String[] args = {String.valueOf(id)};
                try (Cursor cursor = this.database.query("tracks", new String[]{"_id"}, "parentId=?", args, null, null, null)) {
                    while (cursor.moveToNext()) {
                        String[] childArgs = {String.valueOf(cursor.getLong(0))};
                        this.database.delete("trackpoints", "track_id=?", childArgs);
                        this.database.delete("tracks", "_id=?", childArgs);
                    }
                }
                this.database.delete("trackpoints", "track_id=?", args);
                this.database.delete("tracks", "_id=?", args);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        synchronized (listeners) {
            for (RangeListener listener : listeners) {
                listener.onRangeRemoved(ListItemKind.TRACK, ids);
            }
        }
    }

    /**
     * The id of the running recording, made on the first fix; -1 if none exists and create is
     * false.
     */
    private long recordingId(boolean create) {
        try (Cursor cursor = this.database.query("tracks", new String[]{"_id", "segments"}, "recording=?", new String[]{"1"}, null, null, "_id DESC", "1")) {
            if (cursor.moveToFirst()) {
                if (!this.segmentLoaded) {
                    this.segmentLoaded = true;
                    if (cursor.getInt(1) > 0) {
                        this.recordingSegment = cursor.getInt(1) - 1;
                        this.segmentPaused = true;
                    }
                }
                return cursor.getLong(0);
            }
        }
        if (!create) {
            return -1L;
        }
        ContentValues values = new ContentValues();
        values.put("uuid", UUID.randomUUID().toString());
        values.put("time", System.currentTimeMillis());
        values.put("recording", 1);
        this.recordingSegment = 0;
        this.segmentPaused = false;
        this.segmentLoaded = true;
        return this.database.insert("tracks", "name", values);
    }

    /**
     * Adds a fix to the running recording. A fix closer than minDistance meters to the last one
     * of the segment is dropped. The altitude is the corrected one when given.
     */
    public final void addLocation(Location location, float minDistance, float bearing, Altitude altitude) {
        long trackId = recordingId(true);
        if (this.segmentPaused) {
            this.recordingSegment++;
            this.segmentPaused = false;
        }
        String[] args = {String.valueOf(trackId), String.valueOf(this.recordingSegment)};
        double segmentDistance = 0.0;
        try (Cursor cursor = this.database.query("trackpoints", new String[]{"lat", "lon"}, "track_id=? AND segment=?", args, null, null, "_id DESC", "1")) {
            if (cursor.moveToFirst()) {
                float[] result = new float[1];
                Location.distanceBetween(cursor.getDouble(0), cursor.getDouble(1), location.getLatitude(), location.getLongitude(), result);
                if (result[0] < minDistance) {
                    return;
                }
                segmentDistance = result[0];
            }
        }
        ContentValues values = new ContentValues();
        values.put("track_id", trackId);
        values.put("segment", this.recordingSegment);
        values.put("lat", location.getLatitude());
        values.put("lon", location.getLongitude());
        if (altitude != null) {
            values.put("alt", altitude.getAltitude());
        } else if (location.hasAltitude()) {
            values.put("alt", location.getAltitude());
        }
        values.put("time", location.getTime());
        values.put("speed", location.getSpeed());
        values.put("bearing", bearing);
        this.database.insert("trackpoints", "track_id", values);
        this.database.execSQL("UPDATE tracks SET points=points+1, segments=?, distance=distance+?, duration=?-time WHERE _id=?",
                new Object[]{this.recordingSegment + 1, segmentDistance, location.getTime(), trackId});
    }

    /**
     * True when the running recording holds fixes that are not saved yet.
     */
    public final boolean hasUnsavedTrackData() {
        try (Cursor cursor = this.database.query("tracks", new String[]{"_id"}, "recording=? AND points>?", new String[]{"1", "0"}, null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    /**
     * The running recording when it holds fixes that are not saved yet, otherwise null.
     */
    public final Track loadUnsavedRecord(Context context, long now) {
        ArrayList<Track> tracks = queryTracks("recording=? AND points>?", new String[]{"1", "0"}, null);
        return tracks.isEmpty() ? null : tracks.get(0);
    }

    /**
     * The number of saved tracks (folders and the running recording not counted).
     */
    public final long getTrackCount() {
        return DatabaseUtils.queryNumEntries(this.database, "tracks", "itemType=? AND recording=?", new String[]{"0", "0"});
    }

    /**
     * The box around all points of the tracks, or null when they have none.
     */
    public final BBox84 getBounds(long[] trackIds) {
        if (trackIds.length == 0) {
            return null;
        }
        String[] args = new String[trackIds.length];
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < trackIds.length; i++) {
            args[i] = String.valueOf(trackIds[i]);
            in.append(i == 0 ? "?" : ",?");
        }
        try (Cursor cursor = this.database.rawQuery("SELECT MAX(lat), MAX(lon), MIN(lat), MIN(lon), COUNT(*) FROM trackpoints WHERE track_id IN (" + in + ")", args)) {
            if (!cursor.moveToFirst() || cursor.getLong(4) == 0L) {
                return null;
            }
            return new BBox84(cursor.getDouble(0), cursor.getDouble(1), cursor.getDouble(2), cursor.getDouble(3));
        }
    }

    /**
     * The next fix of the recording starts a new segment.
     */
    public final void pauseRecording() {
        this.segmentPaused = true;
    }

    /**
     * Names the running recording and ends it; returns its id, or -1 when nothing was recorded.
     */
    public final long saveRecording(String name, String activity, String description, long parentId) {
        long trackId = recordingId(false);
        if (trackId == -1L) {
            return -1L;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("activity", activity);
        values.put("desc", description);
        values.put("parentId", parentId);
        values.put("recording", 0);
        this.database.update("tracks", values, "_id=?", new String[]{String.valueOf(trackId)});
        return trackId;
    }

    /**
     * Notes when the track was last used for caching a map along it (the caching task calls this),
     * in the app's preferences as "track_used_" + id.
     */
    public final void markTrackUsed(long trackId) {
        PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                .putLong("track_used_" + trackId, System.currentTimeMillis()).apply();
    }
}
