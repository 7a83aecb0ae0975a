package unnamed

import android.content.Context

/**
 * The route provider used when no other is chosen: routes come from the mediator service (the
 * service of [ServiceHolder] mode 5).
 */
class DefaultRouteProviderInfo : RouteProviderInfo("default", null) {

    override fun isLocal(): Boolean = false

    override fun createService(context: Context): ServiceFactory2 = ServiceHolder(5)
}
