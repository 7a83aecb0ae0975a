/*
 * Imports, in the background, the tracks or waypoints of the file the task fragment holds.
 * doInBackground detects the file's format, then either writes the tracks itself through
 * importTracks or hands the file to WayPointManager, and turns the new ids into a result; a
 * failure becomes a result carrying a message instead of an exception. onPostExecute passes the
 * result to deliver, which gives it to the fragment's host or parks it on the fragment while no
 * host is set.
 */
package unnamed;

import android.content.Context;
import android.content.ContentValues;
import android.net.Uri;

import com.miberen.mapapp.wizard.GeoImportAnalyzeTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import kotlin.Pair;

import org.json.JSONException;
import org.xml.sax.SAXException;

/**
 * Imports the tracks (kind 0, task code 1) or the waypoints (kind 1, task code 2) of the task
 * fragment's file under the given name.
 */
public final class ImportTrackTask extends GeoImportAnalyzeTask {
    public final String name;
    public final int kind;

    public ImportTrackTask(ImportTaskFragment fragment, String name, int kind) {
        // Any kind other than 0 takes the waypoint path and task code 2.
        super(fragment, kind == 0 ? 1 : 2);
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Context context = activityRef.requireContext().getApplicationContext();
        Uri uri = activityRef.getImportUri();
        try {
            // A file whose format cannot be detected ends here with the unknown-type message,
            // before any parser runs.
            ExportFormat format = ExportFileNames.detectFormat(context, uri);
            if (format == null) {
                return new ImportResult(context.getString(com.miberen.germany.R.string.unknown_type));
            }
            long[] ids = kind == 0
                    ? importTracks(ExportHolder.getInstance(context), context, format, uri, name, updater)
                    : WayPointManager.getInstance(context).importFile(context, format, uri, name, updater, null);
            return ImportTaskFragment.Companion.buildResult(activityRef, ids);
        } catch (Exception e) {
            // Parser, database and IO errors all land here; an exception without a localized
            // message falls back to its toString.
            return new ImportResult(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        deliver(activityRef, taskCode, (ImportResult) result);
    }

    /**
     * Hands the result to the host, or keeps it for the next attach.
     */
    static void deliver(ImportTaskFragment fragment, int taskCode, ImportResult result) {
        // With no host set, the task code and result are stored together as a pair through
        // setPendingResult.
        ImportHost host = fragment.host;
        if (host != null) {
            host.onTaskFinished(taskCode, result);
        } else {
            fragment.setPendingResult(new Pair<>(taskCode, result));
        }
    }

    /**
     * Imports the tracks of the file into the holder's database, each as a "tracks" row under the given name with its points
     * numbered by segment. Returns the new ids; null when the format has no track parser, the
     * parser throws SAXException or the file holds no track.
     */
    static long[] importTracks(ExportHolder holder, Context context, ExportFormat format, Uri uri, String name, ThrottledDispatcher throttledDispatcher) throws IOException, JSONException {
        PointsParser parser;
        // Only GPX, KML, KMZ and TCX get a parser; any other format returns null before the file
        // is read.
        switch (format) {
            case GPX:
                parser = new GeoDataParser(true, 0);
                break;
            case KML:
                parser = new KmlParser();
                break;
            case KMZ:
                parser = new GeoDataParser(true, 1);
                break;
            case TCX:
                parser = new GeoDataParser(true, false);
                break;
            default:
                parser = null;
                break;
        }
        if (parser == null) {
            return null;
        }
        TrackCollector collector = new TrackCollector();
        try {
            // The parser fills the collector with track requests and reports progress through the
            // dispatcher; an IOException or JSONException is not caught here and goes to the
            // caller.
            parser.parse(context, collector, uri, throttledDispatcher);
        } catch (SAXException e) {
            ThrowHelpers.warn(e.getLocalizedMessage());
            return null;
        }
        ArrayList<Long> ids = new ArrayList<>();
        // All tracks and their points go in one transaction; if anything throws before
        // setTransactionSuccessful, endTransaction in finally runs without the success mark.
        holder.database.beginTransaction();
        try {
            for (Object item : collector.getRequests()) {
                DownloadRequest request = (DownloadRequest) item;
                if (!request.isValid()) {
                    continue;
                }
                int pointCount = 0;
                double distance = 0.0;
                long start = 0L;
                long end = 0L;
                // start ends as the earliest fix time and end as the latest, with 0 meaning no
                // time yet: fixes at 4000, 1000 and 2500 give start 1000, end 4000 and a duration
                // of 3000.
                for (TrackSection section : request.sections) {
                    pointCount += section.points.size();
                    distance += GeoConstants.pathLength(section.points);
                    for (Object point : section.fixes) {
                        long time = ((LocationFix) point).time;
                        if (start == 0L || time < start) {
                            start = time;
                        }
                        if (time > end) {
                            end = time;
                        }
                    }
                }
                // A request whose sections hold no points gets no track row.
                if (pointCount == 0) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("uuid", UUID.randomUUID().toString());
                values.put("name", name);
                // With no fix time at all, the track is stamped with the current time and its
                // duration is 0 - 0 = 0.
                values.put("time", start > 0L ? start : System.currentTimeMillis());
                values.put("duration", end - start);
                values.put("distance", distance);
                values.put("points", pointCount);
                values.put("segments", request.sections.size());
                long trackId = holder.database.insert("tracks", "name", values);
                // An insert result of -1 skips the track: its points are not written and its id is
                // not returned.
                if (trackId == -1L) {
                    continue;
                }
                // segment counts sections from 0 and steps up after every section, empty ones too,
                // so a point's segment is the index of its section.
                int segment = 0;
                for (TrackSection section : request.sections) {
                    for (Object point : section.points) {
                        LocationFix fix = (LocationFix) point;
                        ContentValues pointValues = new ContentValues();
                        pointValues.put("track_id", trackId);
                        pointValues.put("segment", segment);
                        pointValues.put("lat", fix.latitude);
                        pointValues.put("lon", fix.longitude);
                        // An altitude of -1 marks a point without one.
                        if (fix.altitude != -1.0f) {
                            pointValues.put("alt", fix.altitude);
                        }
                        // Time and speed are written only when the fix flags them; bearing is
                        // always written.
                        if (fix.hasTime) {
                            pointValues.put("time", fix.time);
                        }
                        if (fix.hasSpeed) {
                            pointValues.put("speed", fix.speed);
                        }
                        pointValues.put("bearing", fix.bearing);
                        holder.database.insert("trackpoints", "track_id", pointValues);
                    }
                    segment++;
                }
                ids.add(trackId);
            }
            holder.database.setTransactionSuccessful();
        } finally {
            holder.database.endTransaction();
        }
        // An empty list gives null, the same value as a missing parser or a parse error.
        return ids.isEmpty() ? null : kotlin.collections.CollectionsKt.toLongArray(ids);
    }
}
