package unnamed

import android.view.View
import android.widget.AdapterView

/**
 * Selection listener of the layer page's spinners ([kind] 0: map projection, 1: image format).
 * The chosen entries are read from the spinners when the preview request is built, so a
 * selection needs no action here.
 */
class SpinnerSelectListener(private val kind: Int) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
