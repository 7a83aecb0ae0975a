/*
 * Opens the map data sets database on the application context and reads rows of the mapdatasets
 * table into MapDataSet objects. instanceHolder builds helpers through the constructor.
 * queryDatasets runs a filtered query, and loadMapCollections uses it to get the top-level rows.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The map data sets database (mapdatasets.db, created by DatabaseHelper type 0).
 */
public final class MapDatabaseHelper {
    public static final SingletonHolder<MapDatabaseHelper, Context> instanceHolder;
    public final SQLiteDatabase database;

    static {
        SingletonHolder<MapDatabaseHelper, Context> holder = new SingletonHolder<>();
        // The holder builds each instance through this constructor reference.
        holder.creator = MapDatabaseHelper::new;
        instanceHolder = holder;
    }

    public MapDatabaseHelper(Context context) {
        // Using the application context means a helper kept in the holder does not hold on to an
        // activity.
        this.database = new DatabaseHelper(Objects.requireNonNull(context.getApplicationContext()), 0).getWritableDatabase();
    }

    /**
     * Returns the matching rows with collections first (itemType DESC).
     */
    public static ArrayList<MapDataSet> queryDatasets(MapDatabaseHelper helper, String selection, String[] selectionArgs, int i) {
        ArrayList<MapDataSet> dataSets = new ArrayList<>();
        String[] columns = {"_id", "name", "desc", "dataDesc", "itemType"};
        // The try-with-resources block closes the cursor even when reading a row throws.
        try (Cursor cursor = helper.database.query("mapdatasets", columns, selection, selectionArgs, null, null, "itemType DESC", null)) {
            while (cursor.moveToNext()) {
                // A null name or desc becomes an empty string, while a null dataDesc stays null.
                dataSets.add(new MapDataSet(cursor.getLong(0), Objects.toString(cursor.getString(1), ""), Objects.toString(cursor.getString(2), ""), cursor.getString(3), cursor.getInt(4)));
            }
        }
        // The list is empty when no row matches.
        return dataSets;
    }

    /**
     * The top level entries (parentId -1).
     */
    public final List<MapDataSet> loadMapCollections() {
        // The -1 is bound as a selection argument rather than written into the SQL.
        return queryDatasets(this, "parentId=?", new String[]{"-1"}, 0);
    }
}
