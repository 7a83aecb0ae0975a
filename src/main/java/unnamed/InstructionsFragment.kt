package unnamed

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.miberen.mapapp.model.RouteInstruction

/**
 * The turn instructions of the selected route alternative of CalcRouteOnMapFragment, shown over
 * the map while its instructions section is expanded (ExpandableSectionListener): each
 * instruction's text and distance.
 */
class InstructionsFragment : Fragment() {

    private val viewModel by activityViewModels<RouteProviderViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val rows = (viewModel.getCurrentItem()?.instructions ?: emptyList<Any>()).map {
            val instruction = it as RouteInstruction
            "${instruction.text ?: ""} (${DistanceFormatter.formatDistance(instruction.distance, false, null).format(ctx, FormatStyle2.NORMAL)})"
        }
        return ListView(ctx).apply {
            // The list lies over the map, so it gets the theme's background.
            val background = TypedValue()
            ctx.theme.resolveAttribute(android.R.attr.colorBackground, background, true)
            setBackgroundColor(background.data)
            adapter = ArrayAdapter(ctx, android.R.layout.simple_list_item_1, rows)
        }
    }
}
