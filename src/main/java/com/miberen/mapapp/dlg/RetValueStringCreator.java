/*
 * Rebuilds an ExpandableListViewDialogFragment.RetValueString by passing the Parcel to its
 * constructor, which does all the reading, and supplies typed arrays of the requested size.
 */
package com.miberen.mapapp.dlg;

import android.os.Parcel;
import android.os.Parcelable;

public final class RetValueStringCreator implements Parcelable.Creator<ExpandableListViewDialogFragment.RetValueString> {
    @Override
    public final ExpandableListViewDialogFragment.RetValueString createFromParcel(Parcel in) {
        return new ExpandableListViewDialogFragment.RetValueString(in);
    }

    @Override
    public final ExpandableListViewDialogFragment.RetValueString[] newArray(int size) {
        return new ExpandableListViewDialogFragment.RetValueString[size];
    }
}
