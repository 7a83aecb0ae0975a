package unnamed

/**
 * A wizard page with a zoom range seek bar: told when the user starts moving a thumb and when the
 * lowest or highest zoom level of the range changed.
 */
interface WizardPage {
    fun onZoomMinChanged(zoomLevel: Int)

    fun onZoomMaxChanged(zoomLevel: Int)

    fun onSeekStarted()
}
