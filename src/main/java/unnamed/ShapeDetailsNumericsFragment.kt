/*
 * Shows a shape's title, description and numeric statistics, bound to a ShapeViewModel scoped to
 * the host activity, so other fragments of that activity see the same data. The views are looked
 * up once per onCreateView. The view model's LiveData are observed with viewLifecycleOwner, so the
 * observers are removed when the view is destroyed and added again when it is recreated. Shape
 * changes go to a StatsInfoViewUpdater that holds the center, bounds and count views.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.miberen.germany.R
import com.miberen.mapapp.view.InlineLabelAndValueView
import com.miberen.mapapp.view.LabelAndValueView

/**
 * A Fragment showing numeric details for a given feature collection.
 * It uses a [ShapeViewModel] shared with the activity to manage the data.
 */
class ShapeDetailsNumericsFragment : Fragment() {

    /**
     * activityViewModels returns the instance owned by the host activity and creates it on first
     * access.
     */
    private val viewModel: ShapeViewModel by activityViewModels()

    /**
     * @suppress
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_shape_details_featurecollection_numerics, container, false)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvDesc = view.findViewById<TextView>(R.id.tvDesc)

        val lavCenterLatLon = view.findViewById<InlineLabelAndValueView>(R.id.lavCenter)
        val lavBounds = view.findViewById<LabelAndValueView>(R.id.lavBounds)
        val lavPointsCnt = view.findViewById<InlineLabelAndValueView>(R.id.lavPoints)
        val lavLineCnt = view.findViewById<InlineLabelAndValueView>(R.id.lavLines)
        val lavPathCnt = view.findViewById<InlineLabelAndValueView>(R.id.lavPaths)
        val lavPolygonCnt = view.findViewById<InlineLabelAndValueView>(R.id.lavPolygons)
        val lavMultiPolygonCnt = view.findViewById<InlineLabelAndValueView>(R.id.lavMultiPolygons)

        viewModel.apply {
            name.observe(viewLifecycleOwner) { tvTitle.text = it }

            description.observe(viewLifecycleOwner) { tvDesc.text = it }

            val decimalPlacesSetting = getCoordConverter(requireContext())
            // A value the LiveData already holds is delivered once the owner is started, so the
            // views are filled without a separate initial load.
            shape.observe(
                viewLifecycleOwner,
                Observer(
                    StatsInfoViewUpdater(
                        lavCenterLatLon, decimalPlacesSetting,
                        lavBounds, lavPointsCnt, lavLineCnt, lavPathCnt, lavPolygonCnt, lavMultiPolygonCnt
                    )
                )
            )
        }

        return view
    }
}
