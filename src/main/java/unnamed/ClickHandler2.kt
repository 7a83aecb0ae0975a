package unnamed

import androidx.lifecycle.lifecycleScope
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Click actions of the map data sets screen, by kind: 0 the back icon (closes the screen), 1 share
 * of the one selected data set (written as GPX into the shared files and offered to other apps);
 * any other kind does nothing.
 */
class ClickHandler2(private val activity: MapDataSetsListActivity, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> activity.finish()
            1 -> {
                val dataSet = activity.viewModel.selectedItems.singleOrNull() ?: return
                activity.lifecycleScope.launch {
                    val file = withContext(Dispatchers.IO) {
                        val dir = File(activity.filesDir, "shared").also { it.mkdirs() }
                        MapDatabaseHelper.instanceHolder.getInstance(activity)
                            .export(activity, ExportFormat.GPX, dir, dataSet.title, longArrayOf(dataSet.id))
                    }
                    if (file != null) DialogUtils.shareFile(activity, dataSet.title, file)
                }
            }
            else -> {}
        }
    }
}
