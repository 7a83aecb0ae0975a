/*
 * Rebuilds an ExpandableListViewDialogFragment.RetValueInt from one int read from the Parcel, so
 * the writer must put exactly that value; newArray gives a typed array of the requested size.
 */
package com.miberen.mapapp.dlg;

import android.os.Parcel;
import android.os.Parcelable;

public final class RetValueIntCreator implements Parcelable.Creator<ExpandableListViewDialogFragment.RetValueInt> {
    @Override
    public final ExpandableListViewDialogFragment.RetValueInt createFromParcel(Parcel in) {
        return new ExpandableListViewDialogFragment.RetValueInt(in.readInt());
    }

    @Override
    public final ExpandableListViewDialogFragment.RetValueInt[] newArray(int size) {
        return new ExpandableListViewDialogFragment.RetValueInt[size];
    }
}
