package unnamed

/**
 * Listener type of [com.miberen.mapapp.ui.MultiplyButton].
 */
interface FactorChangedListener
