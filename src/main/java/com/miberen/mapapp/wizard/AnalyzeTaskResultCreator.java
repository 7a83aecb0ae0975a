package com.miberen.mapapp.wizard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the result through its Parcel constructor. That constructor must read fields in the
 * order they were written.
 */
public final class AnalyzeTaskResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ImportGeoDataActivity.AnalyzeTaskResult(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ImportGeoDataActivity.AnalyzeTaskResult[size];
    }
}
