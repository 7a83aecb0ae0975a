/*
 * Restores a ScreenTileMapView2.SavedState: its Parcel constructor reads the base state, then
 * flags, over-zoom step and factor follow, the factor raised to at least 1.0, so 0.5 becomes 1.0.
 */
package com.miberen.mapapp;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        ScreenTileMapView2.SavedState state = new ScreenTileMapView2.SavedState(in);
        state.savedFlags = in.readInt();
        state.savedOverZoomStep = in.readInt();
        state.savedOverZoomFactor = Math.max(1.0F, in.readFloat());
        return state;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScreenTileMapView2.SavedState[size];
    }
}
