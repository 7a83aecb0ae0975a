package com.miberen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.model.IRouteTurnInstruction;

import unnamed.Maneuver;
import unnamed.ParcelCreator;

/**
 * The route instruction shown while navigating: its maneuver and text, the index of the route
 * point it belongs to, the distance to it and that distance as text.
 */
public final class DisplayedInstruction implements IRouteTurnInstruction {
    public static final Parcelable.Creator<DisplayedInstruction> CREATOR = new ParcelCreator(3);

    public final Maneuver sign;
    public String text;
    public int index;
    public double distance;
    public int exitNumber;
    public double turnAngle;
    public String distanceText;

    public DisplayedInstruction(Maneuver sign) {
        this.sign = sign;
    }

    @Override
    public Maneuver getSign() {
        return sign;
    }

    @Override
    public double getTurnAngle() {
        return turnAngle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelCreator kind 3 reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sign.ordinal());
        dest.writeString(text);
        dest.writeInt(index);
        dest.writeDouble(distance);
        dest.writeInt(exitNumber);
        dest.writeDouble(turnAngle);
        dest.writeString(distanceText);
    }
}
