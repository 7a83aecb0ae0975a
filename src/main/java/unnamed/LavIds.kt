package unnamed

/**
 * The modes of LabelValueSetter for the rows of the current location sheet: the value text of
 * the accuracy and altitude rows, and the label of the altitude row (which names its datum).
 */
object LavIds {
    const val ACCURACY = 0
    const val ALTITUDE = 0
    const val ALTITUDE_ADD = 1
}
