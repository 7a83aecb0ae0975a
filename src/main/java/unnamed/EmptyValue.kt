package unnamed

/**
 * Marks a state that holds no value yet.
 */
object EmptyValue
