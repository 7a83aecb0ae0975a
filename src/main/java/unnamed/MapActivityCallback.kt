package unnamed

/**
 * A step run on the main thread for the map screen once its overlays got new content; [kind]
 * picks the step: 4 redraws the map, so items loaded off the main thread show up.
 */
class MapActivityCallback(private val activity: BaseMapActivity, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            4 -> activity.getMapView().postInvalidate()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
