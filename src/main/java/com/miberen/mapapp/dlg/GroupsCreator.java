package com.miberen.mapapp.dlg;

import android.os.Parcel;
import android.os.Parcelable;

public final class GroupsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // Groups reads its own fields from the parcel in its constructor.
        return new ExpandableListViewDialogFragment.Groups(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExpandableListViewDialogFragment.Groups[size];
    }
}
