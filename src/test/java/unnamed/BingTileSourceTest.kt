/*
 * BingTileSource puts the tile's quadkey between prefix and suffix: x 3, y 5 at zoom 3 give 213,
 * and zoom 0 gives none.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class BingTileSourceTest {
    @Test
    fun tileUrlCarriesTheQuadkeyOfTheTile() {
        val source = BingTileSource("https://tiles.example/a", "?g=1", false)
        assertEquals("https://tiles.example/a213?g=1", source.getTileUrl(3, 5, 3))
        assertEquals("https://tiles.example/a?g=1", source.getTileUrl(0, 0, 0))
    }
}
