package unnamed

import android.content.Context

/**
 * The route mediator: routes are calculated by the mediator server over HTTP (the service of
 * [ServiceHolder] mode 5, with its five route profiles).
 */
class RouteMediatorProviderInfo(id: String, message: String?) : RouteProviderInfo(id, message) {

    override fun isLocal(): Boolean = false

    override fun createService(context: Context): ServiceFactory2 = ServiceHolder(5)
}
