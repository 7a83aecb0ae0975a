/*
 * Rebuilds a NavigationUpdateInfo from a Parcel. Fields are read in a fixed order, which must
 * match the order in which they were written: a first geo point, the state index, the active flag,
 * distance, duration, a second flag, the displayed instruction and the position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.RouteInstruction;
import com.miberen.navigation.DisplayedInstruction;
import com.miberen.navigation.NavigationUpdateInfo;

public final class NavigationUpdateInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Parcelable readParcelable = parcel.readParcelable(AGeoPoint.class.getClassLoader());
        NavigationUpdateInfo navigationUpdateInfo = new NavigationUpdateInfo((AGeoPoint) readParcelable);
        NavigationEvent[] navigationEventArr = new NavigationEvent[0];
        // The event list is turned into an array on every call so that the stored index can be
        // looked up in it.
        Object[] array = NavigationEvent.values.toArray(navigationEventArr);
        // The state is stored as an index into NavigationEvent.values, so index 2 gives the third
        // event, and an index outside the list throws ArrayIndexOutOfBoundsException.
        navigationUpdateInfo.state = (NavigationEvent) array[parcel.readInt()];
        navigationUpdateInfo.active = LocationUtils.readBoolean(parcel);
        navigationUpdateInfo.distance = parcel.readDouble();
        navigationUpdateInfo.duration = parcel.readDouble();
        navigationUpdateInfo.flag = LocationUtils.readBoolean(parcel);
        // RouteInstruction's class loader is used to load the parcelled instruction.
        DisplayedInstruction displayedInstruction = (DisplayedInstruction) parcel.readParcelable(RouteInstruction.class.getClassLoader());
        navigationUpdateInfo.instruction = displayedInstruction;
        Parcelable readParcelable2 = parcel.readParcelable(AGeoPoint.class.getClassLoader());
        navigationUpdateInfo.position = (AGeoPoint) readParcelable2;
        return navigationUpdateInfo;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new NavigationUpdateInfo[i];
    }
}
