package unnamed

/**
 * Screen position and size of the trip master's maximized field pop-up.
 */
class PopupPosition {
    var x = 0
    var y = 0
    var width = 0
    var height = 0
}
