package unnamed

import com.miberen.mapapp.model.BBox84

/**
 * Puts the stored shapes with [ids] on the map's shape layer (overlay 27) and, when the view is
 * to be set to them, gives the box around all of them. Runs off the main thread.
 */
class BoundsLoader(
    private val ovlManager: OverlayManager,
    private val ids: LongArray,
    private val activity: BaseMapActivity,
    private val setViewToBounds: Boolean,
) {

    /**
     * Null when there is no shape layer, none of the shapes loads, or the view is not to be set.
     */
    fun load(): BBox84? {
        val layer = ovlManager.getOrCreateOverlay(27) as MapLayer? ?: return null
        val shapes = ShapeDatabase.getInstance(activity)
        var bounds: BBox84? = null
        for (id in ids) {
            val shape = shapes.loadShape(activity, id) ?: continue
            layer.addFeatures(shape)
            if (setViewToBounds) {
                shape.getBBox()?.let { box -> bounds = (bounds ?: BBox84()).apply { expandToInclude(box) } }
            }
        }
        return bounds
    }
}
