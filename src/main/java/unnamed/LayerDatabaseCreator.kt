package unnamed

import android.content.Context

/**
 * Creates the shared LayerDatabase for LayerDatabase.holder.
 */
object LayerDatabaseCreator : (Context) -> LayerDatabase {
    override fun invoke(context: Context): LayerDatabase = LayerDatabase(context)
}
