package unnamed

/**
 * A chip of the location system selector: its text, the altitude reference it stands for and
 * whether it is checked.
 */
data class ChipLabel(val label: String, val datum: AltitudeDatum, val selected: Boolean)
