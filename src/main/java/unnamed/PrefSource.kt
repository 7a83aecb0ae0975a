package unnamed

import android.content.Context

/**
 * Creates the shared SearchEngine for SearchEngine.defaultSource.
 */
object PrefSource : (Context) -> SearchEngine {
    override fun invoke(context: Context): SearchEngine = SearchEngine(context)
}
