package unnamed

import android.app.Application

/**
 * Runs the unlock check of the app-specifics object's layer factory until it first passes and
 * keeps the positive answer in [isLayerReceiverInstalled]; a failed check is asked again on the
 * next call.
 */
fun AdsState.init(app: Application): Boolean {
    if (!isLayerReceiverInstalled) {
        val appContext = app.applicationContext
        if (ServiceLocator.getAppSpecifics(appContext).createLayerFactory(app)!!.isUnlocked(appContext)) {
            isLayerReceiverInstalled = true
        }
    }
    return isLayerReceiverInstalled
}
