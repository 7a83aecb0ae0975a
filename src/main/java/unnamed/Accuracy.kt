package unnamed

/**
 * How far an arrival estimate can be trusted. Parcelled by ordinal.
 */
enum class Accuracy {
    INACCURATE,
    NORMAL
}
