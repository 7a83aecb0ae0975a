package unnamed

import android.content.Context
import com.miberen.germany.R

/**
 * The data fields of the trip master: each field type's id, label, group in the field chooser and
 * the reset flags of the tracking service (TrackingBinder.resetByFlags) that reset its value; 0
 * for fields that can't be reset. The ids are those the trip master and its view factory
 * (MultiRoleHolder.inflateViewForType) name.
 */
object TripDataUtil {

    const val SPEED = 1
    const val AVG_SPEED = 2
    const val MAX_SPEED = 3
    const val ALTITUDE = 4
    const val TRIP_DISTANCE = 5
    const val DISTANCE_TO_TARGET = 7
    const val BEARING_TO_TARGET = 8
    const val ACCURACY = 9
    const val TIME = 10
    const val DURATION = 12
    const val BEARING = 14
    const val DIRECTION_TO_TARGET = 16
    const val COMPASS = 18
    const val COMPASS_ROSE = 19
    const val COORDINATES = 52

    class Field(val id: Int, val labelRes: Int, val groupRes: Int, val resetFlags: Int)

    /** All fields, in the order the chooser lists them. */
    @JvmField
    val FIELDS: LinkedHashMap<Int, Field> = LinkedHashMap<Int, Field>().apply {
        for (f in listOf(
            Field(SPEED, R.string.label_speed, R.string.tm_group_trip, 0),
            Field(AVG_SPEED, R.string.tm_avg_speed, R.string.tm_group_trip, 2),
            Field(MAX_SPEED, R.string.tm_max_speed, R.string.tm_group_trip, 4),
            Field(TRIP_DISTANCE, R.string.tm_trip_distance, R.string.tm_group_trip, 1),
            Field(DURATION, R.string.duration, R.string.tm_group_trip, 0),
            Field(TIME, R.string.time, R.string.tm_group_trip, 0),
            Field(ALTITUDE, R.string.altitude, R.string.tm_group_position, 0),
            Field(COORDINATES, R.string.coordinates, R.string.tm_group_position, 0),
            Field(ACCURACY, R.string.tm_accuracy, R.string.tm_group_position, 0),
            Field(BEARING, R.string.bearing, R.string.tm_group_position, 0),
            Field(COMPASS, R.string.compass, R.string.tm_group_position, 0),
            Field(COMPASS_ROSE, R.string.tm_compass_rose, R.string.tm_group_position, 0),
            Field(DISTANCE_TO_TARGET, R.string.tm_distance_to_target, R.string.tm_group_target, 0),
            Field(BEARING_TO_TARGET, R.string.tm_bearing_to_target, R.string.tm_group_target, 0),
            Field(DIRECTION_TO_TARGET, R.string.tm_direction_to_target, R.string.tm_group_target, 0),
        )) put(f.id, f)
    }

    /** The distance field of the default layout. */
    @JvmStatic
    fun DISTANCE_CURRENT(context: Context): Int = TRIP_DISTANCE

    /**
     * Adds the field [id] to [ids] while fewer than [maxCount] are in it; ids already in it and
     * ids of no field are skipped.
     */
    @JvmStatic
    fun addIds(ids: ArrayList<Int>, maxCount: Int, id: Int) {
        if (ids.size < maxCount && FIELDS.containsKey(id) && !ids.contains(id)) {
            ids.add(id)
        }
    }

    /** The label of the field [id], or an empty string for an unknown id. */
    @JvmStatic
    fun getFieldLabel(context: Context, id: Int): String {
        val field = FIELDS[id] ?: return ""
        return context.getString(field.labelRes)
    }
}
