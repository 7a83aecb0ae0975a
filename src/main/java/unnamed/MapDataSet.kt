package unnamed

import android.content.Context
import com.miberen.germany.R

/**
 * One row of the mapdatasets table: its id, name (title), description and data description (note).
 */
class MapDataSet(val id: Long, val title: String, val description: String, val note: String?, val itemType: Int) {
    var cachedLabel: String = title

    /**
     * What the row is: a collection (folder) of data sets or a map data set.
     */
    fun getTypeLabel(context: Context): String =
        context.getString(if (DataSetUtils.isCollection(this)) R.string.folder else R.string.map_data_set)
}
