package unnamed

/**
 * Listener type of [com.miberen.mapapp.ui.SwipeDismmissLinearLayout.dismissListener]; the layout
 * keeps none, so it is never called.
 */
interface DismissListener
