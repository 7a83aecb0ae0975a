package unnamed

/**
 * Callback type of [com.miberen.mapapp.ui.TouchDragHandleView.callback]; the view keeps none, so
 * it is never called.
 */
interface HandleCallback
