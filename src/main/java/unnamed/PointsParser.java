package unnamed;

import android.content.Context;
import android.net.Uri;

import com.miberen.mapapp.model.WayPoint;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.xml.sax.SAXException;

/**
 * Reads a waypoint/track/route file and hands what it finds to a GpxParserListener. The progress
 * listener, when not null, hears of every waypoint, track and segment.
 */
public abstract class PointsParser {

    /**
     * Short date and time, used as the default name of an import.
     */
    public static String formatTime(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time));
    }

    public abstract void parse(Context context, GpxParserListener listener, InputStream in, GeoElementListener progress) throws IOException, SAXException, JSONException;

    public void parse(Context context, GpxParserListener listener, Uri uri, GeoElementListener progress) throws IOException, SAXException, JSONException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            parse(context, listener, in, progress);
        } finally {
            in.close();
        }
    }

    /**
     * Passes everything on to the listener and tells the progress listener of each waypoint,
     * segment and path.
     */
    public static GpxParserListener reporting(GpxParserListener listener, GeoElementListener progress) {
        return progress == null ? listener : new Reporting(listener, progress);
    }

    static final class Reporting implements GpxParserListener {
        final GpxParserListener listener;
        final GeoElementListener progress;
        boolean segments;

        Reporting(GpxParserListener listener, GeoElementListener progress) {
            this.listener = listener;
            this.progress = progress;
        }

        @Override
        public void onMetadataName(String name) {
            listener.onMetadataName(name);
        }

        @Override
        public void onPathEnd(String name, String description, String type, boolean timesValid, boolean elevationsValid, boolean speedsValid, boolean accuraciesValid) {
            listener.onPathEnd(name, description, type, timesValid, elevationsValid, speedsValid, accuraciesValid);
            // a path without segments is a route
            progress.onElement(segments ? GeoElementType.Track : GeoElementType.Route);
            segments = false;
        }

        @Override
        public void onPoint(double lat, double lon, boolean hasElevation, double elevation, Date time, boolean hasSpeed, double speed, boolean hasAccuracy, double accuracy) {
            listener.onPoint(lat, lon, hasElevation, elevation, time, hasSpeed, speed, hasAccuracy, accuracy);
        }

        @Override
        public void onWayPoint(WayPoint wayPoint) {
            listener.onWayPoint(wayPoint);
            progress.onElement(GeoElementType.Waypoint);
        }

        @Override
        public void onSegmentStart() {
            listener.onSegmentStart();
            segments = true;
            progress.onElement(GeoElementType.Tracksegment);
        }
    }
}
