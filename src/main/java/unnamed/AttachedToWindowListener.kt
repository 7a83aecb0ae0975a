package unnamed

/**
 * Listener type that [com.miberen.mapapp.ui.ImageViewWRecycle] accepts.
 */
interface AttachedToWindowListener
