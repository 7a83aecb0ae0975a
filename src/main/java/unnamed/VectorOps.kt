package unnamed

import com.miberen.mapapp.model.AGeoPoint
import kotlin.math.cos

/** A plain 2D vector. */
class Vec2(@JvmField val x: Double, @JvmField val y: Double)

/** A plain 3D vector; line simplification uses x and y only. */
class Vec3(@JvmField val x: Double, @JvmField val y: Double, @JvmField val z: Double)

/**
 * Vector arithmetic on the points of a line, for its simplification. mode 0: Vec3; 1: AGeoPoint and
 * 2: DistanceInfo, both in degrees; 3: DistanceInfo in local metres (a difference of two positions
 * is a Vec2 of metres east and north, a position minus a Vec2 is a position).
 */
class VectorOps(@JvmField val mode: Int) {

    fun subtract(a: Any?, b: Any?): Any = when (mode) {
        0 -> { a as Vec3; b as Vec3; Vec3(a.x - b.x, a.y - b.y, a.z) }
        1, 2 -> { a as DistanceInfo; b as DistanceInfo; AGeoPoint(a.latitude() - b.latitude(), a.longitude() - b.longitude()) }
        else -> {
            a as DistanceInfo
            val lonScale = METERS_PER_DEGREE * cos(Math.toRadians(a.latitude()))
            if (b is Vec2) AGeoPoint(a.latitude() - b.y / METERS_PER_DEGREE, a.longitude() - b.x / lonScale)
            else { b as DistanceInfo; Vec2((a.longitude() - b.longitude()) * lonScale, (a.latitude() - b.latitude()) * METERS_PER_DEGREE) }
        }
    }

    fun dot(a: Any?, b: Any?): Double = when (mode) {
        0 -> { a as Vec3; b as Vec3; a.x * b.x + a.y * b.y }
        1, 2 -> { a as DistanceInfo; b as DistanceInfo; a.latitude() * b.latitude() + a.longitude() * b.longitude() }
        else -> { a as Vec2; b as Vec2; a.x * b.x + a.y * b.y }
    }

    fun distanceSquared(a: Any?, b: Any?): Double = subtract(a, b).let { dot(it, it) }

    private companion object {
        const val METERS_PER_DEGREE = 6378137.0 * Math.PI / 180.0
    }
}
