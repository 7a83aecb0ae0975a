package unnamed

/**
 * What a feature-info request found at a position: groups of named fields, and the raw response
 * for when nothing could be read into groups.
 */
class FeatureInfo(@JvmField val groups: List<Group>, @JvmField val rawSource: String?) {

    class Group(@JvmField val name: String, @JvmField val fields: List<Field>)

    class Field(@JvmField val name: String, @JvmField val value: String?)
}
