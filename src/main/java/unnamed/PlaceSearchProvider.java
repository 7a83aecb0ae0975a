/*
 * Runs one of six searches chosen by the constructor's mode: 0 asks the Android Geocoder, 1 parses
 * the term with MgrsConverter, 2 and 3 look up routes and tracks by name or description, 4 parses
 * the term with GridProjection, and any other value lists matching waypoints. Each hit becomes a
 * SearchResult, and route, track and waypoint results also set type and carry the row id in
 * timestamp. When the lookup or parse fails, modes 0, 1 and 4 return null, while the database
 * modes return the list built so far, which for routes and tracks is empty. Only mode 0 reports no
 * offline support.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.miberen.germany.R;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.search.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class PlaceSearchProvider implements SearchProvider {
    /**
     * Fixed at construction; negative values and values above 4 all fall through to the waypoint
     * search.
     */
    public final int mode;

    public PlaceSearchProvider(int i) {
        this.mode = i;
    }

    @Override
    public final boolean supportsOffline() {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final List search(Context context, String term, BBox84 bBox84, Location location) {
        switch (this.mode) {
            case 0:
                try {
                    Geocoder geocoder = new Geocoder(context);
                    ArrayList geocoderResults = new ArrayList();
                    // Asks for at most 5 matches; a null reply is counted as zero results.
                    List<Address> fromLocationName = geocoder.getFromLocationName(term, 5);
                    int size = fromLocationName != null ? fromLocationName.size() : 0;
                    for (int i = 0; i < size; i++) {
                        Address address = fromLocationName.get(i);
                        // The first address line becomes the title, with no description; a null
                        // line throws NullPointerException, which the IOException handler below
                        // does not catch.
                        geocoderResults.add(new SearchResult("Google Geocoder", Objects.requireNonNull(address.getAddressLine(0)), address.getLatitude(), address.getLongitude(), (String) null));
                    }
                    return geocoderResults;
                } catch (IOException e) {
                    int i2 = Constants.TAG;
                    // A network or service failure returns null, not an empty list.
                    return (List) null;
                }
            case 1:
                try {
                    MgrsConverter mgrsConverter = new MgrsConverter();
                    DoublePoint doublePoint = new DoublePoint();
                    // parse writes into doublePoint; y is used as latitude and x as longitude, and
                    // the raw term becomes the title.
                    mgrsConverter.parse(term, doublePoint);
                    SearchResult searchResult = new SearchResult("MGRS", term, doublePoint.y, doublePoint.x, (String) null);
                    searchResult.displayName = "Coordinate";
                    return CollectionsKt.listOf(searchResult);
                } catch (Exception e2) {
                    int i3 = Constants.TAG;
                    return (List) null;
                }
            case 2:
                SQLiteDatabase writableDatabase = RouteDatabase.getInstance(context).getDatabase();
                ArrayList routeResults = new ArrayList();
                StringBuilder sb = new StringBuilder();
                // Trimmed and lowercased with the root locale to match lower(name) and
                // lower(desc); e.g. "  Lake Trail " becomes "lake trail".
                String lowerCase = StringsKt.trim((CharSequence) term).toString().toLowerCase(Locale.ROOT);
                // the search text is passed as bound arguments
                sb.append("lower(name) LIKE ? OR lower(desc) LIKE ? LIMIT 25");
                // Wrapped in % on both sides, so any route whose name or description contains the
                // text matches, e.g. "%lake trail%".
                String[] selectionArgs = {"%" + lowerCase + "%", "%" + lowerCase + "%"};
                try {
                    // The selection is placed after WHERE in the generated statement, so its
                    // trailing LIMIT 25 caps the rows read.
                    Cursor query = writableDatabase.query("routes", new String[]{"_id", "name", "desc"}, sb.toString(), selectionArgs, (String) null, (String) null, (String) null);
                    long routeId = -1;
                    String routeName = "";
                    String routeDesc = routeName;
                    Cursor cursor = query;
                    try {
                        // Each row overwrites the previous one, so only the last matching route is
                        // kept. At most one route result is returned. If no rows match, routeId stays
                        // -1.
                        while (cursor.moveToNext()) {
                            routeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                            routeName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                            routeDesc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
                        }
                    } catch (Throwable th) {
                        // Closes the cursor while keeping the original failure, which is rethrown;
                        // the outer handler then turns an exception into an empty result.
                        CloseableKt.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                    if (routeId == -1) {
                        return routeResults;
                    }
                    // Only the first point this unordered query returns gives the route result its
                    // position.
                    Cursor query2 = writableDatabase.query("routepoints", new String[]{"route_id", "lat", "lon"}, "route_id=?", new String[]{String.valueOf(routeId)}, (String) null, (String) null, (String) null);
                    Cursor cursor2 = query2;
                    // A route with no points puts the result at latitude 0.0, longitude 0.0.
                    double latitude = 0.0d;
                    double longitude = 0.0d;
                    try {
                        if (cursor2.moveToFirst()) {
                            latitude = cursor2.getDouble(cursor2.getColumnIndexOrThrow("lat"));
                            longitude = cursor2.getDouble(cursor2.getColumnIndexOrThrow("lon"));
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor2, th);
                        throw th;
                    }
                    cursor2.close();
                    SearchResult searchResult2 = new SearchResult(Objects.requireNonNull(context.getString(R.string.route)), routeName, latitude, longitude, routeDesc);
                    searchResult2.displayName = "Route";
                    // Type 3 marks a route; timestamp holds the route id rather than a time.
                    searchResult2.type = 3;
                    searchResult2.timestamp = routeId;
                    routeResults.add(searchResult2);
                    return routeResults;
                } catch (Exception e3) {
                    int i4 = Constants.TAG;
                    return routeResults;
                }
            case 3:
                SQLiteDatabase database = ExportHolder.holder.getInstance(context).database;
                ArrayList trackResults = new ArrayList();
                StringBuilder sb2 = new StringBuilder();
                String lowerCase2 = StringsKt.trim((CharSequence) term).toString().toLowerCase(Locale.ROOT);
                // the search text is passed as bound arguments
                sb2.append("lower(name) LIKE ? OR lower(desc) LIKE ? LIMIT 25");
                // Only a trailing %, so this is a prefix match, unlike the route search: "lake"
                // finds "lakeside" but not "big lake".
                String[] selectionArgs2 = {lowerCase2 + "%", lowerCase2 + "%"};
                try {
                    Cursor query3 = database.query("tracks", new String[]{"_id", "name", "desc"}, sb2.toString(), selectionArgs2, (String) null, (String) null, (String) null);
                    long trackId = -1;
                    String trackName = "";
                    String trackDesc = trackName;
                    Cursor cursor3 = query3;
                    try {
                        // As with routes, each row overwrites the one before, so at most one track
                        // (the last row read) is returned, and trackId stays -1 when nothing
                        // matches.
                        while (cursor3.moveToNext()) {
                            trackId = cursor3.getLong(cursor3.getColumnIndexOrThrow("_id"));
                            trackName = cursor3.getString(cursor3.getColumnIndexOrThrow("name"));
                            trackDesc = cursor3.getString(cursor3.getColumnIndexOrThrow("desc"));
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor3, th);
                        throw th;
                    }
                    cursor3.close();
                    if (trackId == -1) {
                        return trackResults;
                    }
                    Cursor query4 = database.query("trackpoints", new String[]{"track_id", "lat", "lon"}, "track_id=?", new String[]{String.valueOf(trackId)}, (String) null, (String) null, (String) null);
                    Cursor cursor4 = query4;
                    // A track with no points is placed at 0.0, 0.0.
                    double latitude = 0.0d;
                    double longitude = 0.0d;
                    try {
                        if (cursor4.moveToFirst()) {
                            latitude = cursor4.getDouble(cursor4.getColumnIndexOrThrow("lat"));
                            longitude = cursor4.getDouble(cursor4.getColumnIndexOrThrow("lon"));
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor4, th);
                        throw th;
                    }
                    cursor4.close();
                    SearchResult searchResult3 = new SearchResult(Objects.requireNonNull(context.getString(R.string.track)), trackName, latitude, longitude, trackDesc);
                    searchResult3.displayName = "Track";
                    // Type 2 marks a track; timestamp holds the track id.
                    searchResult3.type = 2;
                    searchResult3.timestamp = trackId;
                    trackResults.add(searchResult3);
                    return trackResults;
                } catch (Exception e4) {
                    int i5 = Constants.TAG;
                    return trackResults;
                }
            case 4:
                try {
                    GridProjection gridProjection = new GridProjection();
                    DoublePoint doublePoint2 = new DoublePoint();
                    // Handled like the MGRS mode: y is latitude, x is longitude, the term is the
                    // title, and any failure returns null.
                    gridProjection.parse(term, doublePoint2);
                    SearchResult searchResult4 = new SearchResult("UTM", term, doublePoint2.y, doublePoint2.x, (String) null);
                    searchResult4.displayName = "Coordinate";
                    return CollectionsKt.listOf(searchResult4);
                } catch (Exception e5) {
                    int i6 = Constants.TAG;
                    return (List) null;
                }
            default:
                SQLiteDatabase writableDatabase2 = WayPointManager.holder.getInstance(context).db;
                ArrayList waypointResults = new ArrayList();
                // the search text is passed as bound arguments
                String selection = "name LIKE ? OR lower(desc) LIKE ? LIMIT 25";
                // The term is used as typed, neither trimmed nor lowercased: name gets a contains
                // match and the lowercased description a prefix match, so "Hut" gives "%Hut%" and
                // "Hut%".
                String[] selectionArgs3 = {"%" + term + "%", term + "%"};
                try {
                    Cursor query5 = writableDatabase2.query("waypoints", new String[]{"_id", "name", "desc", "lat", "lon"}, selection, selectionArgs3, (String) null, (String) null, (String) null);
                    List list = waypointResults;
                    Cursor cursor5 = query5;
                    try {
                        // Unlike routes and tracks, every matching row becomes its own result, up
                        // to the 25 the selection allows.
                        while (cursor5.moveToNext()) {
                            long wayPointId = cursor5.getLong(cursor5.getColumnIndexOrThrow("_id"));
                            String wayPointName = cursor5.getString(cursor5.getColumnIndexOrThrow("name"));
                            String wayPointDesc = cursor5.getString(cursor5.getColumnIndexOrThrow("desc"));
                            double latitude = cursor5.getDouble(cursor5.getColumnIndexOrThrow("lat"));
                            double longitude = cursor5.getDouble(cursor5.getColumnIndexOrThrow("lon"));
                            // A null name throws here, which stops the loop; the outer handler
                            // then returns the waypoints added before it.
                            SearchResult searchResult5 = new SearchResult(Objects.requireNonNull(context.getString(R.string.waypoint)), Objects.requireNonNull(wayPointName), latitude, longitude, wayPointDesc);
                            searchResult5.displayName = "Waypoint";
                            // Type 1 marks a waypoint; timestamp holds the waypoint id.
                            searchResult5.type = 1;
                            searchResult5.timestamp = wayPointId;
                            list.add(searchResult5);
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor5, th);
                        throw th;
                    }
                    cursor5.close();
                    return waypointResults;
                } catch (Exception e6) {
                    int i7 = Constants.TAG;
                    return waypointResults;
                }
        }
    }
}
