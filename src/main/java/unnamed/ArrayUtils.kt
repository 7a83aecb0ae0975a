package unnamed

import android.content.Context
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Gzip packing of the GeoJSON blobs that ShapeDatabase stores.
 */
object ArrayUtils {

    @JvmStatic
    fun compress(bytes: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(bytes) }
        return out.toByteArray()
    }

    @JvmStatic
    fun decompress(bytes: ByteArray): ByteArray = GZIPInputStream(bytes.inputStream()).use { it.readBytes() }

    /**
     * How many routes to ask the route provider for: alternatives exist only between a start and
     * an end, so a route with via points gets one; otherwise as many as the provider offers.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun resolveCount(context: Context, provider: ServiceFactory2, points: List<*>): Int =
        if (points.size > 2) 1 else provider.poolSize
}
