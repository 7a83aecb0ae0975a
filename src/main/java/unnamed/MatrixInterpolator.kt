package unnamed

import android.graphics.Matrix

/**
 * Blends the values of two matrices for the zoom animation: fraction 0 gives the start matrix,
 * 1 the end matrix.
 */
class MatrixInterpolator {
    private val from = FloatArray(9)
    private val to = FloatArray(9)

    fun setMatrices(start: Matrix, end: Matrix) {
        start.getValues(from)
        end.getValues(to)
    }

    fun interpolate(fraction: Float, out: FloatArray) {
        for (i in 0 until 9) {
            out[i] = from[i] + (to[i] - from[i]) * fraction
        }
    }
}
