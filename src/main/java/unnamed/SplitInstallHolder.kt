package unnamed

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

/**
 * The app's one [SplitInstallManager] for on-demand modules, and the listener told when a module
 * install completes.
 */
class SplitInstallHolder private constructor(context: Context) {

    @JvmField
    val splitInstallManager: SplitInstallManager = SplitInstallManagerFactory.create(context.applicationContext)

    @JvmField
    var installListener: CompletionCallback? = null

    companion object {
        @JvmField
        val holder = SingletonHolder<SplitInstallHolder, Context>().apply { creator = { ctx: Context -> SplitInstallHolder(ctx) } }

        @JvmStatic
        fun getInstance(context: Context): SplitInstallHolder = holder.getInstance(context)
    }
}
