package unnamed

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.miberen.mapapp.view.InlineLabelAndValueView
import com.miberen.mapapp.view.LabelAndValueView

/**
 * Fills the short numbers page of a shape: the name and description of its stored entry, and its
 * centre and bounds in the given coordinate format. Without a shape the views keep their text.
 */
class NumericsUpdate(
    private val fragment: Fragment,
    private val tvTitle: TextView,
    private val tvDesc: TextView,
    private val lavCenter: InlineLabelAndValueView,
    private val converter: CoordConverter,
    private val lavBounds: LabelAndValueView,
) : (GeoFeatureCollection?) -> Unit {

    override fun invoke(fc: GeoFeatureCollection?) {
        fc ?: return
        tvTitle.text = fc.owner?.name
        tvDesc.text = fc.owner?.description
        showCentreAndBounds(fc, converter, lavCenter, lavBounds)
    }
}
