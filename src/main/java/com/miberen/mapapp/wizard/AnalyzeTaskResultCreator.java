/*
 * Parcelable creator that rebuilds AnalyzeTaskResult objects through the result's Parcel
 * constructor and makes typed arrays of them.
 */
package com.miberen.mapapp.wizard;

import android.os.Parcel;
import android.os.Parcelable;

public final class AnalyzeTaskResultCreator implements Parcelable.Creator<ImportGeoDataActivity.AnalyzeTaskResult> {
    @Override
    public final ImportGeoDataActivity.AnalyzeTaskResult createFromParcel(Parcel parcel) {
        return new ImportGeoDataActivity.AnalyzeTaskResult(parcel);
    }

    @Override
    public final ImportGeoDataActivity.AnalyzeTaskResult[] newArray(int size) {
        return new ImportGeoDataActivity.AnalyzeTaskResult[size];
    }
}
