package unnamed

/**
 * What [PositionFormatter.resolve] found for a text.
 */
class PositionResult
