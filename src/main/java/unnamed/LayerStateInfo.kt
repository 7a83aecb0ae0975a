package unnamed

/**
 * Extra information about a layer's state, e.g. why it is deprecated.
 */
class LayerStateInfo(val message: String?)
