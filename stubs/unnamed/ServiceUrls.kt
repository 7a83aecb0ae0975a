// Stand-in for the app's table of service addresses (the WMS server index and other services on
// the internet). The real table is kept encoded in DelegateHolder and is not decoded here: every
// index names a host that does not exist, so a request fails, or reaches the stub server on this
// machine once StubTileServer.route() is in effect.
package unnamed

import android.content.Context

object ServiceUrls {

    @JvmStatic
    fun get(context: Context): ServiceUrls = this

    fun getUrl(index: Int): String = "http://services.invalid/$index"
}
