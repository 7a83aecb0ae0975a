package unnamed

import android.app.Application
import android.os.Handler
import android.os.Looper

/**
 * Runs the app-wide initialisation with the Application and then hands on to the main thread.
 */
object AppInitializer {
    /**
     * Initialises the app services for [application] (nothing when it is null, e.g. a fragment no
     * longer attached) and posts [onDone] to the main thread in either case.
     */
    @JvmStatic
    fun runWithApplication(application: Application?, onDone: Runnable) {
        if (application != null) {
            AppServices.initialize(application)
        }
        Handler(Looper.getMainLooper()).post(onDone)
    }
}
