package com.miberen.mapapp

import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.manager.ILayerManager
import com.miberen.mapapp.model.BBox84
import unnamed.ParcelCreator

/**
 * Namespace of the map screen's shared types.
 */
object TileMapActivity {

    /**
     * A layer that a wizard added or updated; the map screen offers to switch to it.
     */
    class LayerAddedOrUpdatedInfo(
        @JvmField val layerId: ILayerManager.LayerId,
        @JvmField val overlay: Boolean,
        @JvmField val title: String?,
        @JvmField val message: String?,
        @JvmField val bbox: BBox84?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(layerId.longId)
            out.writeString(layerId.uuid?.toString())
            out.writeByte(if (overlay) 1 else 0)
            out.writeString(title)
            out.writeString(message)
            out.writeParcelable(bbox, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<*> = ParcelCreator(10)
        }
    }
}
