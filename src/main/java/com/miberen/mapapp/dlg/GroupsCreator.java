/*
 * Parcel creator for ExpandableListViewDialogFragment.Groups that leaves all field reading to the
 * Groups Parcel constructor and builds typed arrays of the requested size.
 */
package com.miberen.mapapp.dlg;

import android.os.Parcel;
import android.os.Parcelable;

public final class GroupsCreator implements Parcelable.Creator<ExpandableListViewDialogFragment.Groups> {
    @Override
    public final ExpandableListViewDialogFragment.Groups createFromParcel(Parcel in) {
        return new ExpandableListViewDialogFragment.Groups(in);
    }

    @Override
    public final ExpandableListViewDialogFragment.Groups[] newArray(int size) {
        return new ExpandableListViewDialogFragment.Groups[size];
    }
}
