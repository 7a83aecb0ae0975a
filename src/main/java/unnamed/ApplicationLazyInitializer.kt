package unnamed

import android.app.Application

/**
 * Initializer of a lazy value taken from the application. Kind 0: the app-specifics object.
 */
class ApplicationLazyInitializer(private val application: Application, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        else -> ServiceLocator.getAppSpecifics(application)
    }
}
