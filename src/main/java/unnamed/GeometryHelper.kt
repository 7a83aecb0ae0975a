package unnamed

import android.graphics.RectF
import kotlin.math.sqrt

/**
 * Plane geometry on screen points: segment crossings, clipping tests and distances.
 */
class GeometryHelper {

    /** Orders points by their distance to [referencePoint], nearest first. */
    class PointComparator : Comparator<ScreenPoint> {
        @JvmField val referencePoint = ScreenPoint()

        override fun compare(a: ScreenPoint, b: ScreenPoint): Int =
            distanceSquared(referencePoint, a).compareTo(distanceSquared(referencePoint, b))
    }

    @JvmField val pointComparator = PointComparator()

    /**
     * Intersects the segments a1-a2 and b1-b2; on a crossing, [result] gets the crossing point.
     */
    fun segmentIntersection(a1: ScreenPoint, a2: ScreenPoint, b1: ScreenPoint, b2: ScreenPoint, result: ScreenPoint): Boolean {
        val dax = a2.x - a1.x
        val day = a2.y - a1.y
        val dbx = b2.x - b1.x
        val dby = b2.y - b1.y
        val denominator = dax * dby - day * dbx
        if (denominator == 0f) return false
        val t = ((b1.x - a1.x) * dby - (b1.y - a1.y) * dbx) / denominator
        val u = ((b1.x - a1.x) * day - (b1.y - a1.y) * dax) / denominator
        if (t < 0f || t > 1f || u < 0f || u > 1f) return false
        result.x = a1.x + t * dax
        result.y = a1.y + t * day
        return true
    }

    fun pointInRect(rect: RectF, p: ScreenPoint): Boolean =
        p.x >= rect.left && p.x <= rect.right && p.y >= rect.top && p.y <= rect.bottom

    /**
     * True when the segment p1-p2 touches the rectangle: an end inside or a crossing of an edge.
     */
    fun lineIntersectsRect(p1: ScreenPoint, p2: ScreenPoint, rect: RectF): Boolean {
        if (pointInRect(rect, p1) || pointInRect(rect, p2)) return true
        val corners = arrayOf(
            ScreenPoint(rect.left, rect.top), ScreenPoint(rect.right, rect.top),
            ScreenPoint(rect.right, rect.bottom), ScreenPoint(rect.left, rect.bottom)
        )
        val crossing = ScreenPoint()
        for (i in corners.indices) {
            if (segmentIntersection(p1, p2, corners[i], corners[(i + 1) % 4], crossing)) return true
        }
        return false
    }

    fun distance(p1: ScreenPoint, p2: ScreenPoint): Float = sqrt(distanceSquared(p1, p2))

    fun distanceXY(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        val dx = (x2 - x1).toDouble()
        val dy = (y2 - y1).toDouble()
        return sqrt(dx * dx + dy * dy)
    }

    companion object {
        private fun distanceSquared(p1: ScreenPoint, p2: ScreenPoint): Float {
            val dx = p2.x - p1.x
            val dy = p2.y - p1.y
            return dx * dx + dy * dy
        }
    }
}
