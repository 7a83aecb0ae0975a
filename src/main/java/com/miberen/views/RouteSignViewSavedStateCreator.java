/*
 * Rebuilds RouteSignView saved state from a Parcel through the state's Parcel constructor, and
 * allocates typed arrays of the requested size whose slots start out null.
 */
package com.miberen.views;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for {@link RouteSignView.RouteSignViewSavedState}.
 */
public final class RouteSignViewSavedStateCreator implements Parcelable.Creator<RouteSignView.RouteSignViewSavedState> {

	@Override
	public RouteSignView.RouteSignViewSavedState createFromParcel(Parcel p) {
		return new RouteSignView.RouteSignViewSavedState(p);
	}

	@Override
	public RouteSignView.RouteSignViewSavedState[] newArray(int i) {
		return new RouteSignView.RouteSignViewSavedState[i];
	}
}
