package unnamed

import android.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Displays colors of different street/path types
 */
class HighwayColorViewModel : RouteDetailsBaseFragment() {

    private var loadJob: Job? = null

    /**
     * The list of highway colors.
     */
    val highwayColors = listOf(
        LabeledCount("cycleway", Color.parseColor("#0000FF")),
        LabeledCount("service", Color.parseColor("#A9A9A9")),
        LabeledCount("living_street", Color.parseColor("#B0C4DE")),
        LabeledCount("path", Color.parseColor("#CD853F")),
        LabeledCount("platform", Color.parseColor("#808080")),
        LabeledCount("footway", Color.parseColor("#4682B4")),
        LabeledCount("steps", Color.parseColor("#6A5ACD")),
        LabeledCount("tertiary", Color.parseColor("#FFA500")),
        LabeledCount("track", Color.parseColor("#A0522D")),
        LabeledCount("unclassified", Color.LTGRAY)
    )

    /**
     * Reloads only when the view model's selected route (getCurrentItem) has non-null road classes;
     * otherwise nothing is launched and the current content stays.
     */
    override fun updateContent() {
        viewModel.getCurrentItem()?.roadClasses?.let { routeId ->
           loadJob?.cancel()
           loadJob = CoroutineScope(Dispatchers.Main).launch {
               // The loader runs on the main dispatcher and gets this fragment and the road
               // classes, named routeId here.
               this@HighwayColorViewModel.loadTypeDistribution(routeId)
           }
        }
    }

    override fun onDestroyView() {
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }
}
