package unnamed

import android.view.View
import android.widget.AdapterView

/**
 * Folder spinner of [TrackSaveDialogFragment] (kind 3): the chosen folder's id (-1 for "-") is
 * what the save gets as trackId.
 */
class FolderSelectionListener(private val fragment: TrackSaveDialogFragment, private val kind: Int) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        fragment.trackId = (parent.getItemAtPosition(position) as ListItem).id
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
