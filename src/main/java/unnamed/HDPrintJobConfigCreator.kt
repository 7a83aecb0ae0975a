/*
 * Parcel creator for print job configs: the layer id and bounding box feed the constructor, then
 * the settings are assigned one by one, so a read of the wrong type or count misaligns every later
 * field.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.miberen.hdprinting.HDPrintJobConfig
import com.miberen.mapapp.model.BBox84

/**
 * Reads an HDPrintJobConfig back in the order HDPrintJobConfig.writeToParcel writes it.
 */
class HDPrintJobConfigCreator : Parcelable.Creator<HDPrintJobConfig> {

    override fun createFromParcel(p: Parcel): HDPrintJobConfig {
        val baseLayerId = p.readString()!!
        val bbox = p.readParcelable<BBox84>(BBox84::class.java.classLoader)!!
        val config = HDPrintJobConfig(baseLayerId, bbox)
        config.title = p.readString()
        // Enums travel as ordinals, so reordering PaperSize, Resolution or Orientation2 changes
        // what a written value reads back as, and an index beyond the constants throws.
        config.paperSize = PaperSize.values()[p.readInt()]
        config.dpi = Resolution.values()[p.readInt()]
        config.orientation = Orientation2.values()[p.readInt()]
        config.layerId = p.readLong()
        config.drawMapGrid = p.readInt() != 0
        config.drawGridBorder = p.readInt() != 0
        config.debug = p.readInt() != 0
        p.readStringList(config.overlayIds)
        // A count of zero adds no waypoint.
        repeat(p.readInt()) { config.waypoints.add(GeoCoordinate(p.readDouble(), p.readDouble())) }
        p.createStringArrayList()?.mapTo(config.tracks) { TextHolder(it) }
        return config
    }

    override fun newArray(size: Int): Array<HDPrintJobConfig?> = arrayOfNulls(size)
}
