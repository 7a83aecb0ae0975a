/*
 * Parcelable creator that rebuilds the add-map wizard's CollectedData by reading fields in a fixed
 * order: map format id, source URI, local file path, content URI, label and an option flag byte.
 * Whatever writes the parcel has to use this same order, or every later field is read wrongly.
 */
package com.miberen.mapapp.wizard;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import unnamed.MapFormat;

public final class CollectedDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        AddMapAssistantActivity.CollectedData collectedData = new AddMapAssistantActivity.CollectedData();
        collectedData.mapFormat = MapFormat.fromId(parcel.readInt());
        collectedData.uri = parcel.readParcelable(Uri.class.getClassLoader());
        String path = parcel.readString();
        // A null path string leaves localFile unassigned, so a missing local file stays missing
        // after the round trip.
        if (path != null) {
            collectedData.localFile = new File(path);
        }
        collectedData.contentUri = parcel.readParcelable(Uri.class.getClassLoader());
        collectedData.label = parcel.readString();
        // Any non-zero byte reads as true.
        collectedData.optionFlag = parcel.readByte() != 0;
        return collectedData;
    }

    @Override
    public final Object[] newArray(int size) {
        return new AddMapAssistantActivity.CollectedData[size];
    }
}
