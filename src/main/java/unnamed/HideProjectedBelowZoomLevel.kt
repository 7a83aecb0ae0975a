package unnamed

/**
 * Marks a layer whose projected (non-WGS84) content is hidden below its minimal zoom level.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class HideProjectedBelowZoomLevel
