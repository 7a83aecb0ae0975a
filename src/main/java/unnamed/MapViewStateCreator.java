/*
 * Rebuilds a MapViewState from a parcel by reading the center point, an int zoom, and then two
 * floats for rotation and scale. Parcel reads are positional, so this order has to match the order
 * the state was written in.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.MapViewState;
import com.miberen.mapapp.model.AGeoPoint;

public final class MapViewStateCreator implements Parcelable.Creator<MapViewState> {
    @Override
    public MapViewState createFromParcel(Parcel source) {
        Object value;
        // From API level 33 the read uses the typed readParcelable; older levels use the untyped
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            value = source.readParcelable(AGeoPoint.class.getClassLoader(), AGeoPoint.class);
        } else {
            value = source.readParcelable(AGeoPoint.class.getClassLoader());
        }

        // A missing center point is not accepted: the read fails here instead of building a state
        // without a center.
        if (value == null) {
            throw new NullPointerException();
        }
        AGeoPoint center = (AGeoPoint) value;
        int zoom = source.readInt();
        float rotation = source.readFloat();
        float scale = source.readFloat();
        return new MapViewState(center, zoom, rotation, scale);
    }

    @Override
    public MapViewState[] newArray(int size) {
        // Array of the requested length with every slot null, as Parcelable creators supply for
        // typed arrays.
        return new MapViewState[size];
    }
}
