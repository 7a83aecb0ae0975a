// Stand-in for telephoto's saved gesture state (not served): the pan offset and zoom of a zoomable image.
package me.saket.telephoto.zoomable.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels the pan offset and zoom as three floats, which are read back in the order offsetX,
 * offsetY, zoom.
 */
public final class SavedGestureState implements Parcelable {
    public static final Parcelable.Creator<SavedGestureState> CREATOR = new Parcelable.Creator<SavedGestureState>() {
        @Override
        public SavedGestureState createFromParcel(Parcel in) {
            return new SavedGestureState(in.readFloat(), in.readFloat(), in.readFloat());
        }

        @Override
        public SavedGestureState[] newArray(int size) {
            return new SavedGestureState[size];
        }
    };

    public final float offsetX;
    public final float offsetY;
    public final float zoom;

    public SavedGestureState(float offsetX, float offsetY, float zoom) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.zoom = zoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeFloat(zoom);
    }
}
