package com.miberen.mapapp.manager

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID
import unnamed.LayerIdCreator
import unnamed.LayerInfo2

/**
 * The layer manager's types.
 */
interface ILayerManager {

/**
 * Identifies a layer by a numeric ID and an optional [UUID].
 *
 * @property longId the numeric ID of the layer.
 * @property uuid the optional [UUID] of the layer; a parcel holds it as a string, or null when unset.
 */
data class LayerId(
    @JvmField val longId: Long,
    @JvmField val uuid: UUID?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(longId)
        // The UUID string, or a null string when the UUID is null, follows the long, as
        // LayerIdCreator reads it.
        if (uuid != null) {
            out.writeString(uuid.toString())
        } else {
            out.writeString(null)
        }
    }

    companion object {
        @JvmField
        val CREATOR = LayerIdCreator()

        @JvmStatic
        fun fromLayerInfo(layerInfo: LayerInfo2): LayerId = LayerIdCreator.fromLayerInfo(layerInfo)
    }
}
}
