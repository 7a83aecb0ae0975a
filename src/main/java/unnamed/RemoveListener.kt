package unnamed

/**
 * Told by a [com.miberen.mapapp.ui.TouchInterceptor] list when a row is flung away.
 */
interface RemoveListener
