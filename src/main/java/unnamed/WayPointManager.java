/*
 * Keeps waypoints, folders and waypoint photos in a SQLite database opened once in the
 * constructor. getWayPoint, getWayPointsByIds and queryAll build on getWayPoints, which turns each
 * waypoints row into a WayPoint; writers fill ContentValues and then insert, or update by _id.
 * Imports parse a file with a parser picked by format, then importPoints inserts the points in one
 * transaction, under a new folder when there are several. Exports load points by id and hand them
 * to a writer picked by format. Registered RangeListeners receive the affected ids after batch
 * updates, single updates and deletes.
 */
package unnamed;

import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;

import com.miberen.germany.R;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.xml.AnalyzeDataCollector;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.xml.sax.SAXException;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class WayPointManager implements ShapeRepository {
    /**
     * Shared holder whose creator is set to this class's constructor in the static block;
     * getInstance passes its Context on to it.
     */
    public static final SingletonHolder<WayPointManager, Context> holder;
    /**
     * The formats in fixed order: GPX, KML, KMZ, CSV.
     */
    public static final List<ExportFormat> exportFormats;
    /**
     * getWayPoints looks up every column by name, so the order here does not matter. Each column it
     * reads must still be listed here, or getColumnIndexOrThrow fails.
     */
    public static final String[] COLUMNS = {"_id", "uuid", "name", "desc", "lat", "lon", "timestamp", "zoom",
            "icon",
            "hasAlt",
            "alt",
            "itemType",
            "isPinned",
            "autostop",
            "parentId"};
    /**
     * Application context taken from the Context passed in; used later for the cache dir, the
     * external Pictures dir and the thumbs folder.
     */
    private final Context appContext;
    /**
     * One writable handle, opened in the constructor and used by every query, insert, update,
     * delete and transaction here; getDatabase exposes the same object.
     */
    public final SQLiteDatabase db;
    /**
     * Told about changes through dataChanged after each insert in addWayPoint.
     */
    private final BackupManager backupManager;
    /**
     * addListener and removeListener lock this list, but notifyRemoved, deletePoints and
     * updateWayPoints iterate it without the lock.
     */
    private final ArrayList<RangeListener> listeners;

    static {
        // The constructor becomes the creator, so the holder can build the manager from the
        // Context that getInstance receives.
        SingletonHolder<WayPointManager, Context> instanceHolder = new SingletonHolder<>();
        instanceHolder.creator = WayPointManager::new;
        holder = instanceHolder;
        ExportFormat[] formats = new ExportFormat[4];
        formats[0] = ExportFormat.GPX;
        formats[1] = ExportFormat.KML;
        formats[2] = ExportFormat.KMZ;
        formats[3] = ExportFormat.CSV;
        exportFormats = CollectionsKt.listOf(formats);
    }

    public static WayPointManager getInstance(Context context) {
        return holder.getInstance(context);
    }

    /**
     * A folder is a waypoint row with itemType 1 at 0/0 and no parent.
     */
    public static WayPoint createFolderWayPoint(Context context, String name) {
        // The id -1 stands until addWayPoint stores the row id that insert returns; lat and lon
        // are 0.0 and the timestamp is the current clock.
        WayPoint folder = new WayPoint(-1L, name, 0.0, 0.0, false, System.currentTimeMillis(), -1);
        folder.isFolder = true;
        // A parentId of -1 keeps the folder at top level, the same value importPoints uses for no
        // folder.
        folder.parentId = -1L;
        return folder;
    }

    @Override
    public final SQLiteDatabase getDatabase() {
        return this.db;
    }

    /**
     * Opens waypoints.db at schema version 15 through WaypointsDbHelper, whose getWritableDatabase
     * call creates or upgrades the file before any other method runs.
     */
    public WayPointManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.db = new WaypointsDbHelper(context, "waypoints.db", null, 15, 7).getWritableDatabase();
        this.backupManager = new BackupManager(this.appContext);
        this.listeners = new ArrayList<>();
    }

    /**
     * Returns the new row ids from importPoints, or null when the format has no parser, when a
     * SAXException occurs, or when nothing was parsed; IOException and JSONException propagate to
     * the caller.
     */
    public final long[] importFile(Context context, ExportFormat format, Uri uri, String category, ThrottledDispatcher throttledDispatcher, ProgressReporter progressReporter) throws IOException, JSONException {
        PointsParser parser;
        // The cases are values from ExportFormatSwitchMap, not the raw enum ordinals, so a new
        // format needs an entry there before it can be imported.
        switch (ExportFormatSwitchMap.$SwitchMap$unnamed$ExportFormat[format.ordinal()]) {
            case 1:
                parser = new GeoDataParser(true, 0);
                break;
            case 2:
                parser = new KmlParser();
                break;
            case 3:
                parser = new GeoDataParser(true, 1);
                break;
            case 4:
                parser = new TextDataParser(1);
                break;
            case 5:
                parser = new TextDataParser(0);
                break;
            default:
                parser = null;
                break;
        }
        if (parser == null) {
            return null;
        }
        try {
            AnalyzeDataCollector parseResult = new AnalyzeDataCollector();
            // The parser fills parseResult.points, which importPoints then writes to the database
            // together with the category.
            parser.parse(context, parseResult, uri, throttledDispatcher);
            return importPoints(category, parseResult.points);
        } catch (SAXException e) {
            ThrowHelpers.warn(e.getLocalizedMessage());
            return null;
        }
    }

    public final void removeListener(RangeListener rangeListener) {
        synchronized (this.listeners) {
            this.listeners.remove(rangeListener);
        }
    }

    /**
     * Writes the given points to outputDir under a name from ExportFileNames.buildName, and
     * returns that file, or null without writing for a format with no writer.
     */
    public final File exportTo(Context context, ExportFormat format, File outputDir, String baseName, ArrayList<WayPoint> points) {
        File outFile = new File(outputDir, ExportFileNames.buildName(baseName, format));
        int ordinal = format.ordinal();
        KmlWriter writer;
        // Here the raw ordinal is compared directly, unlike importFile, which maps the format
        // through the switch table first.
        if (ordinal == 0) {
            writer = new GpxWriter(Objects.requireNonNull(context.getString(R.string.app_name)), 1);
        } else if (ordinal == 1) {
            writer = new KmlExporter(context);
        } else if (ordinal == 2) {
            // The photo extras let the KMZ carry the photos.
            attachPhotos(points);
            writer = new KmlExporter();
        } else if (ordinal == 5) {
            writer = new CsvWriter();
        } else if (ordinal == 8) {
            // attachPhotos must run before the writer is built, so each point with a stored photo
            // already carries its wp_photo_file extra when export reads the list.
            attachPhotos(points);
            writer = new FileExporter(0);
        } else {
            ThrowHelpers.warn("unsupported format");
            return null;
        }
        writer.export(context, outFile, points, baseName);
        return outFile;
    }

    /**
     * Sends onRangeRemoved with ListItemKind.WAYPOINT and the given ids to each listener;
     * saveAndNotify, updateWayPoints and updateById call it after their writes.
     */
    public final void notifyRemoved(long[] ids) {
        for (RangeListener rangeListener : this.listeners) {
            rangeListener.onRangeRemoved(ListItemKind.WAYPOINT, ids);
        }
    }

    /**
     * Proposes the first free three-digit name from "001" to "998" that no stored name matches
     * once trimmed and lowercased, e.g. with "001" and " 002 " stored it returns "003"; if all 998
     * are taken, it returns fallback.
     */
    public final String defaultName(String fallback) {
        ArrayList<String> names = new ArrayList<>();
        String[] columns = {"_id", "name"};
        // All rows are read, folders included, so a folder named "005" also blocks that name.
        Cursor cursor = this.db.query("waypoints", columns, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                names.add(StringsKt.trim(name).toString().toLowerCase(Locale.ROOT));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        // The pattern pads to at least three digits: 7 becomes "007" and 42 becomes "042".
        NumberFormat decimalFormat = new DecimalFormat("#000");
        for (int i = 1; i < 999; i++) {
            String format = decimalFormat.format(i);
            if (!names.contains(format)) {
                return format;
            }
        }
        return fallback;
    }

    /**
     * Lists only rows with itemType 1, which getWayPoints marks as folders, sorted by name. Only
     * _id and name are read.
     */
    public final ArrayList<ListItem> getFolders() {
        ArrayList<ListItem> maps = new ArrayList<>();
        String[] columns = {"_id", "name", "desc", "timestamp", "icon", "itemType", "global_id"};
        String[] selectionArgs = {"1"};
        // The selection argument "1" matches itemType 1, the folder marker that addWayPoint
        // writes.
        Cursor cursor = this.db.query("waypoints", columns, "itemType=?", selectionArgs, null, null, "name ASC");
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                maps.add(new ListItem(cursor.getString(cursor.getColumnIndexOrThrow("name")), id, true));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return maps;
    }

    /**
     * Returns the single WayPoint with this _id, or null when no row matches.
     */
    public final WayPoint getWayPoint(long id) {
        return CollectionsKt.firstOrNull(getWayPoints("_id=?", new String[]{String.valueOf(id)}, null, null));
    }

    public final void setPinned(WayPoint point) {
        ContentValues contentValues = new ContentValues();
        // SQLite stores the Boolean as 1 or 0, and getWayPoints reads it back as a value greater
        // than 0.
        contentValues.put("isPinned", Boolean.valueOf(point.isPinned));
        // Only the isPinned column of the row with this _id changes, with no listener call and no
        // backup notice.
        this.db.update("waypoints", contentValues, "_id=?", new String[]{String.valueOf(point.id)});
    }

    /**
     * Counts every row, folders included, and returns -1 on any exception, so callers must treat a
     * negative value as a failed query; the statement is closed by try-with-resources.
     */
    public final long count() {
        try (SQLiteStatement statement = this.db.compileStatement("SELECT COUNT(_id) FROM waypoints")) {
            return statement.simpleQueryForLong();
        } catch (Exception e) {
            int logLevel = Constants.TAG;
            return -1L;
        }
    }

    /**
     * Lists the photo rows whose fk_wp_id equals this waypoint's id.
     */
    public final ArrayList<CacheFileEntry> getPhotos(long waypointId) {
        return queryPhotos("fk_wp_id=?", new String[]{String.valueOf(waypointId)});
    }

    /**
     * Runs any selection on wp_photos and keeps only localFilePath from each row, wrapped as a
     * CacheFileEntry.
     */
    public final ArrayList<CacheFileEntry> queryPhotos(String selection, String[] selectionArgs) {
        ArrayList<CacheFileEntry> photos = new ArrayList<>();
        String[] columns = {"_id", "fk_wp_id", "localFilePath"};
        Cursor cursor = this.db.query("wp_photos", columns, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                cursor.getLong(cursor.getColumnIndexOrThrow("fk_wp_id"));
                String localFilePath = cursor.getString(cursor.getColumnIndexOrThrow("localFilePath"));
                // A null localFilePath makes requireNonNull throw; the catch then closes the
                // cursor and rethrows.
                photos.add(new CacheFileEntry(Objects.requireNonNull(localFilePath)));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return photos;
    }

    /**
     * Writes the point through updateWayPoint, then notifies listeners with its single id.
     */
    public final void saveAndNotify(WayPoint point) {
        updateWayPoint(point);
        long[] ids = {point.id};
        notifyRemoved(ids);
    }

    /**
     * Writes only the fields listed here. uuid, zoom, altitude, itemType, isPinned and autostop
     * stay unchanged. The timestamp comes from the location, whereas addWayPoint uses the current
     * clock.
     */
    public final void updateWayPoint(WayPoint wayPoint) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", wayPoint.name);
        contentValues.put("desc", wayPoint.description);
        Location location = wayPoint.getLocation();
        contentValues.put("lat", Double.valueOf(location.getLatitude()));
        contentValues.put("lon", Double.valueOf(location.getLongitude()));
        contentValues.put("timestamp", Long.valueOf(location.getTime()));
        contentValues.put("icon", Integer.valueOf(wayPoint.category));
        contentValues.put("parentId", Long.valueOf(wayPoint.parentId));
        // When no row has this id, update changes nothing and the zero count is ignored.
        this.db.update("waypoints", contentValues, "_id=?", new String[]{String.valueOf(wayPoint.id)});
    }

    /**
     * Runs all updates in one transaction and notifies listeners before commit; any exception is
     * rethrown before setTransactionSuccessful, so endTransaction rolls every row back.
     */
    public final void updateWayPoints(List<WayPoint> list) {
        this.db.beginTransaction();
        try {
            try {
                for (WayPoint wayPoint : list) {
                    updateWayPoint(wayPoint);
                }
                // The id array is built only when someone is listening.
                if (!this.listeners.isEmpty()) {
                    int size = list.size();
                    long[] ids = new long[size];
                    for (int i = 0; i < size; i++) {
                        ids[i] = list.get(i).id;
                    }
                    notifyRemoved(ids);
                }
            } catch (Exception e) {
                int logLevel = Constants.TAG;
                throw e;
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    // Kotlin default-arguments bridge: bit 4 of the mask drops the given order.
    public static ArrayList<WayPoint> queryAll(WayPointManager manager, String selection, String[] selectionArgs, String orderBy, int mask) {
        return manager.getWayPoints(selection, selectionArgs, (mask & 4) != 0 ? null : orderBy, null);
    }

    /**
     * selection, selectionArgs and orderBy go straight into the query and maxItems becomes its
     * LIMIT text; an empty result yields an empty list, never null.
     */
    public final ArrayList<WayPoint> getWayPoints(String selection, String[] selectionArgs, String orderBy, String maxItems) {
        ArrayList<WayPoint> points = new ArrayList<>();
        Cursor cursor = this.db.query("waypoints", COLUMNS, selection, selectionArgs, null, null, orderBy, maxItems);
        try {
            if (cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String desc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
                    double lat = cursor.getDouble(cursor.getColumnIndexOrThrow("lat"));
                    double lon = cursor.getDouble(cursor.getColumnIndexOrThrow("lon"));
                    long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                    int icon = cursor.getInt(cursor.getColumnIndexOrThrow("icon"));
                    int zoom = cursor.getInt(cursor.getColumnIndexOrThrow("zoom"));
                    int itemType = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
                    long parentId = cursor.getLong(cursor.getColumnIndexOrThrow("parentId"));
                    boolean isPinned = cursor.getInt(cursor.getColumnIndexOrThrow("isPinned")) > 0;
                    boolean autoStop = cursor.getInt(cursor.getColumnIndexOrThrow("autostop")) > 0;
                    // The constructor gets only the core fields; uuid, description, category,
                    // folder flag, pin, autostop and parent are set on the object afterwards.
                    WayPoint wayPoint = new WayPoint(id, name, lat, lon, false, timestamp, zoom);
                    wayPoint.uuid = uuid;
                    wayPoint.description = desc;
                    wayPoint.category = icon;
                    // itemType 1 marks a folder, matching how addWayPoint writes isFolder.
                    wayPoint.isFolder = itemType == 1;
                    wayPoint.isPinned = isPinned;
                    wayPoint.autoStop = autoStop;
                    wayPoint.parentId = parentId;
                    // Altitude is applied only when hasAlt is greater than 0; otherwise alt is not
                    // read and the point keeps whatever altitude the constructor gave it.
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("hasAlt")) > 0) {
                        float altitude = cursor.getFloat(cursor.getColumnIndexOrThrow("alt"));
                        wayPoint.setAltitude(altitude);
                    }
                    points.add(wayPoint);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return points;
    }

    /**
     * Returns null for null ids; otherwise it returns points in the order of ids, skipping ids
     * with no row, so an empty array gives an empty list. The reads share one transaction.
     */
    public final ArrayList<WayPoint> getWayPointsByIds(long[] ids) {
        if(ids == null) {
            return null;
        }
        ArrayList<WayPoint> points = new ArrayList<>();
        this.db.beginTransaction();
        try {
            for(long id : ids) {
                WayPoint pointById = getWayPoint(id);
                if(pointById != null) {
                    points.add(pointById);
                }
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        return points;
    }

    @Override
    public final File createFile(Context context, ExportFormat format, File outputDir, String baseName, long[] itemIds) {
        ArrayList<WayPoint> pointsByIds = getWayPointsByIds(itemIds);
        if(pointsByIds == null) {
            return null;
        }
        return exportTo(context, format, outputDir, baseName, pointsByIds);
    }

    /**
     * Inserts a new row with a fresh random uuid and the current time as timestamp, stores the row
     * id back into wayPoint.id, copies a cached image for non-folders, and notifies the backup
     * service. replacePhoto goes to the source column as 1 or 0.
     */
    public final long addWayPoint(WayPoint wayPoint, boolean replacePhoto) throws IOException {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", UUID.randomUUID().toString());
        contentValues.put("name", wayPoint.name);
        contentValues.put("desc", wayPoint.description);
        Location location = wayPoint.getLocation();
        contentValues.put("lat", Double.valueOf(location.getLatitude()));
        contentValues.put("lon", Double.valueOf(location.getLongitude()));
        // The location decides whether an altitude exists, but the stored value comes from
        // wayPoint.altitude().
        if(location.hasAltitude()) {
            contentValues.put("hasAlt", Integer.valueOf(1));
            contentValues.put("alt", Float.valueOf(wayPoint.altitude()));
        }
        else {
            contentValues.put("hasAlt", Integer.valueOf(0));
        }
        contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("zoom", Integer.valueOf(wayPoint.index));
        contentValues.put("icon", Integer.valueOf(wayPoint.category));
        contentValues.put("source", Integer.valueOf(replacePhoto ? 1 : 0));
        contentValues.put("itemType", Integer.valueOf(wayPoint.isFolder ? 1 : 0));
        contentValues.put("parentId", Long.valueOf(wayPoint.parentId));
        // insert returns the new row id, or -1 on failure; both newId and wayPoint.id receive it
        // before the photo step uses wayPoint.id in the file name.
        long newId = wayPoint.id = this.db.insert("waypoints", "name", contentValues);
        // Folders never get photos; other points need an img_path extra naming a file in the cache
        // dir.
        if(!wayPoint.isFolder && wayPoint.hasExtra("img_path")) {
            Context applicationContext = this.appContext.getApplicationContext();
            HashMap extras = wayPoint.extras;
            Object imgPath = extras == null ? null : extras.get("img_path");
            File cachedImage = new File(applicationContext.getCacheDir(), (String) Objects.requireNonNull(imgPath));
            if(cachedImage.exists()) {
                // The copy is named by row id and the cached file name, e.g. id 12 and cached
                // a.jpg give 12_a.jpg in the external Pictures dir.
                File file = new File(applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), wayPoint.id + "_" + cachedImage.getName());
                DialogUtils.copyFile(cachedImage, file);
                addPhoto(wayPoint.id, file);
            }
        }
        this.backupManager.dataChanged();
        return newId;
    }

    /**
     * Returns null for a null or empty list. One point is renamed to the trimmed category when it
     * is not blank. Several points go under a new folder named by the trimmed category, or by the
     * formatted current time when it is blank. Returned ids cover the points only, not the folder,
     * e.g. three points with category "  Trip " give a folder "Trip" and three ids.
     */
    public final long[] importPoints(String category, ArrayList<WayPoint> points) throws IOException {
        String folderName = null;
        if(points != null && !points.isEmpty()) {
            String name;
            if(category != null && !StringsKt.isBlank(category)) {
                name = StringsKt.trim(category).toString();
            }
            else {
                name = null;
            }
            if(points.size() == 1) {
                if(name != null) {
                    points.get(0).name = name;
                }
            }
            else if(points.size() > 1) {
                if(name == null) {
                    DateFormat dateFormat = DateFormats2.DATE_FORMAT;
                    name = PointsParser.formatTime(System.currentTimeMillis());
                }
                folderName = name;
            }
            // The folder insert happens after beginTransaction, so if a later point insert throws,
            // the folder is rolled back along with the points.
            this.db.beginTransaction();
            long folderId;
            if(folderName != null) {
                folderId = addWayPoint(createFolderWayPoint(this.appContext, folderName), false);
            }
            else {
                folderId = -1L;
            }
            ArrayList<Long> ids = new ArrayList<>();
            try {
                for(WayPoint way : points) {
                    // A folderId of -1 means no folder, so each point keeps the parentId the
                    // parser gave it.
                    if(folderId != -1L) {
                        way.parentId = folderId;
                    }
                    ids.add(Long.valueOf(addWayPoint(way, false)));
                }
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
            return CollectionsKt.toLongArray(ids);
        }
        return null;
    }

    public final void addListener(RangeListener rangeListener) {
        synchronized (this.listeners) {
            this.listeners.add(rangeListener);
        }
    }

    /**
     * Deletes the given points, expanding each folder to the rows whose parentId is that folder's
     * id, one level down. Non-folders and folder children are removed with their photos first,
     * then the folder rows. Listeners receive every deleted id through onRangeAdded before the
     * transaction commits.
     */
    public final void deletePoints(long[] ids) {
        ArrayList<WayPoint> points = getWayPointsByIds(ids);
        if(points != null && !points.isEmpty()) {
            ArrayList<WayPoint> folders = new ArrayList<>();
            ItemList toDelete = new ItemList(new ItemComparator(4));
            for(WayPoint wayPoint : points) {
                if(wayPoint.isFolder) {
                    folders.add(wayPoint);
                }
                else {
                    toDelete.add(wayPoint);
                }
            }
            if(!folders.isEmpty()) {
                for(WayPoint folder : folders) {
                    ArrayList<WayPoint> children = getWayPoints("parentId=?",
                                                               new String[]{String.valueOf(folder.id)},
                                                               null,
                                                               null);
                    if(!children.isEmpty()) {
                        toDelete.addAll(children);
                    }
                }
            }
            ArrayList<Long> deletedIds = new ArrayList<>();
            this.db.beginTransaction();
            try {
                Iterator it = toDelete.iterator();
                while(it.hasNext()) {
                    WayPoint wayPoint2 = (WayPoint) it.next();
                    this.db.delete("waypoints", "_id=?", new String[]{String.valueOf(wayPoint2.id)});
                    // Photo files, thumbnails and wp_photos rows go together with each non-folder
                    // row; folder rows get no photo cleanup.
                    deletePhotos(wayPoint2.id);
                    deletedIds.add(Long.valueOf(wayPoint2.id));
                }
                for(WayPoint wayPoint3 : folders) {
                    this.db.delete("waypoints", "_id=?", new String[]{String.valueOf(wayPoint3.id)});
                    deletedIds.add(Long.valueOf(wayPoint3.id));
                }
                long[] deleted = CollectionsKt.toLongArray(deletedIds);
                for(RangeListener rangeListener : this.listeners) {
                    rangeListener.onRangeAdded(ListItemKind.WAYPOINT, deleted);
                }
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        }
    }

    /**
     * Goes through deletePoints, so deleting a folder id also removes its direct children.
     */
    public final void deleteWayPoint(long id) {
        deletePoints(new long[]{id});
    }

    /**
     * For each photo, deletes its thumbnail and then the file, e.g. a photo 12_a.jpg has its
     * thumbnail at thumbs/thumb_wp_12_a.jpg in the cache dir. After that, every wp_photos row for
     * the waypoint is removed, even when no file was found.
     */
    public final void deletePhotos(long waypointId) {
        ArrayList<CacheFileEntry> photos = getPhotos(waypointId);
        if(!photos.isEmpty()) {
            for(CacheFileEntry photo : photos) {
                File file = new File(photo.path);
                String name = file.getName();
                File thumbsDir = new File(this.appContext.getCacheDir(), "thumbs");
                // Creates the thumbs folder if it is missing, so the thumbnail path can be built
                // and checked.
                if(!thumbsDir.exists()) {
                    thumbsDir.mkdir();
                }
                File thumb = new File(thumbsDir, "thumb_wp_" + name);
                if(thumb.exists()) {
                    thumb.delete();
                }
                file.delete();
            }
        }
        this.db.delete("wp_photos", "fk_wp_id=?", new String[]{String.valueOf(waypointId)});
    }

    /**
     * Applies any column values to one row and notifies listeners only when at least one row
     * changed; the return value reports that.
     */
    public final boolean updateById(long id, ContentValues values) {
        String[] selectionArgs = {String.valueOf(id)};
        boolean updated = this.db.update("waypoints", values, "_id=?", selectionArgs) > 0;
        if(updated) {
            notifyRemoved(new long[]{id});
        }
        return updated;
    }

    /**
     * Keeps one stored photo path per waypoint: with no row it inserts one; otherwise it deletes
     * the old files and points every existing row at the new file. Any exception is caught and
     * only the log level is read, so the caller never sees it.
     */
    public final void addPhoto(long waypointId, File file) {
        File oldFile;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("fk_wp_id", Long.valueOf(waypointId));
            contentValues.put("localFilePath", file.getAbsolutePath());
            ArrayList<CacheFileEntry> photos = getPhotos(waypointId);
            if(photos.isEmpty()) {
                this.db.insert("wp_photos", "_id", contentValues);
            }
            else {
                for(CacheFileEntry photo : photos) {
                    oldFile = new File(photo.path);
                    if(oldFile.exists()) {
                        oldFile.delete();
                    }
                }
                this.db.update("wp_photos", contentValues, "fk_wp_id=?", new String[]{String.valueOf(waypointId)});
            }
        } catch (Exception e) {
            int logLevel = Constants.TAG;
        }
    }

    /**
     * Gives each point that has photos its first photo as the wp_photo_file extra and returns
     * whether any point got one; points without photos are left as they are.
     */
    public final boolean attachPhotos(List<WayPoint> list) {
        boolean hasToAttachPhotos = false;
        Iterator<WayPoint> it = list.iterator();
        while (it.hasNext()) {
            WayPoint wayPoint = it.next();
            ArrayList<CacheFileEntry> photos = getPhotos(wayPoint.id);
            if(!photos.isEmpty()) {
                CacheFileEntry photo = CollectionsKt.first(photos);
                wayPoint.putFileExtra(new File(photo.path), "wp_photo_file");
                hasToAttachPhotos = true;
            }
        }
        return hasToAttachPhotos;
    }

    /**
     * Only the autostop column of the row with this _id changes, stored as 1 or 0 and read back by
     * getWayPoints as a value greater than 0.
     */
    public final void setAutostop(WayPoint point) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("autostop", Boolean.valueOf(point.autoStop));
        this.db.update("waypoints", contentValues, "_id=?", new String[]{String.valueOf(point.id)});
    }
}
