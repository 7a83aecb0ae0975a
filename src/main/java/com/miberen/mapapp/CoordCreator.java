/*
 * Rebuilds a Coord from a Parcel by reading two doubles, then source, then name. The read order
 * must match the order in which the fields were written.
 */
package com.miberen.mapapp;

import android.os.Parcel;
import android.os.Parcelable;

public final class CoordCreator implements Parcelable.Creator<AddWaypointFromCoordinatesActivity.Coord> {
  public final AddWaypointFromCoordinatesActivity.Coord createFromParcel(final Parcel parcel) {
    // Java evaluates arguments left to right, so the first double read becomes the first
    // constructor argument.
    final AddWaypointFromCoordinatesActivity.Coord coord = new AddWaypointFromCoordinatesActivity.Coord(parcel.readDouble(), parcel.readDouble());
    coord.source = parcel.readString();
    coord.name = parcel.readString();
    return coord;
  }

  public final AddWaypointFromCoordinatesActivity.Coord[] newArray(final int size) {
    return new AddWaypointFromCoordinatesActivity.Coord[size];
  }
}
