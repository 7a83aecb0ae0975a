package unnamed

import com.miberen.mapapp.model.AGeoPoint

/**
 * The two end points of a line.
 */
class LineEnds(@JvmField val start: AGeoPoint, @JvmField val end: AGeoPoint)
