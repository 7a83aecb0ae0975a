package unnamed

/**
 * Receives the choice made in [MultiChoiceDialog]: the dialog's action and the chosen ids (or
 * positions when the dialog has no return values).
 */
interface SelectionCallback2 {
    fun onSelectionChosen(action: Int, ids: IntArray)
}
