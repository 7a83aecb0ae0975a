package unnamed

/**
 * A titled group of choices in the add-map dialog.
 */
class MapSourceGroup(val title: String) {
    val items = ArrayList<MapChoice>()
}
