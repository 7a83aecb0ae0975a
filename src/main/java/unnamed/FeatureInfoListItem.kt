package unnamed

/**
 * Kind of a row in the feature info list: a group heading or one field of a group.
 */
enum class ListItemType {
    Category,
    Item
}

/**
 * One row of the feature info list: a group heading ([field] null) or a field of that group.
 */
class FeatureInfoListItem(
    @JvmField val type: ListItemType,
    @JvmField val name: String?,
    @JvmField val field: FeatureInfo.Field?
)
