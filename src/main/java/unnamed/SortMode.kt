package unnamed

import com.miberen.germany.R

/**
 * Sort orders of the item lists. Stored and compared by ordinal, so the order of the constants
 * must stay.
 */
enum class SortMode {
    Date,
    Name,
    DistanceDeviceLocation,
    DistanceMapCenter,
    LengthDescending,
    LengthShortFirst;

    /** The string that names this order in the sort dialogs; both length orders share one. */
    val labelResId: Int
        get() = when (this) {
            Date -> R.string.date
            Name -> R.string.name
            DistanceDeviceLocation -> R.string.distance
            DistanceMapCenter -> R.string.distance_map_center
            LengthDescending -> R.string.length
            LengthShortFirst -> R.string.length
        }
}
