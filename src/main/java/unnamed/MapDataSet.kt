package unnamed

/**
 * One row of the mapdatasets table: its id, name (title), description and data description (note).
 */
class MapDataSet(val id: Long, val title: String, val description: String, val note: String?, val itemType: Int) {
    var cachedLabel: String = title
}
