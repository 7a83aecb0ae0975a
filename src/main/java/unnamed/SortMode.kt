package unnamed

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
    LengthShortFirst
}
