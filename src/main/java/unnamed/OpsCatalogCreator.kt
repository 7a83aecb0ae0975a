package unnamed

import android.content.Context

/**
 * Creates the shared OpsCatalog for OpsCatalog.defaultInstance.
 */
object OpsCatalogCreator : (Context) -> OpsCatalog {
    override fun invoke(context: Context): OpsCatalog = OpsCatalog(context)
}
