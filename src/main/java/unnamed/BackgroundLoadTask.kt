package unnamed

import android.content.Context
import android.location.Location
import com.miberen.mapapp.AddLocalRenderedMapActivity
import com.miberen.mapapp.LocalRenderedTiledMapLayer
import com.miberen.mapapp.model.AGeoPoint
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Background steps of [LocalMapImportTask]. Kind 0 (the map import) reads the map file's info with
 * the layer: returns the map's bounds and fills the info and the center, or returns null with the
 * error stored. Kind 1 returns the point items sorted nearest to the location first, counting them
 * and flagging items that are no points.
 */
class BackgroundLoadTask private constructor(
    private val kind: Int,
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?,
    private val e: Any?,
    private val f: Any?
) : suspend (CoroutineScope) -> Any? {

    constructor(
        activity: AddLocalRenderedMapActivity,
        initValuesRef: Ref.ObjectRef<ItemBase>,
        layer: LocalRenderedTiledMapLayer,
        file: File,
        center: AGeoPoint,
        errorRef: Ref.ObjectRef<Exception?>
    ) : this(0, activity, initValuesRef, layer, file, center, errorRef)

    constructor(
        items: List<*>,
        host: NearbyItemsHost,
        flagRef: Ref.BooleanRef,
        context: Context,
        location: Location,
        countRef: Ref.IntRef
    ) : this(1, items, host, flagRef, context, location, countRef)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind == 1) {
            val location = e as Location
            val points = (a as List<*>).filterIsInstance<AGeoPoint>()
            (c as Ref.BooleanRef).element = points.size != a.size
            (f as Ref.IntRef).element = points.size
            val dist = FloatArray(1)
            return ArrayList(points.sortedBy {
                Location.distanceBetween(location.latitude, location.longitude, it.latitude, it.longitude, dist)
                dist[0]
            })
        }
        val activity = a as AddLocalRenderedMapActivity
        val errorRef = f as Ref.ObjectRef<Exception?>
        val info = (c as LocalRenderedTiledMapLayer).readInfo(activity, d as File, ActivityUtils.getLayerFactory(activity).getMapLayerStore(activity))
        val check = info?.validate()
        if (info == null || check == null || !check.ok) {
            errorRef.element = Exception(check?.message)
            return null
        }
        (b as Ref.ObjectRef<ItemBase>).element = info
        val box = info.bounds
        box?.getCenter(e as AGeoPoint)
        return box
    }
}
