package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One helper for the small app databases, chosen by type: 1 the search history ("search.db"),
 * 6 the server messages ("messages"), 7 the waypoints and their photos ("waypoints.db"). The
 * tables hold the columns the stores read and write.
 */
public final class WaypointsDbHelper extends SQLiteOpenHelper {
    public final int type;

    public WaypointsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int type) {
        super(context, name, factory, version);
        this.type = type;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        switch (this.type) {
            case 1:
                db.execSQL("CREATE TABLE IF NOT EXISTS searches (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,term TEXT,time INTEGER)");
                break;
            case 6:
                db.execSQL("CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY,title TEXT,content_text TEXT,link TEXT,published TEXT,state INTEGER DEFAULT 0)");
                break;
            case 7:
                db.execSQL("CREATE TABLE IF NOT EXISTS waypoints (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,uuid TEXT,name TEXT,desc TEXT,lat DOUBLE,lon DOUBLE,timestamp INTEGER,zoom INTEGER,icon INTEGER,hasAlt INTEGER DEFAULT 0,alt DOUBLE,source INTEGER DEFAULT 0,itemType INTEGER DEFAULT 0,isPinned INTEGER DEFAULT 0,autostop INTEGER DEFAULT 0,parentId INTEGER DEFAULT -1,global_id INTEGER DEFAULT -1)");
                db.execSQL("CREATE TABLE IF NOT EXISTS wp_photos (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,fk_wp_id INTEGER,localFilePath TEXT)");
                break;
            default:
                break;
        }
    }

    /**
     * Every table is created with IF NOT EXISTS, so an upgrade only adds what is missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
