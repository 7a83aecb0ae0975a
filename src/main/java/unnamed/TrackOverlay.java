/*
 * Holds tracks as lists of segments of geo points and draws each visible segment as a polyline
 * with optional dots at its ends. addTracks fills the list from the trackpoints table, starting a
 * new segment whenever the segment column changes; setTrack replaces everything with the sections
 * of one loaded record. All of these methods synchronize on the overlay, so loading from another
 * thread never interleaves with drawing. Drawing reuses one Path and one ScreenPoint for every
 * segment.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;

/**
 * Stored tracks on the map (overlay 3): each segment's points joined by a line in the segment's
 * colour, with a start and an end dot when showStartIcon and showEndIcon are on.
 */
public final class TrackOverlay extends MapOverlay {
    public final Context context;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int startColor;
    public final int endColor;
    /**
     * The colour given to new segments by addTracks and setTrack, and the fallback of
     * getLineColor.
     */
    public int color;
    public boolean showStartIcon = true;
    public boolean showEndIcon = true;
    /**
     * Ids loaded so far; addTracks skips any id already in it.
     */
    public final ArrayList<Long> trackIds = new ArrayList<>();
    public final ArrayList<TrackPointMarker> segments = new ArrayList<>();
    public final Path path = new Path();
    public final ScreenPoint screenPoint = new ScreenPoint();

    public TrackOverlay(Context context, TrackStyleType startType, TrackStyleType endType, int color, float lineWidth) {
        this.context = context.getApplicationContext();
        this.color = color;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeWidth(lineWidth);
        // The start dot takes route_end only for TrackEnd and the end dot takes route_start only
        // for TrackStart, so passing TrackStart and TrackEnd keeps the usual colours while
        // swapping them swaps the dots.
        this.startColor = ContextCompat.getColor(context, startType == TrackStyleType.TrackEnd ? R.color.route_end : R.color.route_start);
        this.endColor = ContextCompat.getColor(context, endType == TrackStyleType.TrackStart ? R.color.route_start : R.color.route_end);
    }

    /** Adds the tracks with these ids, one segment each, read from the track database. */
    public final synchronized void addTracks(long[] ids) {
        for (long id : ids) {
            // This also drops an id repeated within the same array.
            if (this.trackIds.contains(id)) {
                continue;
            }
            this.trackIds.add(id);
            TrackPointMarker segment = null;
            int segmentNumber = 0;
            // Rows ordered by _id come back in insertion order; try-with-resources closes the
            // cursor even when reading throws.
            try (Cursor cursor = ExportHolder.getInstance(this.context).database.query("trackpoints", new String[]{"segment", "lat", "lon"}, "track_id=?", new String[]{String.valueOf(id)}, null, null, "_id")) {
                while (cursor.moveToNext()) {
                    // A new segment starts on the first row and whenever the segment value differs
                    // from the previous row's: values 0, 0, 1, 1, 0 give three segments, since
                    // only consecutive changes count.
                    if (segment == null || cursor.getInt(0) != segmentNumber) {
                        segmentNumber = cursor.getInt(0);
                        // Each segment takes the overlay colour current at loading time.
                        segment = new TrackPointMarker(id, this.color);
                        this.segments.add(segment);
                    }
                    segment.points.add(new AGeoPoint(cursor.getDouble(1), cursor.getDouble(2)));
                }
            }
        }
    }

    public final synchronized void clear() {
        this.trackIds.clear();
        this.segments.clear();
    }

    /**
     * Shows only this loaded track, one segment per section, in the colour given. stats are the
     * track's statistics; the line does not use them. A null request only clears.
     */
    public final synchronized void setTrack(DownloadRequest request, int color, Object stats) {
        clear();
        // The colour is stored before the null check, so a null request still changes it.
        this.color = color;
        if (request == null) {
            return;
        }
        // A request without a track gets the id -1 for all its segments.
        long id = request.track != null ? request.track.id : -1L;
        this.trackIds.add(id);
        for (TrackSection section : request.sections) {
            TrackPointMarker segment = new TrackPointMarker(id, color);
            for (Object point : section.points) {
                // Each point must be a DistanceInfo; any other type throws ClassCastException.
                segment.points.add(new AGeoPoint((DistanceInfo) point));
            }
            this.segments.add(segment);
        }
    }

    /** The colour of the track's first segment, or the overlay colour when it has none. */
    public final synchronized int getLineColor(long trackId) {
        for (TrackPointMarker segment : this.segments) {
            // The first segment in insertion order decides.
            if (segment.id == trackId) {
                return segment.color;
            }
        }
        return this.color;
    }

    @Override
    public final synchronized void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        // Dots are 1.5 times the line width: an 8 px line gives a 12 px radius.
        float radius = this.paint.getStrokeWidth() * 1.5F;
        for (TrackPointMarker segment : this.segments) {
            ArrayList<AGeoPoint> points = segment.points;
            // The empty check also guards points.get(0) below.
            if (!segment.visible || points.isEmpty()) {
                continue;
            }
            Path path = this.path;
            path.reset();
            for (int i = 0; i < points.size(); i++) {
                projectPoint(mapView, points.get(i), matrix, this.screenPoint);
                // The first point only moves the pen; a one-point segment draws no visible line,
                // though its dots are still drawn.
                if (i == 0) {
                    path.moveTo(this.screenPoint.x, this.screenPoint.y);
                } else {
                    path.lineTo(this.screenPoint.x, this.screenPoint.y);
                }
            }
            this.paint.setColor(segment.color);
            canvas.drawPath(path, this.paint);
            // Dots are drawn per segment, so a track of three segments gets three start and three
            // end dots.
            if (this.showStartIcon) {
                projectPoint(mapView, points.get(0), matrix, this.screenPoint);
                this.iconPaint.setColor(this.startColor);
                canvas.drawCircle(this.screenPoint.x, this.screenPoint.y, radius, this.iconPaint);
            }
            if (this.showEndIcon) {
                projectPoint(mapView, points.get(points.size() - 1), matrix, this.screenPoint);
                this.iconPaint.setColor(this.endColor);
                canvas.drawCircle(this.screenPoint.x, this.screenPoint.y, radius, this.iconPaint);
            }
        }
    }
}
