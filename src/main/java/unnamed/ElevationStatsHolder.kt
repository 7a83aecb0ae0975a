package unnamed

import android.view.View
import android.widget.TextView

/**
 * A screen that shows the statistics of an elevation profile beside its view.
 */
interface ElevationStatsHolder {
    val statsVisible: Boolean
    val tvDist: TextView
    val tvAltMinMax: TextView
    val tvGainLoss: TextView
    val elevView: View
}
