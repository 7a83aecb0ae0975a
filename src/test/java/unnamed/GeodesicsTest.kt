package unnamed

import com.miberen.mapapp.model.AGeoPoint
import org.junit.Assert.assertEquals
import org.junit.Test

/** Distances and destinations on the sphere, which measuring and track statistics add up. */
class GeodesicsTest {
    private val geodesics = Geodesics()

    @Test
    fun distanceBetweenTwoCitiesIsTheGreatCircleDistance() {
        // Berlin to Munich on a sphere of radius 6378140 m
        assertEquals(504_903.1, geodesics.distance(52.52, 13.405, 48.137, 11.575), 0.1)
        assertEquals(0.0, geodesics.distance(48.0, 11.0, 48.0, 11.0), 0.0)
        // direction does not matter
        assertEquals(geodesics.distance(48.137, 11.575, 52.52, 13.405), geodesics.distance(52.52, 13.405, 48.137, 11.575), 1e-6)
    }

    @Test
    fun destinationLiesAtTheGivenDistanceAndBearing() {
        val north = geodesics.vincentyDirect(50.0, 10.0, 2500.0, 0.0, AGeoPoint())
        assertEquals(50.0 + Math.toDegrees(2500.0 / 6378140.0), north.latitude, 1e-9)
        assertEquals(10.0, north.longitude, 1e-9)
        val east = geodesics.vincentyDirect(50.0, 10.0, 10_000.0, 90.0, AGeoPoint())
        assertEquals(10_000.0, geodesics.distance(50.0, 10.0, east.latitude, east.longitude), 0.01)
    }
}
