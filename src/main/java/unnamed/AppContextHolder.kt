package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One per application. The feature view model (MapViewModel2)
 * is in [listeners] while it lives.
 */
class AppContextHolder private constructor() {

    @JvmField
    val listeners = CopyOnWriteArrayList<Any>()

    companion object {
        @JvmField
        val holder = SingletonHolder<AppContextHolder, Context>().apply { creator = { _: Context -> AppContextHolder() } }

        @JvmStatic
        fun getInstance(context: Context): AppContextHolder = holder.getInstance(context)
    }
}
