/*
 * Rebuilds an ARequest by reading the constructor arguments first and then the mutable fields, in
 * a fixed order that the writer must match exactly.
 */
package unnamed

import android.app.PendingIntent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.download.ARequest

/**
 * Reads an ARequest back in the order ARequest.writeToParcel writes it.
 */
class ARequestCreator : Parcelable.Creator<ARequest> {

    override fun createFromParcel(p: Parcel): ARequest {
        val url = p.readString()!!
        val destUri = p.readParcelable<Uri>(Uri::class.java.classLoader)!!
        val title = p.readString()!!
        val contentTypeId = p.readString()!!
        val code = p.readInt()
        // The transfer mode arrives as its code. first throws if no TransferMode has that code.
        val req = ARequest(url, destUri, title, contentTypeId, TransferMode.values().first { it.code == code })
        req.downloadId = p.readLong()
        // Booleans travel as ints, and any non-zero value means true.
        req.cancelled = p.readInt() != 0
        req.resumable = p.readInt() != 0
        req.showNotification = p.readInt() != 0
        req.contentIntent = p.readParcelable(PendingIntent::class.java.classLoader)
        return req
    }

    override fun newArray(size: Int): Array<ARequest?> = arrayOfNulls(size)
}
