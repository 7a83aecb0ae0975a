package unnamed

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.TripMasterActivity
import java.util.Date
import java.util.Locale

/**
 * Puts the trip master's data fields into its grid cells and fills them with the values of the
 * tracking service. The field type of each cell is kept in the preferences, per orientation.
 * [viewIds] maps every shown field view (cells and the maximized pop-up) to its field type; it is
 * also the lock of the views.
 */
class TripMasterController(
    @JvmField val activity: TripMasterActivity,
    inflater: LayoutInflater,
    @JvmField val adapter: SimpleListAdapter,
    @JvmField val clickListener: View.OnClickListener
) {

    @JvmField
    val viewFactory = MultiRoleHolder(inflater, 0)

    @JvmField
    val viewIds = HashMap<View, Int>()

    /** The ids of all fields the chooser offers. */
    val allIds: Collection<Int>
        get() = TripDataUtil.FIELDS.keys

    /** The fields whose value can be reset. */
    @JvmField
    val resettableIds: Set<Int> = TripDataUtil.FIELDS.values.filter { it.resetFlags != 0 }.map { it.id }.toSet()

    private val cells: List<View> = adapter.items.map { it as View }

    private val types = IntArray(cells.size)

    private val prefKey = adapter.key

    private val units = DistanceValue(null, null)

    init {
        val saved = PreferenceManager.getDefaultSharedPreferences(activity).getString(prefKey, null)
        val savedTypes = saved?.split(',')?.mapNotNull { it.toIntOrNull() }
        if (savedTypes != null && savedTypes.size == types.size) {
            savedTypes.forEachIndexed { i, t -> types[i] = t }
        } else {
            defaultTypes()
        }
        for (i in cells.indices) fillCell(i)
    }

    private fun defaultTypes() {
        for (i in types.indices) {
            types[i] = (adapter.values.getOrNull(i) as? Int) ?: TripDataUtil.SPEED
        }
    }

    private fun save() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString(prefKey, types.joinToString(",")).apply()
    }

    /** Shows the field of the cell's type in cell [index]. */
    private fun fillCell(index: Int) {
        val cell = cells[index] as ViewGroup
        synchronized(viewIds) {
            for (i in 0 until cell.childCount) viewIds.remove(cell.getChildAt(i))
            cell.removeAllViews()
            val view = viewFactory.inflateViewForType(activity, types[index])
            view.findViewById<View>(R.id.ib_overflow)?.setOnClickListener(clickListener)
            cell.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            viewIds[view] = types[index]
            (view as? CViewBase)?.labelView?.text = TripDataUtil.getFieldLabel(activity, types[index])
        }
    }

    /**
     * The field type shown by [view], a field view or the grid cell holding one; -1 if none.
     */
    fun indexOf(view: View): Int {
        synchronized(viewIds) {
            viewIds[view]?.let { return it }
            val index = cells.indexOf(view)
            return if (index >= 0) types[index] else -1
        }
    }

    /** Shows the field [newType] in the cell that shows [usedField]. */
    fun setValue(usedField: Int, newType: Int) {
        val index = types.indexOf(usedField)
        if (index < 0) return
        types[index] = newType
        save()
        fillCell(index)
        update()
    }

    /** Resets the value of the field [id] in the tracking service. */
    fun resetValue(id: Int) {
        val flags = TripDataUtil.FIELDS[id]?.resetFlags ?: 0
        if (flags == 0) return
        activity.controller?.resetByFlags(flags)
    }

    fun reset(id: Int) {
        resetValue(id)
    }

    /** Back to the default fields. */
    fun resetLayout() {
        defaultTypes()
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove(prefKey).apply()
        for (i in cells.indices) fillCell(i)
    }

    fun release() {
        synchronized(viewIds) {
            viewIds.clear()
        }
    }

    /** Fills every shown field with the current value. */
    fun update() {
        val service = activity.controller?.service
        val views = synchronized(viewIds) { HashMap(viewIds) }
        for ((view, type) in views) {
            if (view is OrientationListener) {
                if (service != null) view.onOrientationChanged(service.orientation.value, service.orientation.accuracy)
                continue
            }
            if (view !is CLabelBase) continue
            var text: String? = null
            var unit: String? = null
            if (type == TripDataUtil.TIME) {
                text = DateFormat.getTimeFormat(activity).format(Date())
            } else if (service != null) {
                val location = service.lastLocation
                val value: DistanceValue? = when (type) {
                    TripDataUtil.SPEED -> UnitFormat.formatSpeed(service.currentSpeed * 3.6, false, true, units)
                    TripDataUtil.AVG_SPEED -> UnitFormat.formatSpeed(service.avgSpeed * 3.6, false, true, units)
                    TripDataUtil.MAX_SPEED -> UnitFormat.formatSpeed(service.maxSpeed * 3.6, false, true, units)
                    TripDataUtil.TRIP_DISTANCE -> DistanceFormatter.formatDistance(service.trackLength, false, units)
                    TripDataUtil.ALTITUDE -> if (location != null && location.hasAltitude()) DistanceFormatter.formatElevation(location.altitude, units) else null
                    TripDataUtil.ACCURACY -> if (location != null && location.hasAccuracy()) DistanceFormatter.formatDistance(location.accuracy, false, units) else null
                    TripDataUtil.BEARING -> DistanceFormatter.formatBearing(service.gpsOrientation.value, units)
                    TripDataUtil.DISTANCE_TO_TARGET -> if (service.gotoWayPoint != null || service.gotoTarget != null) DistanceFormatter.formatDistance(service.distanceToTarget, false, units) else null
                    TripDataUtil.BEARING_TO_TARGET -> if (service.gotoWayPoint != null || service.gotoTarget != null) DistanceFormatter.formatBearing(service.bearingToTarget, units) else null
                    // trackStartTime holds the time recorded before the last (re)start at lastSaveTime.
                    TripDataUtil.DURATION -> if (service.hasState(128 or 256)) DistanceFormatter.formatDuration(service.trackStartTime + if (service.hasState(128)) System.currentTimeMillis() - service.lastSaveTime else 0L, units) else null
                    else -> null
                }
                if (value != null) {
                    text = value.value
                    unit = value.unit
                } else if (type == TripDataUtil.COORDINATES && location != null) {
                    text = String.format(Locale.US, "%.5f\n%.5f", location.latitude, location.longitude)
                }
            }
            view.setValue(text ?: "--")
            view.unitView?.text = unit ?: ""
        }
    }
}
