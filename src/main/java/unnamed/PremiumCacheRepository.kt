package unnamed

import android.content.Context

/**
 * The unlock state of the purchase repository.
 */
interface PremiumCacheRepository {
    fun isUnlocked(context: Context): Boolean
}
