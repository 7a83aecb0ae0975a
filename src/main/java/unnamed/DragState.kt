package unnamed

/**
 * Edge a view is swiped towards to dismiss it.
 */
enum class DragState {
    Left,
    Right
}
