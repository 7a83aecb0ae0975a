package unnamed

import com.miberen.mapapp.view.LabelAndValueView

/**
 * Observer body that shows each new text as the value of a label-and-value view; kind 0 is the
 * title, kind 1 the bounds of the HD print job.
 */
class LabelAndValueBinder(private val view: LabelAndValueView, private val kind: Int) : (String?) -> Unit {
    override fun invoke(text: String?) {
        view.setValueText(text)
    }
}
