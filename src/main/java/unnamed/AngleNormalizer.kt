package unnamed

import android.content.Context
import android.util.Xml
import com.miberen.germany.R
import java.io.IOException
import java.io.StringReader
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Small shared helper; [tag] names the role a caller built it for. Angles are brought into
 * 0..360 ([normalize]), role 18 reads the network time ([values]), role 4 reads the XML answer
 * of a WMS feature-info request ([load]), and the companion splits a tile into its quadrants and
 * labels shape types. The other roles keep only the instance.
 */
class AngleNormalizer(@JvmField val tag: Int) : DefaultValueHolder, FontLoader {

    /** @return [angle] in degrees, brought into 0 (inclusive) to 360 (exclusive). */
    fun normalize(angle: Float): Float {
        val a = angle % 360f
        return if (a < 0f) a + 360f else a
    }

    /**
     * Asks an NTP server (SNTP, RFC 4330) for the time.
     *
     * @return One value: the server time in milliseconds since 1970, corrected by half the round
     * trip.
     */
    @Throws(IOException::class)
    fun values(): LongArray {
        DatagramSocket().use { socket ->
            socket.soTimeout = 5000
            val buf = ByteArray(48)
            buf[0] = 0x1B // version 3, client mode
            val address = InetAddress.getByName(NTP_HOST)
            val sent = System.currentTimeMillis()
            socket.send(DatagramPacket(buf, buf.size, address, 123))
            val reply = DatagramPacket(buf, buf.size)
            socket.receive(reply)
            val received = System.currentTimeMillis()
            // Transmit timestamp: seconds since 1900 at byte 40, fraction at byte 44.
            var seconds = 0L
            var fraction = 0L
            for (i in 0 until 4) {
                seconds = (seconds shl 8) or (buf[40 + i].toLong() and 0xFF)
                fraction = (fraction shl 8) or (buf[44 + i].toLong() and 0xFF)
            }
            val serverTime = (seconds - SECONDS_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L
            return longArrayOf(serverTime + (received - sent) / 2)
        }
    }

    /**
     * Reads an XML answer: each element below the root that has attributes gives one group (named
     * by the element), its attributes as fields. The answer is kept as the raw source.
     */
    override fun load(context: Context, resource: String): FeatureInfo {
        val groups = ArrayList<FeatureInfo.Group>()
        try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(resource))
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.depth > 1 && parser.attributeCount > 0) {
                    groups.add(FeatureInfo.Group(parser.name, (0 until parser.attributeCount).map {
                        FeatureInfo.Field(parser.getAttributeName(it), parser.getAttributeValue(it))
                    }))
                }
            }
        } catch (e: XmlPullParserException) {
            // Not XML: only the raw source is shown.
        }
        return FeatureInfo(groups, resource)
    }

    companion object {
        private const val NTP_HOST = "time.android.com"
        private const val SECONDS_1900_TO_1970 = 2208988800L

        /**
         * Fills [quadrants] with the four tiles of the next zoom level that cover tile
         * ([tileX], [tileY], [zoom]); index i is column i % 2 and row i / 2.
         */
        @JvmStatic
        fun fillQuadrants(tileX: Long, tileY: Long, zoom: Int, quadrants: Array<TileCoordinate>) {
            for (i in 0 until 4) {
                val q = quadrants[i]
                q.tileX = tileX * 2 + i % 2
                q.tileY = tileY * 2 + i / 2
                q.zoom = zoom + 1
            }
        }

        @JvmStatic
        fun getLabel(ctx: Context, shapeType: GeometryType): String = ctx.getString(
            when (shapeType) {
                GeometryType.Point -> R.string.waypoint
                GeometryType.Path -> R.string.path
                GeometryType.Polygon, GeometryType.MultiPolygon -> R.string.area
            }
        )
    }
}
