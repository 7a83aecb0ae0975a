/*
 * Stores shapes and folders in the SQLite table shapes, and thumbnails in shape_thumbs. Each
 * shape's GeoJSON is kept as a blob, compressed when it is 1024 bytes or larger. Instances come
 * from the static singleton holder, and each method works on the writable database opened in the
 * constructor. queryShapes turns rows into DbItemRef objects and backs the lookups by id and by
 * parent; saveShape and loadShape write and read the GeoJSON, and deleteShape walks folders
 * recursively before it clears thumbnails. Most failures are swallowed and come back as empty or
 * partial lists, null or -1.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.location.Location;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

public final class ShapeDatabase implements ShapeRepository, DatabaseProvider {
    /**
     * getInstance delegates to this holder, whose creator is the constructor reference set in the
     * static block.
     */
    public static final SingletonHolder<ShapeDatabase, Context> instanceHolder;
    /**
     * Compression is always on and applies to GeoJSON of at least compressionThreshold bytes; both
     * values are fixed in the constructor.
     */
    public final boolean compressionEnabled;
    public final long compressionThreshold;
    public final SQLiteDatabase database;

    static {
        SingletonHolder<ShapeDatabase, Context> holder = new SingletonHolder<>();
        holder.creator = ShapeDatabase::new;
        instanceHolder = holder;
    }

    public ShapeDatabase(Context context) {
        this.compressionEnabled = true;
        this.compressionThreshold = 1024;
        // requireNonNull fails at once if the context has no application context, and the database
        // is opened writable once, here.
        SQLiteDatabase writableDatabase = new DatabaseHelper(Objects.requireNonNull(context.getApplicationContext()), 2).getWritableDatabase();
        this.database = writableDatabase;
        // enlarge the cursor window to 16 MiB so large GeoJSON blobs can be read
        try {
            // The field is found by reflection, and if that fails the default window size stays
            // and construction goes on.
            Field declaredField = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            declaredField.setAccessible(true);
            // 16777216 is 16 × 1024 × 1024. The field is static, so the target is null and the new
            // size applies to every CursorWindow created later in the process.
            declaredField.set(null, Integer.valueOf(16777216));
        } catch (Exception e) {
            int logLevel = Constants.TAG;
        }
    }

    /**
     * Queries shapes with the given where clause and arguments, sorted by itemType descending, so
     * folders (itemType 1) come before rows with lower types. Any error ends the loop, and the
     * rows read so far are returned, which may be none.
     */
    public static ArrayList<DbItemRef> queryShapes(ShapeDatabase shapeDatabase, String selection, String[] selectionArgs, int i) {
        ArrayList<DbItemRef> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase sQLiteDatabase = shapeDatabase.database;
            // Each column is then read by name, and getColumnIndexOrThrow throws if one is
            // missing, which ends the whole read.
            String[] columns = {"_id", "name", "desc", "time", "isPinned", "cLat", "cLon", "bbox", "parentId", "itemType"};
            Cursor query = sQLiteDatabase.query("shapes", columns, selection, selectionArgs, null, null, "itemType DESC", null);
            try {
                Cursor cursor = query;
                while (cursor.moveToNext()) {
                    long shapeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String desc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                    Location location = new Location("");
                    // Only latitude and longitude are set, taken from the cLat and cLon centre
                    // that saveShape wrote.
                    location.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("cLat")));
                    location.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("cLon")));
                    int itemType = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
                    // requireNonNull makes a row with a null name throw, which stops the loop;
                    // rows already added are still returned.
                    DbItemRef dbItemRef = new DbItemRef(Objects.requireNonNull(name), desc, shapeId, itemType == 1, time);
                    dbItemRef.location = location;
                    // itemType 1 marks a folder, and any other value is treated as a shape.
                    dbItemRef.folder = itemType == 1;
                    dbItemRef.parentId = cursor.getLong(cursor.getColumnIndexOrThrow("parentId"));
                    // isPinned is stored as an integer, and any positive value counts as pinned.
                    dbItemRef.pinned = cursor.getInt(cursor.getColumnIndexOrThrow("isPinned")) > 0;
                    arrayList.add(dbItemRef);
                }
            } catch (Throwable th) {
                // On failure the cursor is closed here before the rethrow, and the outer catch
                // turns the error into the partial result.
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            query.close();
        } catch (Exception e) {
            int logLevel = Constants.TAG;
        }
        return arrayList;
    }

    public static ShapeDatabase getInstance(Context context) {
        return instanceHolder.getInstance(context);
    }

    @Override // unnamed.DatabaseProvider
    public final List<DbItemRef> findByParentId(long parentId) {
        // Returns only direct children; the contents of subfolders are not included.
        return queryShapes(this, "parentId =?", new String[]{String.valueOf(parentId)}, 8);
    }

    @Override // unnamed.ShapeRepository
    public final File createFile(Context context, ExportFormat exportFormat, File file, String baseName, long[] itemIds) {
        // Only the first id is exported. A missing first id, or one with no row, gives null and no
        // file is created.
        Long l = ArraysKt.first(itemIds);
        if (l == null || findShapeById(l.longValue()) == null) {
            return null;
        }
        String buildFileName = ExportFileNames.buildFileName(baseName, exportFormat);
        // The file is created inside the given directory, with a name built from baseName and the
        // format.
        File exportFile = new File(file, buildFileName);
        GeoFeatureCollection loadShape = loadShape(context, l.longValue());
        if (loadShape != null) {
            // KML output is written by the helper, while every other format writes the GeoJSON
            // text as UTF-8.
            int ordinal = exportFormat.ordinal();
            if (ordinal == ExportFormat.KML.ordinal()) {
                return new AppHelpers().exportFeatures(context, exportFile, loadShape);
            }
            FilesKt.writeText(exportFile, loadShape.toGeoJson().toString(), Charsets.UTF_8);
            return exportFile;
        }
        // null means the shape could not be loaded, for example after an OutOfMemoryError in
        // loadShape.
        return null;
    }

    @Override // unnamed.DatabaseProvider
    public final SQLiteDatabase getDatabase() {
        return this.database;
    }

    /**
     * Creates a folder row (itemType 1) with a fresh UUID and the current time, and returns its
     * row id, or -1 on failure.
     */
    public final long insertShape(Context context, String name) {
        try {
            SQLiteDatabase sQLiteDatabase = this.database;
            ContentValues contentValues = new ContentValues();
            contentValues.put("uuid", UUID.randomUUID().toString());
            contentValues.put("name", name);
            contentValues.put("time", Long.valueOf(System.currentTimeMillis()));
            contentValues.put("itemType", (Integer) 1);
            // insertOrThrow throws instead of returning -1, so the catch below handles every
            // failure.
            return sQLiteDatabase.insertOrThrow("shapes", "name", contentValues);
        } catch (Exception e) {
            int logLevel = Constants.TAG;
            return -1;
        }
    }

    public final void deleteThumbnails(ArrayList<Long> arrayList) {
        // An empty list does nothing; otherwise each shape's thumbnail rows are deleted in one
        // transaction.
        if (!arrayList.isEmpty()) {
            SQLiteDatabase sQLiteDatabase = this.database;
            sQLiteDatabase.beginTransaction();
            try {
                Iterator<Long> it = arrayList.iterator();
                while (it.hasNext()) {
                    sQLiteDatabase.delete("shape_thumbs", "shapeId=?", new String[]{String.valueOf(it.next().longValue())});
                }
                // The transaction is marked successful only after every delete has run, so if one
                // throws, endTransaction rolls all of them back.
                sQLiteDatabase.setTransactionSuccessful();
            } finally {
                sQLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * Reads the shape's blob, decompresses it when the compressed flag is set, parses the GeoJSON
     * and attaches the row's DbItemRef as owner. Returns null when no row matches or on
     * OutOfMemoryError, while other errors propagate.
     */
    public final GeoFeatureCollection loadShape(Context context, long shapeId) {
        try {
            // findShapeById swallows its own errors and may return null, and the owner is then set
            // to null.
            DbItemRef findShapeById = findShapeById(shapeId);
            Cursor query = this.database.query("shapes", new String[]{"_id", "compressed", "geojson_blob"}, "_id=?", new String[]{String.valueOf(shapeId)}, null, null, null, null);
            GeoFeatureCollection parseFeatures = null;
            try {
                Cursor cursor = query;
                if (cursor.moveToFirst()) {
                    boolean compressed = cursor.getInt(cursor.getColumnIndexOrThrow("compressed")) > 0;
                    byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("geojson_blob"));
                    // The flag must match how saveShape stored the bytes, and both sides use
                    // UTF-8.
                    String geoJson = compressed ? new String(ArrayUtils.decompress(blob), Charsets.UTF_8) : new String(blob, Charsets.UTF_8);
                    parseFeatures = GeoJsonReader.parse(new GeoJsonReader(context), context, geoJson, 12);
                    parseFeatures.owner = findShapeById;
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                // The original throwable, checked or not, is rethrown after the cursor is closed.
                throw sneakyThrow(th);
            }
            query.close();
            return parseFeatures;
        } catch (OutOfMemoryError e) {
            int logLevel = Constants.TAG;
            return null;
        }
    }

    public final DbItemRef findShapeById(long shapeId) {
        // Returns the first row matching the id, or null when there is none, including when
        // queryShapes swallowed an error.
        return CollectionsKt.firstOrNull(queryShapes(this, "_id =?", new String[]{String.valueOf(shapeId)}, 12));
    }

    /**
     * Looks up each id in turn inside one transaction. Ids with no row are skipped, and the
     * results keep the input order.
     */
    public final ArrayList<DbItemRef> findShapesByIds(long[] shapeIds) {
        ArrayList<DbItemRef> arrayList = new ArrayList<>();
        SQLiteDatabase sQLiteDatabase = this.database;
        sQLiteDatabase.beginTransaction();
        try {
            try {
                for (long shapeId : shapeIds) {
                    DbItemRef findShapeById = findShapeById(shapeId);
                    if (findShapeById != null) {
                        arrayList.add(findShapeById);
                    }
                }
            } catch (Exception e) {
                int logLevel = Constants.TAG;
            }
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
        return arrayList;
    }

    public final long countShapes() {
        try {
            // try-with-resources closes the statement, and any error returns -1.
            try (SQLiteStatement statement = this.database.compileStatement("SELECT COUNT(_id) FROM shapes")) {
                return statement.simpleQueryForLong();
            }
        } catch (Exception e) {
            int logLevel = Constants.TAG;
            return -1;
        }
    }

    /**
     * Inserts a shape row with its GeoJSON, centre and bounding box, and returns the row id;
     * SQLiteDatabase.insert returns -1 on failure.
     */
    public final long saveShape(GeoFeatureCollection geoFeatureCollection, String name, String desc) {
        String geoJson = geoFeatureCollection.toGeoJson().toString();
        BBox84 bBox = geoFeatureCollection.getBBox();
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", UUID.randomUUID().toString());
        contentValues.put("name", name);
        if (desc != null) {
            contentValues.put("desc", desc);
        }
        contentValues.put("time", Long.valueOf(System.currentTimeMillis()));
        // cLat and cLon hold the centre of the bounding box, which queryShapes reads back as the
        // item's location.
        AGeoPoint centerOf = BBox84.centerOf(bBox);
        contentValues.put("cLat", Double.valueOf(centerOf.latitude));
        contentValues.put("cLon", Double.valueOf(centerOf.longitude));
        contentValues.put("bbox", bBox.toSerialString());
        byte[] bytes = geoJson.getBytes(Charsets.UTF_8);
        // For example, 1500 bytes of GeoJSON is compressed because 1500 ≥ 1024, while 1000 bytes
        // is stored raw. The flag written below tells loadShape how to decode it.
        boolean compressed = this.compressionEnabled && ((long) bytes.length) >= this.compressionThreshold;
        if (compressed) {
            contentValues.put("geojson_blob", ArrayUtils.compress(bytes));
        } else {
            contentValues.put("geojson_blob", bytes);
        }
        contentValues.put("compressed", Integer.valueOf(compressed ? 1 : 0));
        return this.database.insert("shapes", "name", contentValues);
    }

    public final void updatePinned(DbItemRef dbItemRef) {
        ContentValues contentValues = new ContentValues();
        // SQLite stores this Boolean as 1 or 0, which fits the > 0 test in queryShapes.
        contentValues.put("isPinned", Boolean.valueOf(dbItemRef.pinned));
        this.database.update("shapes", contentValues, "_id=?", new String[]{String.valueOf(dbItemRef.id)});
    }

    /**
     * Moves the shapes and folders with the ids into the folder parentId (-1 is the top level).
     */
    public final void updateParent(long[] ids, long parentId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("parentId", Long.valueOf(parentId));
        // There is one update per id and no transaction, so a failure midway leaves the earlier
        // ids already moved.
        for (long id : ids) {
            this.database.update("shapes", contentValues, "_id=?", new String[]{String.valueOf(id)});
        }
    }

    public final void updateName(DbItemRef dbItemRef) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", dbItemRef.name);
        this.database.update("shapes", contentValues, "_id=?", new String[]{String.valueOf(dbItemRef.id)});
    }

    /**
     * Deletes one shape, or a folder with the shapes in it, and the thumbnails of the deleted
     * shapes.
     */
    public final void deleteShape(DbItemRef dbItemRef) {
        String[] whereArgs = new String[]{String.valueOf(dbItemRef.id)};
        ArrayList<Long> ids = new ArrayList<>();
        if (dbItemRef.folder) {
            // Children are read before their rows are deleted, so their ids can be collected for
            // thumbnail cleanup and subfolders found for recursion.
            List<DbItemRef> children = findByParentId(dbItemRef.id);
            for (DbItemRef child : children) {
                ids.add(child.id);
            }
            // All direct children are removed in one statement.
            this.database.delete("shapes", "parentId=?", whereArgs);
            // Subfolders go with what they hold; their rows are gone first, so a folder moved
            // into itself or its own subfolder ends the walk.
            for (DbItemRef child : children) {
                if (child.folder) {
                    deleteShape(child);
                }
            }
        }
        // The item itself goes last, and its thumbnails are deleted together with those of its
        // direct children.
        this.database.delete("shapes", "_id=?", whereArgs);
        ids.add(dbItemRef.id);
        deleteThumbnails(ids);
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so nothing is checked at runtime; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
