package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "layers.db": the "layers" catalogue of base maps and overlays, and "layers_meta" with the
 * catalogue version. A new file is filled with the app's built-in layers; later catalogue
 * versions are migrated by LayerDatabase.
 */
public final class LayerDbHelper extends SQLiteOpenHelper {
    public final Context context;

    public LayerDbHelper(Context context) {
        super(context, "layers.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS layers (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,uuid TEXT,label TEXT,desc TEXT,class TEXT,category TEXT,user_defined INTEGER DEFAULT 0,overlay INTEGER DEFAULT 0,opacity INTEGER DEFAULT 100,hidden INTEGER DEFAULT 0,favorite INTEGER DEFAULT 0,state INTEGER DEFAULT 0,cache_intern INTEGER DEFAULT 1,bulkdownload INTEGER DEFAULT 0,offline INTEGER DEFAULT 0,lc_name TEXT,burl TEXT,tilesize INTEGER DEFAULT 256,min_zoom INTEGER,max_zoom INTEGER,crs TEXT,img_ext TEXT,bbox TEXT,vctrmap_src_fpath TEXT,renderConfigJSON TEXT,extra TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS layers_meta (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,version INTEGER,time INTEGER)");
        ServiceLocator.getAppSpecifics(this.context).populateLayers(this.context, db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
