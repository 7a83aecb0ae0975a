/*
 * Opens the MBTiles file read-only from the path carried by BoxedRequest params, and picks the
 * tile image extension from the file's "format" metadata row. Problems go into the error
 * collector, when one is given, and are not thrown.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import unnamed.BoxedRequest;
import unnamed.DefaultLayerParams;
import unnamed.ErrorCollector;

/**
 * A map layer whose tiles are read from an MBTiles file (mbTilesDB). The layer parameters carry
 * the file path (BoxedRequest.label).
 */
public class MBTilesTileCacheInfoBase extends TiledMapLayer {

    @Override
    public void init(Context context, DefaultLayerParams params, ErrorCollector options) {
        super.init(context, params, options);
        // Params of any other type carry no path and end with the "no MBTiles file" error.
        String path = params instanceof BoxedRequest ? ((BoxedRequest) params).label : null;
        if (path == null) {
            if (options != null) {
                options.getErrors().add("no MBTiles file");
            }
            return;
        }
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            setMbTilesDB(db);
            try (Cursor c = db.rawQuery("SELECT value FROM metadata WHERE name=?", new String[]{"format"})) {
                if (c.moveToFirst()) {
                    String format = c.getString(0);
                    // For example, a format of "JPEG" gives ".jpg", while "png" or any other value
                    // gives ".png". With no format row, the extension stays as super.init left it.
                    setImgFileExt("jpg".equalsIgnoreCase(format) || "jpeg".equalsIgnoreCase(format) ? ".jpg" : ".png");
                }
            }
            // This is reached only when both the open and the query succeed. If the query fails,
            // the database stays set but the layer is not marked offline.
            setOffline(true);
        } catch (Exception e) {
            if (options != null) {
                options.getErrors().add(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
            }
        }
    }
}
