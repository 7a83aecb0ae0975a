// Stand-in for telephoto's saved zoom state (not served): in the parcel format the app's ParcelCreator (kind 7) reads.
package me.saket.telephoto.zoomable.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes a, a presence int, and b's floats only if b is non-null, and createFromParcel reads them
 * back in that order.
 */
public final class SavedZoomableState implements Parcelable {
    public static final Parcelable.Creator<SavedZoomableState> CREATOR = new Parcelable.Creator<SavedZoomableState>() {
        @Override
        public SavedZoomableState createFromParcel(Parcel in) {
            boolean a = in.readInt() != 0;
            return new SavedZoomableState(a, in.readInt() != 0 ? SavedGestureState.CREATOR.createFromParcel(in) : null);
        }

        @Override
        public SavedZoomableState[] newArray(int size) {
            return new SavedZoomableState[size];
        }
    };

    public final boolean a;
    public final SavedGestureState b;

    public SavedZoomableState(boolean a, SavedGestureState b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a ? 1 : 0);
        dest.writeInt(b != null ? 1 : 0);
        if (b != null) {
            b.writeToParcel(dest, flags);
        }
    }
}
