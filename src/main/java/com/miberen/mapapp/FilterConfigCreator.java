/*
 * Rebuilds a ManageLayersListFragment.FilterConfig from three ints read in the order overlays,
 * hidden layers, built-in layers, treating any value above zero as true, so the writer must use
 * the same order.
 */
package com.miberen.mapapp;

import android.os.Parcel;
import android.os.Parcelable;

public final class FilterConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        ManageLayersListFragment.FilterConfig config = new ManageLayersListFragment.FilterConfig();
        config.overlays = in.readInt() > 0;
        config.hiddenLayers = in.readInt() > 0;
        config.builtinLayers = in.readInt() > 0;
        return config;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ManageLayersListFragment.FilterConfig[size];
    }
}
