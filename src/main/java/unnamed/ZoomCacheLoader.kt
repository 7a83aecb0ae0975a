package unnamed

import androidx.compose.ui.unit.IntRect
import com.miberen.mapapp.CacheMapSpecifyZoomActivity
import com.miberen.mapapp.model.BBox84

/**
 * Variant 0 counts the tiles of a bounding box for a zoom range,
 * variant 1 hands a rectangle and zoom to the received [RegionLoader].
 */
class ZoomCacheLoader private constructor(
    private val variant: Int,
    private val activity: CacheMapSpecifyZoomActivity?,
    private val bounds: Any,
    private val fromZoom: Int,
    private val zoom: Int
) : suspend (Any?) -> Any? {

    constructor(activity: CacheMapSpecifyZoomActivity, box: BBox84, fromZoom: Int, zoom: Int) :
        this(0, activity, box, fromZoom, zoom)

    /**
     * This form has no activity, and fromZoom is unused, so 0 is stored.
     */
    constructor(rect: IntRect, zoom: Int) : this(1, null, rect, 0, zoom)

    override suspend fun invoke(receiver: Any?): Any? {
        return when (variant) {
            // The activity is non-null only when built with the first constructor, which always
            // sets variant 0.
            0 -> activity!!.tileProjectionHolder.countTiles(bounds as BBox84, fromZoom, zoom, 256)
            else -> (receiver as RegionLoader).load(bounds as IntRect, zoom)
        }
    }
}
