/*
 * Runs one of two background jobs chosen by kind. Kind 2 inserts a map data set into the
 * mapdatasets table and returns the new row id. Any other kind restores waypoints from a Bundle:
 * it adds the stored hidden ids to the owner overlay and loads the waypoints whose ids sit under
 * the prefix key. Both constructors fill the same slots a to e, so the casts in invoke rely on
 * each constructor being paired with its matching kind.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.WayPoint
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/**
 * Background steps of [LocalMapImportTask]: kind 2 stores a map data set (its kind 3), kind 4
 * loads the waypoints whose ids [WayPointOverlay.saveState] stored under the prefix and gives the
 * owner back its hidden ids (the waypoint restore).
 */
class BackgroundWorkTask private constructor(
    private val kind: Int,
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?,
    private val e: Any?
) : suspend (CoroutineScope) -> Any? {

    constructor(
        bundle: Bundle,
        prefix: String,
        manager: WayPointManager,
        layerRef: WeakReference<WayPointOverlay>,
        owner: WayPointOverlay,
        kind: Int
    ) : this(kind, bundle, prefix, manager, layerRef, owner)

    constructor(
        dataset: MapDatabaseHelper,
        context: Context,
        repository: View2,
        state: MutableState<*>,
        state1: MutableState<*>,
        kind: Int
    ) : this(kind, dataset, context, repository, state, state1)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind == 2) {
            return saveDataset(a as MapDatabaseHelper, b as Context, c as View2, d as MutableState<*>, e as MutableState<*>)
        }
        val bundle = a as Bundle
        val prefix = b as String
        // The hidden ids are read from the prefixed "hidden" key; when that array is absent, the
        // owner's hidden set is left as it was.
        bundle.getLongArray(MapOverlay.prefixKey(prefix, "hidden"))?.let { (e as WayPointOverlay).hiddenIds.addAll(it.toList()) }
        // When the manager returns null, the result is an empty list instead.
        return (c as WayPointManager).getWayPointsByIds(bundle.getLongArray(prefix)) ?: ArrayList<WayPoint>()
    }

    /** Inserts the data set as a new top level row of mapdatasets; name and description from the dialog. */
    private fun saveDataset(helper: MapDatabaseHelper, context: Context, set: View2, name: MutableState<*>, desc: MutableState<*>): Long {
        val center = AGeoPoint()
        // The row stores the box's center as cLat and cLon next to the serialized box.
        set.bBox84.getCenter(center)
        val values = ContentValues()
        values.put("uuid", UUID.randomUUID().toString())
        values.put("name", (name.value as TextFieldValue).text)
        values.put("desc", desc.value as String)
        values.put("dataDesc", set.getDescription(context))
        values.put("time", System.currentTimeMillis())
        values.put("cLat", center.latitude)
        values.put("cLon", center.longitude)
        values.put("bbox", set.bBox84.toSerialString())
        values.put("zoom", set.zoom)
        values.put("scale", set.scale)
        // Id lists are stored comma-joined, so ids 3, 7 and 9 become "3,7,9"; a null list puts
        // null in the column.
        values.put("wpIDs", set.wpIDs?.joinToString(","))
        values.put("trackIDs", set.trackIDs?.joinToString(","))
        values.put("routeIDs", set.routeIDs?.joinToString(","))
        values.put("shapeIDs", set.shapeIDs?.joinToString(","))
        values.put("basemapUUID", set.baseMapID.toString())
        values.put("overlayUUIDs", set.overlayIDs?.joinToString(","))
        return helper.database.insert("mapdatasets", null, values)
    }
}
