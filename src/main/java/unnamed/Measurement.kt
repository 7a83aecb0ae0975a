package unnamed

/** A stored measurement as the list screen names it. */
typealias Measurement = MeasurementItem
