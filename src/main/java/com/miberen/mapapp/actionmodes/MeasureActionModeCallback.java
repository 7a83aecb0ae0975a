package com.miberen.mapapp.actionmodes;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DistanceUnit;
import unnamed.ParcelCreator;

/**
 * The measure action mode's types: RetValueUnit is one unit choice of its unit dialog.
 */
public final class MeasureActionModeCallback {

    /**
     * A distance unit offered in the unit dialog, parcelled by its ordinal.
     */
    public static final class RetValueUnit implements Parcelable {
        public static final Parcelable.Creator<RetValueUnit> CREATOR = new ParcelCreator(4);

        public final DistanceUnit unit;

        public RetValueUnit(DistanceUnit unit) {
            this.unit = unit;
        }

        public RetValueUnit(Parcel parcel) {
            this.unit = DistanceUnit.values()[parcel.readInt()];
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(unit.ordinal());
        }
    }
}
