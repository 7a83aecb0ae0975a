/*
 * Parcelable creator that rebuilds Elevation objects through Elevation's Parcel constructor and
 * allocates Elevation arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.model.Elevation;

public final class ElevationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Elevation(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Elevation[size];
    }
}
