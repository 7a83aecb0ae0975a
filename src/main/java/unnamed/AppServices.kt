package unnamed

import android.app.Application
import android.content.Context

/**
 * Holds the one purchase repository of the process.
 */
object AppServices {

    @Volatile
    private var repository: CacheRepository? = null

    @JvmStatic
    fun getInstance(application: Application): CacheRepository =
        repository ?: synchronized(this) {
            repository ?: CacheRepository(application).also { repository = it }
        }

    /**
     * Creates the repository ahead of its first use.
     */
    @JvmStatic
    fun initialize(context: Context) {
        getInstance(context.applicationContext as Application)
    }
}
