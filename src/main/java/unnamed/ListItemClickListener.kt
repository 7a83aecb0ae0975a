package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView

/**
 * Rows of [ListSelectDialogFragment]: the clicked position ("position") goes to the activity's
 * onActivityResult2 under the dialog's action; the dialog closes unless told otherwise.
 */
class ListItemClickListener(private val activity: Activity, private val fragment: ListSelectDialogFragment) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (activity as? ActivityResultListener)?.onActivityResult2(fragment.action, Intent().putExtra("position", position))
        if (fragment.closeAfterClick) fragment.dismiss()
    }
}
