/*
 * Describes one transfer, with its source URL, destination Uri, title, content type id and
 * TransferMode, and carries it between components as a Parcelable. Equality and hashing come only
 * from the constructor values, while the mutable state below does not count toward equality.
 */
package com.miberen.mapapp.download

import android.app.PendingIntent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import unnamed.ARequestCreator
import unnamed.TransferMode
import androidx.core.os.ParcelCompat

data class ARequest(
    val url: String,
    val destUri: Uri,
    @JvmField val title: String,
    val contentTypeID: String,
    val type: TransferMode
) : Parcelable {
    /**
     * -1 marks a request without an assigned id.
     */
    var downloadId: Long = -1L
    var cancelled = false
    var resumable = false
    @JvmField
    var showNotification = false

    /**
     * The intent for the content view of a showing notification.
     */
    @JvmField
    var contentIntent: PendingIntent? = null

    override fun describeContents() = 0

    /**
     * Write order is the wire format; the reader in ARequestCreator has to read the fields in
     * exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeParcelable(destUri, 0)
        dest.writeString(title)
        dest.writeString(contentTypeID)
        dest.writeInt(type.code)
        dest.writeLong(downloadId)
        ParcelCompat.writeBoolean(dest, cancelled)
        ParcelCompat.writeBoolean(dest, resumable)
        ParcelCompat.writeBoolean(dest, showNotification)
        dest.writeParcelable(contentIntent, 0)
    }

    companion object {
        @JvmField
        val CREATOR = ARequestCreator()
    }
}
