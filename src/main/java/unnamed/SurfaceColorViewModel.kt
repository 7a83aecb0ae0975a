/*
 * A route-details page that passes the current route's surface distribution to
 * TypeDistributionUpdater, together with a fixed table that maps surface type labels to colors.
 */
package unnamed

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SurfaceColorViewModel : RouteDetailsBaseFragment() {
    /**
     * Each label is a surface type name, and its color is parsed from a hex string once per
     * instance.
     */
    val surfaceColors = listOf<LabeledCount>(
        LabeledCount("asphalt", Color.parseColor("#555555")),
        LabeledCount("concrete", Color.parseColor("#B0B0B0")),
        LabeledCount("cobblestone", Color.parseColor("#8B4513")),
        LabeledCount("gravel", Color.parseColor("#D2B48C")),
        LabeledCount("ground", Color.parseColor("#A0522D")),
        LabeledCount("missing", Color.parseColor("#FF00FF")),
        LabeledCount("paved", Color.parseColor("#808080")),
        LabeledCount("paving_stones", Color.parseColor("#A9A9A9")),
        LabeledCount("compacted", Color.parseColor("#C2B280")),
        LabeledCount("unpaved", Color.parseColor("#CD853F"))
    )

    /**
     * Does nothing when there is no current route or the route has no surface data. Otherwise the
     * update runs in a main-thread coroutine tied to this fragment's lifecycle, so it is cancelled
     * if that lifecycle ends first.
     */
    override fun updateContent() {
        // The selected route alternative; without routes nothing is updated.
        val routeState = viewModel.getCurrentItem()
        routeState?.let { basic ->
            val surface = basic.surfaces

            if (surface != null) {
                lifecycleScope.launch(Dispatchers.Main) { TypeDistributionUpdater(this@SurfaceColorViewModel, surface).updateContent() }
            }
        }
    }
}
