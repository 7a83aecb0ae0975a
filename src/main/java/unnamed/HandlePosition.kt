package unnamed

/** The side of the view the drag handle sits on. */
enum class HandlePosition {
    Left, Right, Top, Bottom
}
