package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** The tile and meter arithmetic that places every tile of an EPSG:3857 layer on the map. */
class WebMercatorProjectionTest {
    private val projection = WebMercatorProjection()

    @Test
    fun aPositionFallsInTheSlippyMapTileThatHoldsIt() {
        val tile = projection.latLonToTile(13.405, 52.52, 10, 256, LongPoint(), true)
        assertEquals(550L, tile.x)
        assertEquals(335L, tile.y)
        // clamped to the last tile of the zoom level
        val clamped = projection.latLonToTile(180.0, -85.0, 3, 256, LongPoint(), true)
        assertEquals(7L, clamped.x)
        assertEquals(7L, clamped.y)
        // west of the antimeridian without clamping: the tile left of 0
        assertEquals(-1L, projection.latLonToTile(-180.5, 0.0, 2, 256, LongPoint(), false).x)
    }

    @Test
    fun metersAndPixelsConvertBackToTheSamePosition() {
        val meters = projection.latLonToMeters(13.405, 52.52, DoublePoint())
        assertEquals(1492237.8, meters.x, 0.1)
        assertEquals(6894699.8, meters.y, 0.1)
        val back = projection.metersToLatLon(meters.x, meters.y, DoublePoint(), false)
        assertEquals(13.405, back.x, 1e-9)
        assertEquals(52.52, back.y, 1e-9)
        val pixel = projection.latLonToPixel(13.405, 52.52, 12, 256, DoublePoint())
        val latLon = projection.pixelToLatLon(pixel.x, pixel.y, 12, 256, DoublePoint())
        assertEquals(13.405, latLon.x, 1e-9)
        assertEquals(52.52, latLon.y, 1e-9)
    }
}
