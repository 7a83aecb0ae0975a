package unnamed

/**
 * Type ids of the overlays that [OverlayManager.getOverlay] hands out.
 */
object OverlayHelper {
    /** The route overlay of the layer holder ([RouteOverlay2]). */
    const val OL_TAG_ROUTE2 = 29
}
