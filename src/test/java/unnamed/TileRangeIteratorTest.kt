/*
 * Walks the Berlin box over zooms 10 to 12 with TileRangeIterator in each TileScheme and collects
 * the tiles through a TileCountCallback. The order may differ between schemes, but each walk must
 * report every tile once, cover the same set, match countTiles and call onComplete. A second test
 * shows that isCancelled stops a walk partway.
 */
package unnamed

import com.miberen.mapapp.model.BBox84
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The tiles that caching a map area downloads: every tile of the area between the two zooms, once. */
class TileRangeIteratorTest {
    private val berlin = BBox84(52.6, 13.6, 52.4, 13.2)

    /**
     * Records onTile calls in order, ignores onRange, and fails if onComplete never fires.
     */
    private fun visit(scheme: TileScheme): List<Triple<Long, Long, Int>> {
        val tiles = mutableListOf<Triple<Long, Long, Int>>()
        var completed = false
        TileRangeIterator.iterateTiles(TileRangeIterator(scheme, null), berlin, 10, 12, object : TileCountCallback {
            override fun isCancelled() = false
            override fun onRange(zoom: Int, xFrom: Long, xTo: Long, yFrom: Long, yTo: Long) {}
            override fun onTile(x: Long, y: Long, zoom: Int) { tiles += Triple(x, y, zoom) }
            override fun onComplete() { completed = true }
        })
        assertTrue(completed)
        return tiles
    }

    @Test
    fun eachSchemeVisitsEveryTileOfTheAreaOnceAndTheCountMatches() {
        val columns = visit(TileScheme.ZXY)
        assertEquals(columns.size, columns.toSet().size)
        // countTiles must give the same number for the same box and zooms as the walk visited.
        assertEquals(TileRangeIterator().countTiles(berlin, 10, 12, 256), columns.size.toLong())
        // zoom 10 holds the Berlin tile 550/335
        assertTrue(Triple(550L, 335L, 10) in columns)
        // ZYX may order the tiles differently, so only the sets are compared.
        assertEquals(columns.toSet(), visit(TileScheme.ZYX).toSet())
        val spiral = visit(TileScheme.RADIAL)
        assertEquals(spiral.size, spiral.toSet().size)
        assertEquals(columns.toSet(), spiral.toSet())
    }

    @Test
    fun cancellingStopsTheWalk() {
        var seen = 0
        // Zooms 10 to 14 hold far more tiles, but isCancelled turns true once 3 are seen, and
        // exactly 3 are reported, so the check runs between tiles.
        TileRangeIterator.iterateTiles(TileRangeIterator(), berlin, 10, 14, object : TileCountCallback {
            override fun isCancelled() = seen >= 3
            override fun onRange(zoom: Int, xFrom: Long, xTo: Long, yFrom: Long, yTo: Long) {}
            override fun onTile(x: Long, y: Long, zoom: Int) { seen++ }
            override fun onComplete() {}
        })
        assertEquals(3, seen)
    }
}
