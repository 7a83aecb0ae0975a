// Stand-in for telephoto's saved zoom state (not served): parcelled by the app's ParcelCreator (kind 7).
package me.saket.telephoto.zoomable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreator;

public final class SavedZoomableState implements Parcelable {
    public static final Parcelable.Creator<SavedZoomableState> CREATOR = new ParcelCreator(7);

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
