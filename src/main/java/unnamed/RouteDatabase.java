/*
 * Stores routes in a SQLite database, reads them back as GpsTrackPoint rows, point lists, contours
 * and turn instructions, and exports or imports them as files. A route is one row in routes keyed
 * by _id, with child rows in routepoints, routecontour and instructions linked by route_id.
 * Writers insert the parent row first and reuse its new id for the children inside one
 * transaction. createFile and copyRoute combine the readers getRoute, getRoutePoints and
 * getContour, and copyRoute writes back through insertAlternative. Listeners registered on an
 * instance are told when updateRouteValues changes a row.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.model.RouteInstruction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.xml.sax.SAXException;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class RouteDatabase implements ShapeRepository {

    /**
     * The static block below sets the creator to the constructor; getInstance goes through this
     * holder rather than calling the constructor directly.
     */
    public static final SingletonHolder<RouteDatabase, Context> holder;

    static {
        SingletonHolder<RouteDatabase, Context> singletonHolder = new SingletonHolder<>();
        singletonHolder.creator = RouteDatabase::new;
        holder = singletonHolder;
    }

    public static RouteDatabase getInstance(Context context) {
        return holder.getInstance(context);
    }

    /**
     * Columns read by queryRoutes; each is looked up with getColumnIndexOrThrow, so a name missing
     * from the cursor throws.
     */
    public static final String[] routeColumns = new String[] {
            "_id", "name", "activity", "desc", "icon", "distance", "points",
            "time", "rtime", "elev", "src", "provider", "profile", "instrRef",
            "imported", "itemType", "parentId", "global_id"
    };

    /**
     * Route point columns include label, which readPoint copies into the point's extras.
     */
    public static final String[] routePointColumns = new String[] {
            "route_id", "lat", "lon", "alt", "label"
    };

    /**
     * Contour columns have no label, so contour points never carry one.
     */
    public static final String[] contourColumns = new String[] {
            "route_id", "lat", "lon", "alt"
    };

    /**
     * Instruction columns: sign holds the value insertAlternative writes from getSign().ordinal(),
     * and interval holds a "start;end" string.
     */
    public static final String[] instructionColumns = new String[] {
            "_id", "route_id", "txt", "distance", "rtime", "interval", "sign", "exit_no", "turn_angle"
    };

    /**
     * Builds a point from the cursor's current row; lat, lon and alt must be present, and label is
     * optional.
     */
    public static AGeoPoint readPoint(Cursor cursor) {
        double lat = cursor.getDouble(cursor.getColumnIndexOrThrow("lat"));
        double lon = cursor.getDouble(cursor.getColumnIndexOrThrow("lon"));
        float alt = cursor.getFloat(cursor.getColumnIndexOrThrow("alt"));
        AGeoPoint point = new AGeoPoint(lat, lon, alt);
        // getColumnIndexOrThrow throws when the cursor has no label column, and the catch then
        // leaves the point without a label; empty labels are skipped as well.
        try {
            String label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
            if (label != null && label.length() > 0) {
                point.putExtra("label", label);
            }
        } catch (Exception ex) {
            int event = Constants.TAG;
        }
        return point;
    }

    public final Context context;

    /**
     * Writable handle opened once in the constructor and used by every method; getDatabase hands
     * out this same object.
     */
    public final SQLiteDatabase database;

    /**
     * Holds RangeListener objects; every access synchronizes on the list itself, so add, remove
     * and the snapshot in updateRouteValues never interleave.
     */
    public final ArrayList listeners;

    public void addListener(RangeListener listener) {
        // getClass() acts as a null check: a null listener throws NullPointerException here,
        // before the lock is taken.
        listener.getClass();
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Loads each selected route with its points and contour, wraps them as RouteAlternative items
     * and writes them all into one file in outputDir, using the writer picked by the format's
     * ordinal. Ids with no route row are skipped, so the file can hold fewer routes than ids. An
     * empty id array returns null before any file is named.
     */
    @Override
    public File createFile(Context context, ExportFormat format, File outputDir, String targetName, long[] selectionIds) {
        context.getClass();
        format.getClass();
        outputDir.getClass();
        selectionIds.getClass();
        if (selectionIds.length == 0) {
            return null;
        }

        List alternatives = new ArrayList();
        List routes = new ArrayList();

        for (long id : selectionIds) {
            GpsTrackPoint track = getRoute(id);
            if (track != null) {
                List points = getRoutePoints(id);
                List contour = getContour(id);
                // The box covers the contour when there is one, else the points; getContour
                // returns null rather than an empty list, which is what this test relies on.
                BBox84 bbox = BoundingBoxKt.boundingBoxOf(contour == null ? points : contour);
                alternatives.add(new RouteAlternative(track, bbox, points, contour, null));
                routes.add(track);
            }
        }

        String fileName = ExportFileNames.buildFileName(targetName, format);
        File outputFile = new File(outputDir, fileName);

        KmlWriter exporter;
        // Ordinals 0, 1 and 2 each pick a writer; only the ordinal-0 writer receives the app name
        // from resources.
        switch (format.ordinal()) {
            case 0:
                exporter = new TrackExporter(Objects.requireNonNull(context.getString(R.string.app_name)));
                break;
            case 1:
                exporter = new FileExporter(1);
                break;
            case 2:
                exporter = new KmlExporter();
                break;
            default:
                exporter = null;
                break;
        }

        if (exporter != null) {
            exporter.export(context, outputFile, alternatives, null);
            return outputFile;
        }
        // Reached only for a format ordinal with no writer: this throws
        // NoWhenBranchMatchedException, so the return below is never reached.
        ErrorReporter.report();
        return null;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        // Callers get the handle this class uses, so their work runs on the same connection as
        // these transactions.
        return database;
    }

    public RouteDatabase(Context context) {
        // Keeping the application context means the shared instance holds no reference to the
        // caller's shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();

        this.context = applicationContext;
        DatabaseHelper helper = new DatabaseHelper(this.context, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.getClass();
        this.database = db;
        this.listeners = new ArrayList();
    }

    /**
     * A folder is a routes row with itemType 1 and no points; queryRoutes turns itemType > 0 into
     * isGroup and sorts such rows first.
     */
    public void createFolder(Context context, String name) {
        name.getClass();
        ContentValues values = new ContentValues();
        values.put("name", name);
        String string = context.getString(R.string.folder);
        values.put("desc", string);
        values.put("time", Long.valueOf(System.currentTimeMillis()));
        values.put("itemType", 1);
        this.database.insert("routes", "name", values);
    }

    /**
     * Copies a route by reading its row, points and contour and inserting them as a new route
     * through insertAlternative. Returns the new id, or -1 when the route is missing, has no
     * points, or the insert fails.
     */
    public long copyRoute(long routeId, boolean reverse) {
        GpsTrackPoint track = getRoute(routeId);
        if (track == null) {
            return -1L;
        }

        String title = track.title;
        StringBuilder titleBuilder = new StringBuilder();
        // Only the title of the loaded track is changed. insertAlternative writes no _id, so the
        // copy always gets a fresh row id.
        if (reverse) {
            titleBuilder.append(title);
            titleBuilder.append(" (");
            titleBuilder.append(context.getString(R.string.reversed));
            titleBuilder.append(")");
        } else {
            titleBuilder.append(context.getString(R.string.copy_of_0, title));
        }
        track.title = titleBuilder.toString();

        BBox84 bbox = new BBox84();
        List points = getRoutePoints(routeId);
        List contour = getContour(routeId);

        // Points are checked only after the title is built; a route without points yields -1 and
        // nothing is written.
        if (points.isEmpty()) {
            return -1L;
        }

        if (reverse) {
            Collections.reverse(points);
        }

        // The contour is reversed only for a reversed copy, and then it sets the box; otherwise
        // the box comes from the points even if a contour exists.
        if (reverse && contour != null && !contour.isEmpty()) {
            Collections.reverse(contour);
            bbox.setFrom(BoundingBoxKt.boundingBoxOf(contour));
        } else {
            bbox.setFrom(BoundingBoxKt.boundingBoxOf(points));
        }

        RouteAlternative route = new RouteAlternative(track, bbox, points, contour, null);
        // insertAlternative also stores the contour and measures distance along it when present.
        return insertAlternative(route);
    }

    /**
     * The route row, its points, its contour and its instructions are deleted together. On any error the exception
     * is swallowed and the transaction ends without success, so nothing is deleted.
     */
    public void deleteRoute(long routeId) {
        // Child rows are matched on route_id, so they are removed even if no routes row had that
        // id.
        SQLiteDatabase db = this.database;
        try {
            db.beginTransaction();
            String[] args = new String[] { Long.toString(routeId) };
            db.delete("routes", "_id=?", args);
            db.delete("routepoints", "route_id=?", args);
            db.delete("routecontour", "route_id=?", args);
            db.delete("instructions", "route_id=?", args);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            int event = Constants.TAG;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs every deleteRoute inside one outer transaction. With Android's SQLiteDatabase the inner
     * begin/end pairs nest in this one, and an inner transaction that ends without
     * setTransactionSuccessful makes the whole outer transaction roll back at endTransaction, so
     * one failed id undoes every delete in the call.
     */
    public void deleteRoutes(long[] routeIds) {
        SQLiteDatabase db = this.database;
        try {
            db.beginTransaction();
            for (long id : routeIds) {
                this.deleteRoute(id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns baseName plus a space and the lowest suffix from 1 to 998 whose lowercased form
     * matches no stored name after trimming and lowercasing. Example: with "Route 1" and " route
     * 2" stored, baseName "Route" gives "Route 3". If all 998 are taken, baseName comes back
     * unchanged, so it may clash.
     */
    public String uniqueName(String baseName) {
        String[] columns = new String[] { "_id", "name" };
        List names = new ArrayList();

        // No selection is passed, so all rows are read, folders included.
        Cursor cursor = this.database.query("routes", columns, null, null, null, null, null);
        Throwable cursorError = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    name.getClass();
                    // Stored names are trimmed and lowercased so the comparison ignores case and
                    // surrounding spaces; a null name throws here, and the cursor is still closed.
                    String normalized = StringsKt.trim((CharSequence) name).toString().toLowerCase(Locale.ROOT);
                    normalized.getClass();
                    names.add(normalized);
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            cursorError = t;
            throw t;
        } finally {
            // closeFinally closes the cursor on both paths and keeps a thrown error as the one
            // that propagates.
            CloseableKt.closeFinally(cursor, cursorError);
        }

        StringBuilder builder = new StringBuilder(baseName);
        builder.append(" ");

        for (int suffix = 1; suffix < 999; suffix++) {
            // baseLength marks where the suffix starts, so the delete below restores "baseName "
            // before the next try.
            int baseLength = builder.length();
            builder.append(Integer.toString(suffix));
            // Only the candidate used for comparison is lowercased; the returned text keeps
            // baseName's case.
            String candidate = builder.toString().toLowerCase(Locale.ROOT);
            candidate.getClass();
            if (!names.contains(candidate)) {
                return builder.toString();
            }
            builder.delete(baseLength, builder.length());
        }

        return baseName;
    }

    /**
     * The box around all points of the routes, or null when they have none.
     */
    public BBox84 getBounds(long[] routeIds) {
        // An empty array returns null before an IN list with no placeholders could be built.
        if (routeIds.length == 0) {
            return null;
        }
        String[] args = new String[routeIds.length];
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < routeIds.length; i++) {
            args[i] = String.valueOf(routeIds[i]);
            // One placeholder per id: ids 5 and 8 give "IN (?,?)" with args ["5", "8"], so the ids
            // never enter the SQL text.
            in.append(i == 0 ? "?" : ",?");
        }
        Cursor cursor = this.database.rawQuery("SELECT MAX(lat), MAX(lon), MIN(lat), MIN(lon), COUNT(*) FROM routepoints WHERE route_id IN (" + in + ")", args);
        try {
            // An aggregate query returns one row; a COUNT(*) of 0 means none of the ids has
            // points, and the MAX/MIN columns would then be NULL.
            if (!cursor.moveToFirst() || cursor.getLong(4) == 0L) {
                return null;
            }
            // Arguments go in the query's column order: max lat, max lon, min lat, min lon.
            return new BBox84(cursor.getDouble(0), cursor.getDouble(1), cursor.getDouble(2), cursor.getDouble(3));
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the first row the query yields for the route, limited to one row with no ORDER BY,
     * or null when the route has no points.
     */
    public AGeoPoint getStartPoint(long routeId) {
        String[] selectionArgs = new String[] { String.valueOf(routeId) };
        Cursor cursor = this.database.query("routepoints", routePointColumns, "route_id=?", selectionArgs, null, null, null, "1");
        Throwable cursorError = null;
        try {
            if (cursor.moveToFirst()) {
                return readPoint(cursor);
            }
        } catch (Throwable t) {
            cursorError = t;
            throw t;
        } finally {
            CloseableKt.closeFinally(cursor, cursorError);
        }

        return null;
    }

    /**
     * Reads the route's contour points without labels. Returns null rather than an empty list when
     * there are none, which createFile and copyRoute test for.
     */
    public ArrayList getContour(long routeId) {
        String[] selectionArgs = new String[] { String.valueOf(routeId) };
        Cursor cursor = this.database.query("routecontour", contourColumns, "route_id=?", selectionArgs, null, null, null);
        Throwable cursorError = null;
        try {
            ArrayList points = new ArrayList();
            // moveToNext from the position before the first row visits every row, the first
            // included.
            while (cursor.moveToNext()) {
                double lat = cursor.getDouble(cursor.getColumnIndexOrThrow("lat"));
                double lon = cursor.getDouble(cursor.getColumnIndexOrThrow("lon"));
                float alt = cursor.getFloat(cursor.getColumnIndexOrThrow("alt"));
                points.add(new AGeoPoint(lat, lon, alt));
            }
            return points.isEmpty() ? null : points;
        } catch (Throwable t) {
            cursorError = t;
            throw t;
        } finally {
            CloseableKt.closeFinally(cursor, cursorError);
        }
    }

    /**
     * Counts every routes row, folders included; -1 signals that the query threw.
     */
    public long getRouteCount() {
        try {
            SQLiteStatement statement = this.database.compileStatement("SELECT COUNT(_id) FROM routes");
            try {
                return statement.simpleQueryForLong();
            } finally {
                statement.close();
            }
        } catch (Exception ex) {
            int event = Constants.TAG;
            return -1L;
        }
    }

    /**
     * Null when no row matches, or when queryRoutes stopped on an error before adding it.
     */
    public GpsTrackPoint getRoute(long routeId) {
        ArrayList results = this.queryRoutes("_id=?", new String[] { String.valueOf(routeId) }, null, null);
        return (GpsTrackPoint) CollectionsKt.firstOrNull((Iterable) results);
    }

    /**
     * Builds one GpsTrackPoint per matching routes row, and for each row runs two more queries to
     * see whether the route has contour rows and instruction rows. Any exception stops the loop
     * and the routes built so far are returned, so the list can be partial.
     */
    public ArrayList queryRoutes(String selection, String[] selectionArgs, String orderBy, String limit) {
        ArrayList routes = new ArrayList();
        // This local array hides the static contourColumns and leaves out alt; the query below
        // only tests whether rows exist.
        String[] contourColumns = new String[] { "route_id", "lat", "lon" };
        Cursor cursor = null;

        try {
            long routeId;
            // Rows with a higher itemType, such as folders, always come first; a caller's orderBy
            // only orders rows within that.
            StringBuilder sortBuilder = new StringBuilder("itemType DESC");
            if (orderBy != null) {
                sortBuilder.append(", ");
                sortBuilder.append(orderBy);
            }

            cursor = this.database.query("routes", routeColumns, selection, selectionArgs, null, null, sortBuilder.toString(), limit);
            if (cursor.moveToFirst()) {
                do {
                    GpsTrackPoint track;
                    routeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    track = new GpsTrackPoint(routeId, title);
                    track.activityType = cursor.getString(cursor.getColumnIndexOrThrow("activity"));
                    track.description = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
                    // icon and imported are read and the values discarded.
                    cursor.getInt(cursor.getColumnIndexOrThrow("icon"));
                    track.distance = cursor.getDouble(cursor.getColumnIndexOrThrow("distance"));
                    track.pointCount = cursor.getInt(cursor.getColumnIndexOrThrow("points"));
                    track.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                    track.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("rtime"));
                    cursor.getInt(cursor.getColumnIndexOrThrow("imported"));
                    track.parentId = cursor.getLong(cursor.getColumnIndexOrThrow("parentId"));
                    track.isGroup = cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) > 0;
                    // The elev column feeds segmentIndex, and isSelected below is true exactly
                    // when it is positive.
                    track.segmentIndex = cursor.getInt(cursor.getColumnIndexOrThrow("elev"));
                    track.typeCode = cursor.getInt(cursor.getColumnIndexOrThrow("src"));
                    track.source = cursor.getString(cursor.getColumnIndexOrThrow("provider"));
                    track.note = cursor.getString(cursor.getColumnIndexOrThrow("profile"));

                    String segmentRef = cursor.getString(cursor.getColumnIndexOrThrow("instrRef"));
                    SegmentType segmentType = SegmentType.StartSegment;
                    // Only the text "end" gives EndSegment; null or any other value gives
                    // StartSegment.
                    if (Intrinsics.areEqual(segmentRef, "end")) {
                        segmentType = SegmentType.EndSegment;
                    }
                    track.segmentType = segmentType;
                    track.isSelected = track.segmentIndex > 0;
                    track.hasTime = false;

                    Cursor contourCursor = this.database.query(
                        "routecontour",
                        contourColumns,
                        "route_id=?",
                        new String[] { String.valueOf(routeId) },
                        null,
                        null,
                        null,
                        null
                    );
                    // hasTime is set from whether contour rows exist for this route.
                    if (contourCursor != null) {
                        if (contourCursor.moveToFirst() && contourCursor.getCount() > 0) {
                            track.hasTime = true;
                        }
                        contourCursor.close();
                    }

                    Cursor instructionCursor = null;
                    try {
                        instructionCursor = this.database.query(
                            "instructions",
                            instructionColumns,
                            "route_id=?",
                            new String[] { String.valueOf(routeId) },
                            null,
                            null,
                            null,
                            null
                        );
                        // hasElevation is set when the route has instruction rows; a failure here
                        // is caught locally, so the route is still added.
                        if (instructionCursor != null && instructionCursor.moveToFirst() && instructionCursor.getCount() > 0) {
                            track.hasElevation = true;
                        }
                    } catch (Exception ex) {
                        int event = Constants.TAG;
                    } finally {
                        if (instructionCursor != null) {
                            instructionCursor.close();
                        }
                    }

                    routes.add(track);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            int event = Constants.TAG;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return routes;
    }

    /**
     * Empty input returns null, not an empty list. Ids [4, 9] give "_id IN (?, ?)" with args ["4",
     * "9"]; elements must be Number or the cast throws. Results follow queryRoutes' sort, not the
     * input order.
     */
    public ArrayList getRoutesByIds(List routeIds) {
        if (routeIds.isEmpty()) {
            return null;
        }

        int count = routeIds.size();
        String[] selectionArgs = new String[count];
        StringBuilder selectionBuilder = new StringBuilder("_id IN (");
        for (int index = 0; index < count; index++) {
            selectionBuilder.append("?");
            if (index < count - 1) {
                selectionBuilder.append(", ");
            }
            selectionArgs[index] = String.valueOf(((Number) routeIds.get(index)).longValue());
        }
        selectionBuilder.append(")");

        return queryRoutes(selectionBuilder.toString(), selectionArgs, null, null);
    }

    /**
     * Rebuilds RouteInstruction objects in the order the query returns the rows; returns null, not
     * an empty list, when the route has none.
     */
    public ArrayList getInstructions(long routeId) {
        String[] selectionArgs = new String[] { String.valueOf(routeId) };
        Cursor cursor = this.database.query("instructions", instructionColumns, "route_id =?", selectionArgs, null, null, null);
        Throwable cursorError = null;
        try {
            ArrayList instructions = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    RouteInstruction instruction = new RouteInstruction();
                    instruction.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    instruction.setText(cursor.getString(cursor.getColumnIndexOrThrow("txt")));
                    instruction.setDistance(cursor.getDouble(cursor.getColumnIndexOrThrow("distance")));
                    instruction.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("rtime")));
                    // sign is used as an index into Maneuver.VALUES_LIST; a stored value outside
                    // that list throws ArrayIndexOutOfBoundsException.
                    Maneuver[] maneuvers = Maneuver.VALUES_LIST.toArray(new Maneuver[0]);
                    int signIndex = cursor.getInt(cursor.getColumnIndexOrThrow("sign"));
                    Maneuver maneuver = maneuvers[signIndex];
                    maneuver.getClass();
                    instruction.setSign(maneuver);

                    int[] interval = null;
                    String intervalValue = cursor.getString(cursor.getColumnIndexOrThrow("interval"));
                    if (intervalValue != null) {
                        // "3;7" splits into ["3", "7"], giving startIndex 3 and endIndex 7; a part
                        // that is not a number throws NumberFormatException.
                        List values = StringsKt.split((CharSequence) intervalValue, new char[] { ';' }, false, 0);
                        interval = new int[values.size()];
                        for (int index = 0; index < interval.length; index++) {
                            interval[index] = Integer.parseInt((String) values.get(index));
                        }
                    }

                    // Only the first two parts are used; a null interval leaves the instruction's
                    // start and end at their defaults.
                    if (interval != null) {
                        instruction.setStartIndex(interval[0]);
                        instruction.setEndIndex(interval[1]);
                    }

                    // Exit number and turn angle are read only for the two roundabout maneuvers;
                    // other instructions keep their defaults.
                    if (instruction.getSign() == Maneuver.UseRoundabout || instruction.getSign() == Maneuver.UseRoundaboutLeft) {
                        instruction.setExitNumber(cursor.getInt(cursor.getColumnIndexOrThrow("exit_no")));
                        instruction.setTurnAngle(cursor.getDouble(cursor.getColumnIndexOrThrow("turn_angle")));
                    }

                    instructions.add(instruction);
                } while (cursor.moveToNext());
            } else {
                return null;
            }
            return instructions;
        } catch (Throwable t) {
            cursorError = t;
            throw t;
        } finally {
            CloseableKt.closeFinally(cursor, cursorError);
        }
    }

    /**
     * Returns an empty list, not null, when the route has no points; copyRoute checks this with
     * isEmpty.
     */
    public ArrayList getRoutePoints(long routeId) {
        String[] selectionArgs = new String[] { String.valueOf(routeId) };
        Cursor cursor = this.database.query("routepoints", routePointColumns, "route_id=?", selectionArgs, null, null, null);
        Throwable cursorError = null;
        try {
            ArrayList points = new ArrayList();
            while (cursor.moveToNext()) {
                points.add(readPoint(cursor));
            }
            return points;
        } catch (Throwable t) {
            cursorError = t;
            throw t;
        } finally {
            CloseableKt.closeFinally(cursor, cursorError);
        }
    }

    /**
     * Parses the file at uri with the parser chosen by format ordinal 0 to 3 and saves only the
     * first section of the first collected request as a new route via saveRoutePoints. Returns
     * null for any other ordinal, when nothing was collected, when the first request is not valid,
     * or when its first section has no points.
     */
    public long[] importRoute(Context context, ExportFormat format, Uri uri, String routeName, ThrottledDispatcher dispatcher, RouteOptions options) throws IOException, JSONException {
        uri.getClass();
        PointsParser parser = null;
        switch (format.ordinal()) {
            case 0:
                parser = new GeoDataParser(true, 0);
                break;
            case 1:
                parser = new KmlParser();
                break;
            case 2:
                parser = new GeoDataParser(false, 1);
                break;
            case 3:
                parser = new GeoDataParser(false, false);
                break;
        }

        if (parser != null) {
            try {
                TrackCollector collector = new TrackCollector();
                // parse fills collector, which is read afterwards; dispatcher is passed straight
                // through.
                parser.parse(context, collector, uri, dispatcher);
                List requests = collector.getRequests();
                if (requests.isEmpty()) {
                    return null;
                }

                DownloadRequest request = (DownloadRequest) requests.get(0);
                if (!request.isValid()) {
                    return null;
                }

                List sections = request.sections;
                if (((TrackSection) CollectionsKt.first(sections)).points == null || ((TrackSection) CollectionsKt.first(sections)).points.isEmpty()) {
                    return null;
                }

                ArrayList points = ((TrackSection) CollectionsKt.first(sections)).points;
                points.getClass();

                String name = routeName;
                // A null routeName falls back to the route string resource.
                if (name == null) {
                    String defaultName = context.getString(R.string.route);
                    defaultName.getClass();
                    name = defaultName;
                }

                // options.simplify decides whether saveRoutePoints stores a simplified copy and
                // keeps the full track as contour.
                return saveRoutePoints(points, name, options.simplify);
            } catch (SAXException ex) {
                // An XML parse error goes to Preconditions2.failIo with its message; if that call
                // returns, null is returned.
                Preconditions2.failIo(ex.getLocalizedMessage());
            }
        }

        return null;
    }

    /**
     * Inserts one imported route row and its points in a single transaction and returns a
     * one-element array with the new id, or null on any failure. Elements must be LocationFix
     * objects; only latitude and longitude are stored, not altitude.
     */
    public long[] saveRoutePoints(ArrayList route, String name, boolean simplify) {
        SQLiteDatabase db = this.database;
        GeoCalculator strategy = GeoConstants.calculator;
        // Distance is measured along the full route before simplifying, so a simplified route
        // keeps the original length.
        double distance = GeoConstants.pathLength(route);
        // When simplifying, the simplified points are stored and the full route is kept as contour
        List points = simplify ? new ArrayList() : route;
        List contour = simplify ? route : null;
        if (simplify) {
            // The simplified list replaces the empty placeholder, while the route itself stays
            // untouched as the contour.
            points = new DelegateHolder(12, new VectorOps(3), new LocationFix(0.0, 0.0)).simplify(route, 25.0F);
        }

        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("uuid", UUID.randomUUID().toString());
            // Simplified imports get " (DP)" appended: "Trail" is stored as "Trail (DP)".
            values.put("name", simplify ? name.concat(" (DP)") : name);
            values.put("points", points.size());
            values.put("distance", distance);
            values.put("time", System.currentTimeMillis());
            // imported 1 sets these rows apart from those written by insertAlternative, which uses
            // 0.
            values.put("imported", 1);

            // The new row's id becomes route_id for every child row below.
            long routeId = db.insert("routes", "name", values);

            // One ContentValues is reused: route_id stays set, and lat and lon are overwritten for
            // each point.
            ContentValues pointValues = new ContentValues();
            pointValues.put("route_id", routeId);

            Iterator iterator = points.iterator();
            iterator.getClass();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                next.getClass();
                LocationFix fix = (LocationFix) next;
                pointValues.put("lat", fix.latitude);
                pointValues.put("lon", fix.longitude);
                db.insert("routepoints", "route_id", pointValues);
            }

            if (contour != null && contour.size() > 0) {
                ContentValues contourValues = new ContentValues();
                contourValues.put("route_id", routeId);

                int contourSize = contour.size();
                for (int index = 0; index < contourSize; index++) {
                    Object next = contour.get(index);
                    next.getClass();
                    LocationFix fix = (LocationFix) next;
                    contourValues.put("lat", fix.latitude);
                    contourValues.put("lon", fix.longitude);
                    db.insert("routecontour", "route_id", contourValues);
                }
            }

            db.setTransactionSuccessful();
            return new long[] { routeId };
        } catch (Exception ex) {
            int event = Constants.TAG;
            return null;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the first equal entry, under the same lock as addListener.
     */
    public void removeListener(RangeListener listener) {
        listener.getClass();
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Writes a route row and its points, contour and instructions in one transaction and returns
     * the new row id, or -1 if anything throws. copyRoute stores its copies through this method.
     */
    public long insertAlternative(RouteAlternative alternative) {
        SQLiteDatabase db = this.database;
        alternative.getClass();
        List instructions = alternative.instructions;
        List points = alternative.points;
        GpsTrackPoint track = alternative.track;
        long startTime = System.currentTimeMillis();
        GeoCalculator strategy = GeoConstants.calculator;
        List contour = alternative.contour;
        // Distance follows the contour when one exists, else the points, as the box does in
        // createFile.
        double distance = GeoConstants.pathLength(contour == null ? points : contour);

        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("uuid", UUID.randomUUID().toString());
            values.put("name", track.title);
            values.put("points", points.size());
            values.put("distance", distance);
            values.put("rtime", track.endTime);
            values.put("time", startTime);
            values.put("imported", 0);
            String vehicle = null;
            values.put("vehicle", vehicle);
            values.put("ascend", alternative.gain);
            values.put("descend", alternative.loss);
            // segmentIndex and typeCode go into elev and src, the columns queryRoutes reads them
            // back from.
            values.put("elev", track.segmentIndex);
            values.put("src", track.typeCode);
            values.put("provider", track.source);

            if (track.note != null) {
                values.put("profile", track.note);
            }

            // instrRef is written only when there are instructions, so a route without them reads
            // back as StartSegment.
            boolean hasInstructions = instructions != null && !instructions.isEmpty();
            if (hasInstructions) {
                values.put("instrRef", track.segmentType.code);
            }

            values.put("parentId", track.parentId);
            // Blank descriptions are left out, so the column keeps whatever value the table gives
            // it.
            if (track.description != null && !StringsKt.isBlank(track.description)) {
                values.put("desc", track.description);
            }

            long routeId = db.insert("routes", "name", values);
            if (!points.isEmpty()) {
                ContentValues pointValues = new ContentValues();
                pointValues.put("route_id", routeId);

                Iterator pointIterator = points.iterator();
                while (pointIterator.hasNext()) {
                    // Route points are stored without altitude or label; only contour rows get
                    // alt.
                    AGeoPoint point = (AGeoPoint) pointIterator.next();
                    pointValues.put("lat", point.latitude);
                    pointValues.put("lon", point.longitude);
                    db.insert("routepoints", "route_id", pointValues);
                }
            }

            if (contour != null && !contour.isEmpty()) {
                ContentValues contourValues = new ContentValues();
                contourValues.put("route_id", routeId);

                contour.getClass();
                Iterator contourIterator = contour.iterator();
                while (contourIterator.hasNext()) {
                    AGeoPoint point = (AGeoPoint) contourIterator.next();
                    contourValues.put("lat", point.latitude);
                    contourValues.put("lon", point.longitude);
                    contourValues.put("alt", point.altitude());
                    db.insert("routecontour", "route_id", contourValues);
                }
            }

            if (hasInstructions) {
                ContentValues instructionValues = new ContentValues();
                instructionValues.put("route_id", routeId);

                instructions.getClass();
                Iterator instructionIterator = instructions.iterator();
                while (instructionIterator.hasNext()) {
                    RouteInstruction instruction = (RouteInstruction) instructionIterator.next();
                    instructionValues.put("txt", instruction.getText());
                    instructionValues.put("rtime", instruction.getDuration());
                    instructionValues.put("distance", instruction.getDistance());

                    // The interval is stored as "start;end": start 3 and end 7 give "3;7", which
                    // getInstructions splits on ';'.
                    int[] interval = new int[2];
                    interval[0] = instruction.getStartIndex();
                    interval[1] = instruction.getEndIndex();
                    StringBuilder builder = new StringBuilder();
                    int partIndex = 0;
                    while (partIndex < 2) {
                        builder.append(Integer.toString(interval[partIndex]));
                        if (partIndex < 1) {
                            builder.append(';');
                        }
                        partIndex++;
                    }
                    instructionValues.put("interval", builder.toString());

                    // The ordinal is stored, so reordering the Maneuver constants changes what
                    // existing rows read back as.
                    instructionValues.put("sign", instruction.getSign().ordinal());
                    // exit_no and turn_angle are written only for the two roundabout signs, the
                    // same two getInstructions reads them for.
                    if (instruction.getSign() == Maneuver.UseRoundabout || instruction.getSign() == Maneuver.UseRoundaboutLeft) {
                        instructionValues.put("exit_no", instruction.getExitNumber());
                        instructionValues.put("turn_angle", instruction.getTurnAngle());
                    }

                    db.insert("instructions", "route_id", instructionValues);
                }
            }

            db.setTransactionSuccessful();
            return routeId;
        } catch (Exception ex) {
            int event = Constants.TAG;
            return -1L;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces a route's points and refreshes its name, point count, distance and time; contour
     * and instruction rows are left as they are. Returns route.id, or -1 if anything throws and
     * the transaction rolls back.
     */
    public long updateRoute(GpsTrackPoint route, List points) {
        SQLiteDatabase db = this.database;
        route.getClass();
        points.getClass();

        try {
            String[] selectionArgs = new String[] { String.valueOf(route.id) };
            db.beginTransaction();

            long now = System.currentTimeMillis();
            GeoCalculator strategy = GeoConstants.calculator;
            double distance = GeoConstants.pathLength(points);

            ContentValues values = new ContentValues();
            values.put("name", route.title);
            values.put("points", points.size());
            values.put("distance", distance);
            values.put("time", now);
            db.update("routes", values, "_id=?", selectionArgs);
            // All old points are deleted before the new list is inserted, so the new list fully
            // replaces both the old points and their order.
            db.delete("routepoints", "route_id=?", selectionArgs);

            ContentValues pointValues = new ContentValues();
            pointValues.put("route_id", route.id);

            Iterator iterator = points.iterator();
            while (iterator.hasNext()) {
                AGeoPoint point = (AGeoPoint) iterator.next();
                pointValues.put("lat", point.latitude);
                pointValues.put("lon", point.longitude);
                // pointValues is reused across points, so a missing label has to be removed, or
                // the previous point's label would be written again.
                String label = point.getExtra("label");
                if (label != null) {
                    pointValues.put("label", label);
                } else {
                    pointValues.remove("label");
                }
                db.insert("routepoints", "route_id", pointValues);
            }

            db.setTransactionSuccessful();
            return route.id;
        } catch (Exception ex) {
            int event = Constants.TAG;
            return -1L;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes each route's parentId to its row. An exception stops the loop but is caught inside,
     * and the transaction is still marked successful, so the updates made before the failure are
     * committed.
     */
    public void updateParentIds(List routes) {
        routes.getClass();
        SQLiteDatabase db = this.database;
        db.beginTransaction();

        try {
            try {
                ContentValues values = new ContentValues();
                Iterator iterator = routes.iterator();
                while (iterator.hasNext()) {
                    GpsTrackPoint route = (GpsTrackPoint) iterator.next();
                    values.put("parentId", route.parentId);
                    db.update("routes", values, "_id=?", new String[] { String.valueOf(route.id) });
                }
            } catch (Exception ex) {
                int event = Constants.TAG;
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Applies values to one routes row and, only if a row changed, calls onRangeRemoved on every
     * registered listener with ListItemKind.ROUTE and a one-element id array.
     */
    public boolean updateRouteValues(long routeId, ContentValues values) {
        String[] selectionArgs = new String[] { String.valueOf(routeId) };
        boolean changed = this.database.update("routes", values, "_id=?", selectionArgs) > 0;
        if (changed) {
            long[] id = new long[] { routeId };
            ArrayList listenersCopy;
            synchronized (listeners) {
                // Listeners run on a copy taken under the lock, so a listener can add or remove
                // listeners during the callback, and the lock is not held while listeners run.
                listenersCopy = new ArrayList(this.listeners);
            }
            if (!listenersCopy.isEmpty()) {
                Iterator iterator = listenersCopy.iterator();
                while (iterator.hasNext()) {
                    RangeListener listener = (RangeListener) iterator.next();
                    listener.onRangeRemoved(ListItemKind.ROUTE, id);
                }
            }
        }

        return changed;
    }

    /**
     * Notes when the route was last used for caching a map along it (the caching task calls this),
     * in the app's preferences as "route_used_" + id.
     */
    public void markRouteUsed(long routeId) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so this returns without waiting.
        PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                .putLong("route_used_" + routeId, System.currentTimeMillis()).apply();
    }
}
