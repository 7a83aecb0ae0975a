/*
 * Holds a snapshot of a map view's center, zoom, rotation and scale, taken by fromMapView. The
 * fields are written to a Parcel in that order, and CREATOR has to read them back in the same
 * order.
 */
package com.miberen.mapapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.model.AGeoPoint;

import unnamed.MapViewStateCreator;

/**
 * Center, zoom, rotation and scale of a map view, kept over a configuration change.
 */
public final class MapViewState implements Parcelable {
    public static final Parcelable.Creator<MapViewState> CREATOR = new MapViewStateCreator();

    private final AGeoPoint center;
    private final int zoom;
    private final float rotation;
    private final float scale;

    public MapViewState(AGeoPoint center, int zoom, float rotation, float scale) {
        this.center = center;
        this.zoom = zoom;
        this.rotation = rotation;
        this.scale = scale;
    }

    public static MapViewState fromMapView(ScreenTileMapView2 mapView) {
        // The center is filled into a new AGeoPoint, and the point returned by fillMapCenter is
        // the one kept.
        return new MapViewState(mapView.fillMapCenter(new AGeoPoint()), mapView.getZoomLevel(), mapView.getMapRotation(), mapView.getBaseScale());
    }

    public AGeoPoint getCenter() {
        return center;
    }

    public int getZoom() {
        return zoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (center, zoom, rotation, scale) is the parcel layout. Changing it without
        // changing the creator would mix up the fields when they are read back.
        dest.writeParcelable(center, flags);
        dest.writeInt(zoom);
        dest.writeFloat(rotation);
        dest.writeFloat(scale);
    }
}
