package unnamed

/**
 * Told the new state when the title of an expandable layout is clicked.
 */
interface ExpandedStateChangedListener {
    fun onExpandedStateChanged(expanded: Boolean)
}
