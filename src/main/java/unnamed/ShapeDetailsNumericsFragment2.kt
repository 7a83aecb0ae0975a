/*
 * Shows a shape's numeric details: title, description, center and bounds. The view model is scoped
 * to the activity, so its shape LiveData is shared with that activity's other fragments. The
 * observer is bound to the view lifecycle and wraps a NumericsUpdate that receives the views and a
 * coordinate converter.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.miberen.germany.R
import com.miberen.mapapp.view.InlineLabelAndValueView
import com.miberen.mapapp.view.LabelAndValueView

class ShapeDetailsNumericsFragment2 : Fragment() {

    private val viewModel: ShapeViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_shape_details_gdobject_numerics, container, false)

        val tvTitle = v.findViewById<TextView>(R.id.tvTitle)
        val tvDesc = v.findViewById<TextView>(R.id.tvDesc)
        val lavCenter = v.findViewById<InlineLabelAndValueView>(R.id.lavCenter)
        val lavBounds = v.findViewById<LabelAndValueView>(R.id.lavBounds)
        val ctx = requireContext()
        // The converter is obtained once per view creation and reused for every shape update the
        // observer delivers.
        val converter = getCoordConverter(ctx)

        // observe the LiveData which holds the view data model
        viewModel.shape.observe(viewLifecycleOwner, ObserverFunctionAdapter(NumericsUpdate(
            this,
            tvTitle,
            tvDesc,
            lavCenter,
            converter,
            lavBounds
        ), 0))

        return v
    }
}
