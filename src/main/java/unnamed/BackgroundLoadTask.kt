package unnamed

import com.miberen.mapapp.AddLocalRenderedMapActivity
import com.miberen.mapapp.LocalRenderedTiledMapLayer
import com.miberen.mapapp.model.AGeoPoint
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Background step of the map import ([LocalMapImportTask] kind 0): reads the map file's info with
 * the layer. Returns the map's bounds and fills the info and the center, or returns null with the
 * error stored.
 */
class BackgroundLoadTask(
    private val activity: AddLocalRenderedMapActivity,
    private val initValuesRef: Ref.ObjectRef<ItemBase>,
    private val layer: LocalRenderedTiledMapLayer,
    private val file: File,
    private val center: AGeoPoint,
    private val errorRef: Ref.ObjectRef<Exception?>
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val info = layer.readInfo(activity, file, ActivityUtils.getLayerFactory(activity).getMapLayerStore(activity))
        val check = info?.validate()
        if (info == null || check == null || !check.ok) {
            errorRef.element = Exception(check?.message)
            return null
        }
        initValuesRef.element = info
        val box = info.bounds
        box?.getCenter(center)
        return box
    }
}
