package unnamed

object DataSetUtils {
    // itemType 1 marks a collection (folder) of map data sets, as in the other item tables.
    @JvmStatic
    fun isCollection(item: MapDataSet): Boolean = item.itemType == 1
}
