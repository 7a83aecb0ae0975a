package unnamed

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10

/** The largest multiple of step that is not above value. */
fun floorToStep(value: Double, step: Double): Double = floor(value / step) * step

/** The smallest multiple of step that is not below value. */
fun ceilToStep(value: Double, step: Double): Double = ceil(value / step) * step

/** The decimal exponent of value, e.g. 3 for 5400.0; 0 for 0. */
fun magnitudeOf(value: Double): Int = if (value == 0.0) 0 else floor(log10(abs(value))).toInt()
