package unnamed

import android.content.Context
import android.text.format.Formatter
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Formats distances, elevations, areas, bearings, durations and sizes in the unit system the user
 * picked (unitsType: 1 metric, 2 imperial, 3 nautical; angleUnit: 10 degrees, 11 mils). Each
 * method fills the given DistanceValue, or a new one when it is null, and returns it.
 */
object DistanceFormatter {

    @JvmField
    val decimalFormat = DecimalFormat("#,##0.##")

    @JvmField
    val plainFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.US).apply {
        maximumFractionDigits = 2
        isGroupingUsed = false
    }

    @JvmField
    val localFormat: NumberFormat = NumberFormat.getNumberInstance().apply {
        maximumFractionDigits = 2
    }

    @JvmField
    val wholeFormat: NumberFormat = NumberFormat.getIntegerInstance()

    @JvmField
    var unitsType = 1

    @JvmField
    var angleUnit = 10

    /** The app's units: value is the unit system, unit null lets the size of a value pick one. */
    @JvmField
    val defaultSetting = UnitSetting(1, null)

    /** Scratch setting of one formatting call. */
    @JvmField
    val unitSetting = UnitSetting(1, null)

    /** The unit a distance in meters reads best in, within the unit system. */
    @JvmStatic
    fun pickUnit(distance: Double, unitSystem: Int): DistanceUnit = when (unitSystem) {
        2 -> if (distance < 160.9344) DistanceUnit.FOOT else DistanceUnit.MILE
        3 -> DistanceUnit.NAUTICAL_MILE
        else -> if (distance < 1000.0) DistanceUnit.M else DistanceUnit.KM
    }

    /** A whole-unit value rounded to the nearest unit. */
    @JvmStatic
    fun convert(value: Double): Double = Math.rint(value)

    @JvmStatic
    fun formatDistance(distance: Number, cutOff: Boolean, units: DistanceValue?): DistanceValue =
        fill(distance.toDouble(), null, cutOff, units ?: DistanceValue(null, null))

    @JvmStatic
    fun formatDistance(distance: Number, setting: UnitSetting?, units: DistanceValue?): DistanceValue =
        fill(distance.toDouble(), setting, false, units ?: DistanceValue(null, null))

    private fun fill(distance: Double, setting: UnitSetting?, cutOff: Boolean, out: DistanceValue): DistanceValue {
        val s = unitSetting
        s.copyFrom(setting ?: defaultSetting)
        if (s.value == -1) s.value = defaultSetting.value
        if (s.unit == null || s.unit == DistanceUnit.CUSTOM) s.unit = pickUnit(distance, s.value)
        val format = if (cutOff) wholeFormat else if (s.enabled) localFormat else plainFormat
        when (val unit = s.unit as DistanceUnit) {
            DistanceUnit.KM -> out.put(unit, format.format(distance / 1000.0))
            // 1852 m in a nautical mile, 1609.344 m in a mile
            DistanceUnit.NAUTICAL_MILE -> out.put(unit, format.format(distance / 1852.0))
            DistanceUnit.MILE -> out.put(unit, format.format(distance / 1609.344))
            DistanceUnit.YARD -> out.put(unit, wholeFormat.format(convert(distance / 0.914398416)))
            DistanceUnit.FOOT -> out.put(unit, wholeFormat.format(convert(distance / 0.3048)))
            else -> out.put(DistanceUnit.M, wholeFormat.format(convert(distance)))
        }
        return out
    }

    /** An elevation in meters, shown in feet for imperial units. */
    @JvmStatic
    fun formatElevation(value: Number, units: DistanceValue?): DistanceValue {
        val out = units ?: DistanceValue(null, null)
        val elevation = value.toDouble()
        if (defaultSetting.value == 2) {
            out.put(DistanceUnit.FOOT, wholeFormat.format(convert(elevation / 0.3048)))
        } else {
            out.put(DistanceUnit.M, wholeFormat.format(convert(elevation)))
        }
        return out
    }

    /** An area in square meters. */
    @JvmStatic
    fun formatArea(value: Number, setting: UnitSetting?, units: DistanceValue?): DistanceValue {
        val out = units ?: DistanceValue(null, null)
        val area = value.toDouble()
        val s = unitSetting
        s.copyFrom(setting ?: defaultSetting)
        if (s.value == -1) s.value = defaultSetting.value
        var unit = s.unit as DistanceUnit?
        if (unit == null || unit == DistanceUnit.CUSTOM) {
            unit = if (s.value == 2) {
                if (area < 4046.8564224) DistanceUnit.AREA_SQUAREFOOT
                else if (area < 2589988.110336) DistanceUnit.AREA_ACRE else DistanceUnit.AREA_SQUAREMILE
            } else {
                if (area < 10000.0) DistanceUnit.AREA_QM
                else if (area < 1000000.0) DistanceUnit.AREA_HECTAR else DistanceUnit.AREA_QKM
            }
        }
        val format = if (s.enabled) localFormat else plainFormat
        val value = when (unit) {
            DistanceUnit.AREA_QKM -> area / 1000000.0
            DistanceUnit.AREA_HECTAR -> area / 10000.0
            DistanceUnit.AREA_SQUAREMILE -> area / 2589988.110336
            DistanceUnit.AREA_ACRE -> area / 4046.8564224
            DistanceUnit.AREA_SQUAREFOOT -> area / 0.09290304
            else -> area
        }
        out.put(if (unit in areaUnits) unit else DistanceUnit.AREA_QM, format.format(value))
        return out
    }

    private val areaUnits = setOf(
        DistanceUnit.AREA_QM, DistanceUnit.AREA_QKM, DistanceUnit.AREA_HECTAR,
        DistanceUnit.AREA_SQUAREMILE, DistanceUnit.AREA_SQUAREFOOT, DistanceUnit.AREA_ACRE
    )

    /** A bearing in degrees, shown in degrees or, for angleUnit 11, in mils (6400 a circle). */
    @JvmStatic
    fun formatBearing(bearing: Number, units: DistanceValue?): DistanceValue {
        val out = units ?: DistanceValue(null, null)
        val degrees = ((bearing.toFloat() % 360f) + 360f) % 360f
        if (angleUnit == 11) {
            out.put(null, wholeFormat.format((degrees * 6400.0 / 360.0).roundToLong() % 6400))
            out.unit = "mil"
        } else {
            out.put(null, wholeFormat.format(degrees.roundToLong() % 360))
            out.unit = "°"
        }
        return out
    }

    @JvmStatic
    fun formatBearing(bearing: Number): String = formatBearing(bearing, null).toString()

    /** The label of a degree mark of the compass scale. */
    @JvmStatic
    fun formatAngle(degree: Int): String = degree.toString()

    private val cardinals = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")

    @JvmStatic
    fun cardinalDirection(bearing: Float): String {
        val degrees = ((bearing % 360f) + 360f) % 360f
        return cardinals[((degrees + 22.5f) / 45f).toInt() % 8]
    }

    /** A duration in milliseconds as hours and minutes, h:mm. */
    @JvmStatic
    fun formatDuration(millis: Long, units: DistanceValue?): DistanceValue {
        val out = units ?: DistanceValue(null, null)
        val minutes = abs(millis) / 60000L
        out.put(null, String.format(Locale.US, "%d:%02d", minutes / 60L, minutes % 60L))
        out.unit = "h"
        return out
    }

    @JvmStatic
    fun formatDuration(millis: Long): String = formatDuration(millis, null).toString()

    @JvmStatic
    fun formatBytes(context: Context, bytes: Long): String = Formatter.formatFileSize(context, bytes)

    /** A size in bytes, in B, KB, MB or GB (1024 steps). */
    @JvmStatic
    fun formatValue(bytes: Long, units: DistanceValue?): DistanceValue {
        val out = units ?: DistanceValue(null, null)
        var value = bytes.toDouble()
        var i = 0
        while (value >= 1024.0 && i < 3) {
            value /= 1024.0
            i++
        }
        out.put(null, decimalFormat.format(value))
        out.unit = arrayOf("B", "KB", "MB", "GB")[i]
        return out
    }
}
