package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.manager.ILayerManager;

import java.util.UUID;

/**
 * Creates {@link ILayerManager.LayerId}s from parcels, from a numeric id and a uuid string, or
 * from a row of the layers table.
 */
public final class LayerIdCreator implements Parcelable.Creator<ILayerManager.LayerId> {

    public static ILayerManager.LayerId create(long id, String uuid) {
        return new ILayerManager.LayerId(id, uuid != null ? UUID.fromString(uuid) : null);
    }

    public static ILayerManager.LayerId fromLayerInfo(LayerInfo2 layerInfo) {
        return create(layerInfo.id, layerInfo.uuid);
    }

    @Override
    public ILayerManager.LayerId createFromParcel(Parcel parcel) {
        return create(parcel.readLong(), parcel.readString());
    }

    @Override
    public ILayerManager.LayerId[] newArray(int size) {
        return new ILayerManager.LayerId[size];
    }
}
