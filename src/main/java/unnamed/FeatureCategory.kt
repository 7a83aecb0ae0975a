package unnamed

/**
 * The category of a drawn feature; code is the number written to a parcel.
 */
interface FeatureCategory {
    val code: Int
}
