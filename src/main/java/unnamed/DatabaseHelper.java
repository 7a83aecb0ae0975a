/*
 * Opens one of four SQLite files through a single SQLiteOpenHelper subclass and creates or
 * upgrades its tables. The int constructor picks map datasets, routes or shapes and stores a
 * per-type SQL statement; the other constructor picks the cities file and stores the application
 * context in the same field. SQLiteOpenHelper then calls onCreate for a new file, or onUpgrade
 * when the stored version is lower than the one given to super, and both branch on type. onCreate
 * builds the current schema in one go, while onUpgrade replays numbered steps so an older file
 * reaches the same columns.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The cities constructor sets 3; the int constructor stores its argument as given, and every
     * switch below branches on this value.
     */
    public final int type;
    /**
     * A String for types from the int constructor and the application Context for cities; readers
     * cast it back by type, so the two must stay in step.
     */
    public final Object schema;

    // type 1 opens the routes database, 2 the shapes database, anything else the map datasets database
    public DatabaseHelper(Context context, int type) {
        // Example: type 1 gives routes.db at version 14, type 2 gives shapes.db at version 2, and
        // 0 or any other value gives mapdatasets.db at version 1.
        super(context, type != 1
                ? (type != 2 ? "mapdatasets.db" : "shapes.db") : "routes.db", null, type != 1
                ? (type != 2 ? 1 : 2) : 14);
        this.type = type;

        // The statement kept here is run by onCreate and, for routes and shapes, again by an
        // upgrade step, so both paths use the same text.
        switch (type) {
            case 1:
                // Without IF NOT EXISTS this fails when the index is already there, and it needs
                // the routepoints table to exist first.
                this.schema = "CREATE INDEX rp_route_ids ON routepoints(route_id)";
                break;
            case 2:
                this.schema = "CREATE TABLE IF NOT EXISTS shape_thumbs (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, shapeId INTEGER, thumb_blob BLOB)";
                break;
            default:
                this.schema = "CREATE TABLE IF NOT EXISTS mds_thumbs (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, mdsId INTEGER, thumb_blob BLOB)";
                break;
        }
    }

    // cities database; schema holds the application context instead of a statement
    public DatabaseHelper(CityDatabase registry, Context context) {
        // Version 2 with type 3 sends any upgrade to the default branch of onUpgrade; onCreate has
        // no branch for type 3.
        super(context, "cities.db", null, 2);
        this.type = 3;

        // Keeping the application context rather than the one passed in avoids holding a
        // shorter-lived context such as an Activity.
        Context appContext = context.getApplicationContext();

        // Stored as Object so the shared field can carry it; onUpgrade casts it back to Context
        // for CityDatabase.installDatabase.
        this.schema = appContext;
    }

    /**
     * Runs for a file that has no schema yet; each branch creates the tables with all their
     * current columns, so the upgrade steps are not needed for a new file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        switch (type) {
            // Creates mapdatasets, then mds_thumbs from the statement in schema.
            case 0: {
                String schemaStatement = (String) schema;
                db.execSQL("CREATE TABLE IF NOT EXISTS mapdatasets (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,uuid TEXT, name TEXT, desc TEXT,dataDesc TEXT,time INTEGER,cLat DOUBLE, cLon DOUBLE,bbox TEXT, zoom INTEGER, " +
                        "scale DOUBLE, wpIDs TEXT,trackIDs TEXT,routeIDs TEXT,shapeIDs TEXT,basemapUUID TEXT,overlayUUIDs TEXT,isPinned INTEGER DEFAULT 0,parentId INTEGER DEFAULT -1,itemType INTEGER DEFAULT 0)");
                db.execSQL(schemaStatement);
                return;
            }
            case 1: {
                String routePointsIndexStatement = (String) schema;
                // A SQLException stops the rest of this block and is swallowed, so onCreate
                // returns normally; if routepoints creation failed, for instance, routecontour,
                // instructions and the index would be skipped.
                try {
                    db.execSQL("CREATE TABLE IF NOT EXISTS routes (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,uuid TEXT,name TEXT,activity TEXT,desc TEXT,icon INTEGER,distance DOUBLE,points INTEGER,time INTEGER,elev INTEGER DEFAULT 0,src INTEGER DEFAULT 0,rtime INTEGER,bbox TEXT,vehicle TEXT,ascend DOUBLE,descend DOUBLE,imported INTEGER,type INTEGER DEFAULT 0,provider TEXT,profile TEXT,instrRef TEXT,itemType INTEGER DEFAULT 0,parentId INTEGER DEFAULT -1,global_id INTEGER DEFAULT -1);");
                    db.execSQL("CREATE TABLE IF NOT EXISTS routepoints (_id INTEGER PRIMARY KEY AUTOINCREMENT,route_id INTEGER NOT NULL,lat DOUBLE NOT NULL,lon DOUBLE NOT NULL,alt DOUBLE,label TEXT);");
                    db.execSQL("CREATE TABLE IF NOT EXISTS routecontour (_id INTEGER PRIMARY KEY AUTOINCREMENT,route_id INTEGER NOT NULL,lat DOUBLE NOT NULL,lon DOUBLE NOT NULL,alt DOUBLE);");
                    db.execSQL("CREATE TABLE IF NOT EXISTS instructions (_id INTEGER PRIMARY KEY AUTOINCREMENT,route_id INTEGER NOT NULL,txt TEXT,distance DOUBLE,rtime INTEGER,interval TEXT,sign INTEGER DEFAULT 0,exit_no INTEGER,turn_angle DOUBLE);");
                    // The index comes last because it is built on routepoints(route_id).
                    db.execSQL(routePointsIndexStatement);
                } catch (SQLException ex) {
                    int logTag = Constants.logLevel;
                }
                return;
            }
            case 2: {
                String shapeThumbsStatement = (String) schema;
                db.execSQL("CREATE TABLE IF NOT EXISTS shapes (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,uuid TEXT, name TEXT, desc TEXT,time INTEGER,cLat DOUBLE, cLon DOUBLE,bbox TEXT, geojson_blob BLOB,compressed INTEGER DEFAULT 0,isPinned INTEGER DEFAULT 0,parentId INTEGER DEFAULT -1,itemType INTEGER DEFAULT 0)");
                // shape_thumbs comes from the statement in schema, after the shapes table.
                db.execSQL(shapeThumbsStatement);
                return;
            }
            // Cities and any unlisted type create nothing here.
            default:
                return;
        }
    }

    /**
     * Runs one statement and drops any exception, so each call in step 7 succeeds or fails on its
     * own.
     */
    private static void execIgnoringFailure(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception ex) {
            int logTag = Constants.logLevel;
        }
    }

    /**
     * Each step n runs only when oldVersion < n <= newVersion, in ascending order; upgrading
     * routes from 5 to 14, for example, runs steps 6 to 12 and then 14.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (type) {
            // Map datasets have no upgrade steps.
            case 0:
                return;
            case 1: {
                String routePointsIndexStatement = (String) schema;

                // Steps 2 and 3 have no catch and no explicit transaction, so a SQL error in them
                // leaves onUpgrade and no later step runs.
                if (oldVersion < 2 && newVersion >= 2) {
                    db.execSQL("ALTER TABLE routepoints ADD COLUMN label Text;");
                }

                if (oldVersion < 3 && newVersion >= 3) {
                    // IF NOT EXISTS keeps this harmless when routecontour is already there.
                    db.execSQL("CREATE TABLE IF NOT EXISTS routecontour (_id INTEGER PRIMARY KEY AUTOINCREMENT,route_id INTEGER NOT NULL,lat DOUBLE NOT NULL,lon DOUBLE NOT NULL,alt DOUBLE);");
                }

                // Steps 4 to 12 each use their own transaction and swallow exceptions, then still
                // mark success. A failure such as an existing column skips only the later
                // statements of that step (step 7 runs each statement on its own); the earlier
                // ones commit and the next steps still run.
                if (oldVersion < 4 && newVersion >= 4) {
                    int logTag = Constants.logLevel;
                    db.beginTransaction();
                    try {
                        try {
                            // If itemType already exists, the first ALTER throws, so parentId is
                            // not added by this step even when it is missing.
                            db.execSQL("ALTER TABLE routes ADD COLUMN itemType INTEGER DEFAULT 0;");
                            db.execSQL("ALTER TABLE routes ADD COLUMN parentId INTEGER DEFAULT -1;");
                        } catch (Exception ex) {
                            int logTagCatch = Constants.logLevel;
                        }

                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }

                if (oldVersion < 5 && newVersion >= 5) {
                    db.beginTransaction();
                    try {
                        try {
                            int logTag = Constants.logLevel;
                            // Runs the same index statement as onCreate; on a file that already
                            // has rp_route_ids, the resulting error is swallowed.
                            db.execSQL(routePointsIndexStatement);
                        } catch (Exception ex) {
                            int logTag = Constants.logLevel;
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }

                if (oldVersion < 6 && newVersion >= 6) {
                    db.beginTransaction();
                    try {
                        try {
                            int logTag = Constants.logLevel;
                            // elev defaults to 0, matching the column that onCreate declares.
                            db.execSQL("ALTER TABLE routes ADD COLUMN elev INTEGER DEFAULT 0;");
                        } catch (Exception ex) {
                            int logTag = Constants.logLevel;
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }

                // Example: if bbox already exists, src and rtime are kept, and vehicle, ascend
                // and descend are still added by this step.
                if (oldVersion < 7 && newVersion >= 7) {
                    int logTag = Constants.logLevel;
                    db.beginTransaction();
                    try {
                        try {
                            execIgnoringFailure(db, "ALTER TABLE routes ADD COLUMN src INTEGER DEFAULT 0;");
                            execIgnoringFailure(db, "ALTER TABLE routes ADD COLUMN rtime INTEGER;");
                            execIgnoringFailure(db, "ALTER TABLE routes ADD COLUMN bbox TEXT;");
                            execIgnoringFailure(db, "ALTER TABLE routes ADD COLUMN vehicle TEXT;");
                            execIgnoringFailure(db, "ALTER TABLE routes ADD COLUMN ascend DOUBLE;");
                            execIgnoringFailure(db, "ALTER TABLE routes ADD COLUMN descend DOUBLE;");
                        } catch (Exception ex) {
                            int logTagCatch = Constants.logLevel;
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }

                if (oldVersion < 8 && newVersion >= 8) {
                    int logTag = Constants.logLevel;
                    db.beginTransaction();
                    try {
                        try {
                            // IF NOT EXISTS makes this a no-op on files that already have the
                            // instructions table.
                            db.execSQL("CREATE TABLE IF NOT EXISTS instructions (_id INTEGER PRIMARY KEY AUTOINCREMENT,route_id INTEGER NOT NULL,txt TEXT,distance DOUBLE,rtime INTEGER,interval TEXT,sign INTEGER DEFAULT 0,exit_no INTEGER,turn_angle DOUBLE);");
                        } catch (Exception ex) {
                            int logTagCatch = Constants.logLevel;
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }

                if (oldVersion < 9 && newVersion >= 9) {
                    db.beginTransaction();
                    try {
                        try {
                            // The default of -1 matches the global_id column that onCreate
                            // declares.
                            db.execSQL("ALTER TABLE routes ADD COLUMN global_id INTEGER DEFAULT -1;");
                        } catch (Exception ex) {
                            int logTag = Constants.logLevel;
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }

                if (oldVersion < 10 && newVersion >= 10) {
                    db.beginTransaction();
                    try {
                        try {
                            // Same pattern: if type already exists, provider is not added by this
                            // step.
                            db.execSQL("ALTER TABLE routes ADD COLUMN type INTEGER DEFAULT 0;");
                            db.execSQL("ALTER TABLE routes ADD COLUMN provider TEXT;");
                        } catch (Exception ex) {
                            int logTag = Constants.logLevel;
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }

                if (oldVersion < 11 && newVersion >= 11) {
                    db.beginTransaction();
                    try {
                        try {
                            // onCreate declares profile directly for new files, as it does
                            // instrRef from step 12.
                            db.execSQL("ALTER TABLE routes ADD COLUMN profile TEXT;");
                        } catch (Exception ex) {
                            int logTag = Constants.logLevel;
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }

                if (oldVersion < 12 && newVersion >= 12) {
                    db.beginTransaction();
                    try {
                        try {
                            db.execSQL("ALTER TABLE routes ADD COLUMN instrRef TEXT;");
                        } catch (Exception ex) {
                            int logTag = Constants.logLevel;
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }

                // A file at version 12 or 13 gets only this step. It has no inner catch: an error
                // skips setTransactionSuccessful, endTransaction rolls the step back, and the
                // exception leaves onUpgrade.
                if (oldVersion < 14 && newVersion >= 14) {
                    db.beginTransaction();
                    try {
                        db.execSQL("ALTER TABLE routes ADD COLUMN uuid TEXT");
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
                return;
            }
            case 2:
                // Shapes files at version 1 lack shape_thumbs; the schema statement adds it, and
                // IF NOT EXISTS makes a rerun harmless.
                if (oldVersion < 2 && newVersion >= 2) {
                    db.execSQL((String) schema);
                }
                return;
            default:
                // Any version increase reinstalls the cities file; an IOException fails the
                // upgrade so it runs again on the next open.
                if (oldVersion < newVersion) {
                    try {
                        CityDatabase.installDatabase((Context) schema);
                    } catch (IOException ex) {
                        int logTag = Constants.logLevel;
                        throw new SQLException("Cities database install failed", ex);
                    }
                }
        }
    }
}
