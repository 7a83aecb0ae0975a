package com.miberen.mapapp.xml;

import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;
import java.util.Date;

import unnamed.GpxParserListener;
import unnamed.ParcelCreator;

/**
 * Counts what a parsed file holds (paths, segments, points, waypoints and which values the points
 * carry), keeps the names the import screen offers and, for a waypoint import, the waypoints.
 */
public final class AnalyzeDataCollector implements GpxParserListener, Parcelable {
    public static final Parcelable.Creator<AnalyzeDataCollector> CREATOR = new ParcelCreator(1);

    public String name;
    public String documentName;
    public String description;
    public String creator;
    public String trackName;
    public String waypointName;
    public int waypointCount;
    public boolean containsRoutes;
    public int routeCount;
    public int trackCount;
    public int segmentCount;
    public int pointCount;
    public boolean hasTimes;
    public boolean hasAltitudes;
    public boolean hasSpeeds;
    public boolean hasAccuracies;
    public boolean hasWaypointAltitudes;
    public boolean containsExtensions;
    public boolean valid;
    public int maxIndex = -1;
    public int entryCount;
    public final ArrayList<WayPoint> points = new ArrayList<>();
    // segments and points seen since the last path ended
    private int pathSegments;
    private int pathPoints;

    /**
     * Bit 1: tracks, bit 2: waypoints, bit 4: routes. A file with only routes gives 4.
     */
    public int getDataKind() {
        int kind = 0;
        if (trackCount - routeCount > 0 || (routeCount == 0 && pointCount > 0)) {
            kind |= 1;
        }
        if (waypointCount > 0) {
            kind |= 2;
        }
        if (routeCount > 0) {
            kind |= 4;
        }
        return kind;
    }

    /**
     * 1 or 3: progress runs over the paths (maxIndex), 2: over the waypoints (entryCount).
     */
    public int getType() {
        return getDataKind() & 3;
    }

    @Override
    public void onMetadataName(String name) {
        this.name = name;
        this.documentName = name;
    }

    @Override
    public void onPathEnd(String name, String description, String type, boolean timesValid, boolean elevationsValid, boolean speedsValid, boolean accuraciesValid) {
        // A path without segments is a route.
        if (pathSegments == 0) {
            routeCount++;
            containsRoutes = true;
        } else {
            // the flags cover every point read so far
            hasTimes = timesValid;
            hasAltitudes = elevationsValid;
            hasSpeeds = speedsValid;
            hasAccuracies = accuraciesValid;
        }
        trackCount++;
        maxIndex = trackCount - 1;
        if (trackName == null && name != null) {
            trackName = name;
        }
        if (pathPoints > 0) {
            valid = true;
        }
        pathSegments = 0;
        pathPoints = 0;
    }

    @Override
    public void onPoint(double lat, double lon, boolean hasElevation, double elevation, Date time, boolean hasSpeed, double speed, boolean hasAccuracy, double accuracy) {
        pointCount++;
        pathPoints++;
    }

    @Override
    public void onWayPoint(WayPoint wayPoint) {
        waypointCount++;
        entryCount = waypointCount;
        if (waypointCount == 1) {
            waypointName = wayPoint.name;
            hasWaypointAltitudes = wayPoint.hasAltitude();
        } else if (!wayPoint.hasAltitude()) {
            hasWaypointAltitudes = false;
        }
        points.add(wayPoint);
        valid = true;
    }

    @Override
    public void onSegmentStart() {
        segmentCount++;
        pathSegments++;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as ParcelCreator kind 1 reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(creator);
        parcel.writeInt(waypointCount);
        parcel.writeInt(containsRoutes ? 1 : 0);
        parcel.writeInt(routeCount);
        parcel.writeInt(trackCount);
        parcel.writeInt(pointCount);
        parcel.writeInt(hasTimes ? 1 : 0);
        parcel.writeInt(hasAltitudes ? 1 : 0);
        parcel.writeInt(containsExtensions ? 1 : 0);
        parcel.writeInt(valid ? 1 : 0);
    }
}
