/*
 * Describes a high density map export: the base layer, an optional set of overlays, a bounding
 * box, paper, resolution and orientation, plus waypoints and track paths to draw. toJson builds a
 * JSON request from these fields, and writeToParcel flattens the same data so it can travel in an
 * Intent. The two forms differ: the JSON has no title or layerId, and the parcel has no format.
 */
package com.miberen.hdprinting

import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.model.BBox84
import org.json.JSONArray
import org.json.JSONObject
import unnamed.GeoCoordinate
import unnamed.HDPrintJobConfigCreator
import unnamed.Orientation2
import unnamed.PaperSize
import unnamed.Resolution
import unnamed.TextHolder

/**
 * Config object for high density exporting bitmap.
 */
class HDPrintJobConfig(
    val baseLayerId: String,
    @JvmField val bbox: BBox84
) : Parcelable {
    val overlayIds: ArrayList<String> = arrayListOf()
    var title: String? = null
    var drawMapGrid: Boolean = false
    var drawGridBorder: Boolean = false
    var debug: Boolean = false

    @JvmField var paperSize: PaperSize = PaperSize.DIN_A0
    @JvmField var dpi: Resolution = Resolution.DPI300
    @JvmField var orientation: Orientation2 = Orientation2.Portrait
    val format: String = "jpg"

    /**
     * -1 marks that no numeric layer has been set, and it is written to the parcel unchanged.
     */
    var layerId = -1L

    val waypoints: ArrayList<GeoCoordinate> = arrayListOf()
    val tracks: ArrayList<TextHolder> = arrayListOf()

    /**
     * Create a JSON object for this config.
     */
    fun toJson(): JSONObject {
        // Optional keys (overlayIds, debug, waypoints, tracks) are added only when non-empty or
        // true, so a reader must treat them as absent by default.
        return JSONObject().also { res ->
            res.put("baseLayerId", baseLayerId)
            if (overlayIds.isNotEmpty()) {
                res.put("overlayIds", JSONArray(overlayIds))
            }
            res.put("bbox", bbox.toSerialString())
            // Any orientation other than Portrait is sent as "landscape".
            res.put("orientation", if (orientation == Orientation2.Portrait) "portrait" else "landscape")
            res.put("paperSize", paperSize.id)
            res.put("dpi", dpi.value)
            res.put("format", format)
            res.put("drawMapGrid", drawMapGrid)
            res.put("drawGridBorder", drawGridBorder)
            if (debug) {
                res.put("debug", debug)
            }

            if (waypoints.isNotEmpty()) {
                val arr = JSONArray()
                // Each waypoint becomes an object with two keys, for example latitude 48.1 and
                // longitude 11.5 give {"lat":48.1,"lon":11.5}.
                for (wp in waypoints) {
                    val po = JSONObject()
                    po.put("lat", wp.latitude)
                    po.put("lon", wp.longitude)
                    arr.put(po)
                }
                res.put("waypoints", arr)
            }

            if (tracks.isNotEmpty()) {
                val arr = JSONArray()
                for (t in tracks) {
                    val po = JSONObject()
                    // Only each track's text is sent, under the key "path".
                    po.put("path", t.text)
                    arr.put(po)
                }
                res.put("tracks", arr)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The write order is the wire format, so a reader must consume the fields in exactly this
     * order. Enums go out as ordinals, so reordering their constants changes what an already
     * written parcel means.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(baseLayerId)
        writeParcelable(bbox, 0)
        writeString(title)
        writeInt(paperSize.ordinal)
        writeInt(dpi.ordinal)
        writeInt(orientation.ordinal)
        writeLong(layerId)
        // Booleans are written as 1 or 0.
        writeInt(if (drawMapGrid) 1 else 0)
        writeInt(if (drawGridBorder) 1 else 0)
        writeInt(if (debug) 1 else 0)
        writeStringList(overlayIds)
        // The count comes first so the reader knows how many latitude and longitude pairs follow.
        writeInt(waypoints.size)
        for (wp in waypoints) {
            writeDouble(wp.latitude)
            writeDouble(wp.longitude)
        }
        writeStringList(tracks.map { it.text })
    }

    companion object {
        @JvmField
        val CREATOR = HDPrintJobConfigCreator()
    }
}
