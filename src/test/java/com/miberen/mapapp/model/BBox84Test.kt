/*
 * Unit tests of BBox84 that need no Android runtime. They cover edges and the antimeridian in
 * contains, capping and wrapping in normalize, growth from an empty box in expandToInclude, and
 * touching edges in intersects.
 */
package com.miberen.mapapp.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The bounding-box rules that visibility, caching areas and zoom-to-box rest on. */
class BBox84Test {
    /**
     * Arguments go north, east, south, west, the order set takes them.
     */
    private fun box(north: Double, east: Double, south: Double, west: Double) =
        BBox84().apply { set(north, east, south, west) }

    @Test
    fun containsHonoursItsEdgesAndTheAntimeridian() {
        val germany = box(55.0, 15.0, 47.0, 6.0)
        assertTrue(germany.contains(52.52, 13.405))
        assertTrue(germany.contains(55.0, 10.0))   // north edge is inside
        assertFalse(germany.contains(47.0, 10.0))  // south edge is outside
        assertFalse(germany.contains(52.0, 16.0))
        // East at -170 lying west of west at 170 marks a box across the antimeridian, 20° wide
        // around ±180.
        val pacific = box(10.0, -170.0, -10.0, 170.0)
        assertTrue(pacific.contains(0.0, -175.0))
        assertTrue(pacific.contains(0.0, 175.0))
        assertFalse(pacific.contains(0.0, 0.0))
    }

    @Test
    fun normalizeCapsLatitudesAndWrapsLongitudes() {
        val b = box(95.0, 190.0, -95.0, -200.0)
        b.normalize()
        assertEquals(90.0, b.north, 0.0)
        assertEquals(-90.0, b.south, 0.0)
        // 190 wraps by one turn to 190 - 360 = -170, and the west value -200 + 360 gives 160.
        assertEquals(-170.0, b.east, 0.0)
        assertEquals(160.0, b.west, 0.0)
        // A view scrolled a full turn east comes back to its place.
        val turned = box(10.0, 370.0, 0.0, 366.0)
        turned.normalize()
        assertEquals(box(10.0, 10.0, 0.0, 6.0), turned)
    }

    @Test
    fun anEmptyBoxTakesOverWhatItExpandsToAndBoxesSharingAnEdgeDontIntersect() {
        val empty = BBox84()
        empty.expandToInclude(box(2.0, 2.0, 1.0, 1.0))
        assertEquals(box(2.0, 2.0, 1.0, 1.0), empty)
        empty.expandToInclude(box(3.0, 0.5, 1.5, 0.0))
        // The box grows by extremes: north max(2, 3) = 3, east max(2, 0.5) = 2, south min(1, 1.5)
        // = 1, west min(1, 0) = 0.
        assertEquals(box(3.0, 2.0, 1.0, 0.0), empty)
        // Sharing only the meridian at 1 is not an intersection, while overlapping from 0.5 to 1
        // is.
        assertFalse(box(1.0, 1.0, 0.0, 0.0).intersects(box(1.0, 2.0, 0.0, 1.0)))
        assertTrue(box(1.0, 1.0, 0.0, 0.0).intersects(box(1.0, 2.0, 0.0, 0.5)))
        assertTrue(box(5.0, 5.0, 0.0, 0.0).containsBox(box(5.0, 5.0, 1.0, 1.0)))
    }
}
