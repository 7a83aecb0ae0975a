package unnamed

import com.miberen.mapapp.model.BBox84
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max

/**
 * The tiles along a track or route: for each zoom level, every tile within a radius (in km) of the
 * path. Between two points the path is followed in steps of at most step pixels, so no tile it
 * crosses is missed.
 */
class PathTileSource(points: List<*>?, val tileSize: Int, val projection: Projection, private val step: Int) {

    /** One tile of the path's corridor. */
    data class Tile(val x: Long, val y: Long, val z: Int)

    private val path: List<DistanceInfo> = points?.map { it as DistanceInfo } ?: emptyList()

    val bbox: BBox84 = BoundingBoxKt.boundingBoxOf(path)

    fun countTiles(minZoom: Int, maxZoom: Int, radiusKm: Int): Long {
        var count = 0L
        for (z in minZoom..maxZoom) {
            count += tilesForZoom(z, radiusKm).size
        }
        return count
    }

    fun tilesForZoom(z: Int, radiusKm: Int): List<Tile> {
        val tiles = LinkedHashSet<Tile>()
        if (path.isEmpty()) return emptyList()
        // Tile width in metres at the path's middle latitude (Web Mercator scale).
        val midLat = (bbox.north + bbox.south) / 2.0
        val metersPerTile = EARTH_CIRCUMFERENCE * cos(midLat * PI / 180.0) / (1L shl z)
        val r = ceil(radiusKm * 1000.0 / metersPerTile).toLong()
        val maxIndex = (1L shl z) - 1
        var prev: DistanceInfo? = null
        for (p in path) {
            val a = prev ?: p
            val ta = projection.latLonToTile(a.longitude(), a.latitude(), z, tileSize, LongPoint(), true)
            val tb = projection.latLonToTile(p.longitude(), p.latitude(), z, tileSize, LongPoint(), true)
            val tileSteps = max(abs(tb.x - ta.x), abs(tb.y - ta.y))
            val n = max(1L, tileSteps * tileSize / max(1, step))
            for (i in 0..n) {
                val f = i.toDouble() / n
                val lat = a.latitude() + (p.latitude() - a.latitude()) * f
                val lon = a.longitude() + (p.longitude() - a.longitude()) * f
                val t = projection.latLonToTile(lon, lat, z, tileSize, LongPoint(), true)
                for (x in max(0L, t.x - r)..minOf(maxIndex, t.x + r)) {
                    for (y in max(0L, t.y - r)..minOf(maxIndex, t.y + r)) {
                        tiles.add(Tile(x, y, z))
                    }
                }
            }
            prev = p
        }
        return ArrayList(tiles)
    }

    companion object {
        const val EARTH_CIRCUMFERENCE = 40075016.686
    }
}
