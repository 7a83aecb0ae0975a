package unnamed

/**
 * Builds the tag list of [OsmTagsFragment] from the tag map, sorted by key (case-sensitive, as
 * the fragment's own list).
 */
class BackgroundTaskCoroutine(
    private val entries: Map<*, *>,
    private val fragment: OsmTagsFragment
) {

    operator fun invoke(): ArrayList<OsmTagsFragment.Entry> {
        val list = arrayListOf<OsmTagsFragment.Entry>()
        entries.forEach {
            list.add(OsmTagsFragment.Entry(it.key as String, it.value as String))
        }
        list.sortWith { o1, o2 -> o1.key.compareTo(o2.key) }
        return list
    }
}
