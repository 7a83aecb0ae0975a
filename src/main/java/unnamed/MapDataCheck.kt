package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.miberen.germany.R
import java.io.File

/**
 * Checks that the map data sets database opens; a check of the pro version.
 */
class MapDataCheck(ctx: Context) : ValidationCheck(ctx, CheckLabel(ctx.getString(R.string.map_data_sets))) {

    override fun getNeedsProVersion(): Boolean = true

    override fun internalRunCheck(ctx: FragmentActivity, file: File): CheckResult =
        resultFromBoolean(MapDatabaseHelper.instanceHolder.getInstance(ctx.applicationContext).database.isOpen)
}
