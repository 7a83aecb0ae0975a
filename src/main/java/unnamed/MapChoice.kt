package unnamed

/**
 * One choice of the add-map dialog: its label, the feature it needs and what a click opens (a
 * request code for the document picker or an activity class; none opens the local map screen).
 */
class MapChoice(val label: String, val feature: Int) {
    var target: LazyValue? = null
}
