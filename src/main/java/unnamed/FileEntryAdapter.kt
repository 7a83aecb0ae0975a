/*
 * Shows each FileEntry in the one-line TextView that ArrayAdapter inflates or reuses, with the
 * entry's name as text and its icon drawn to the left.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Rows of the file browser: each entry's name with its icon on the left.
 */
class FileEntryAdapter(context: Context, entries: List<FileEntry>) :
    ArrayAdapter<FileEntry>(context, android.R.layout.simple_list_item_1, entries) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val tv = super.getView(position, convertView, parent) as TextView
        val entry = getItem(position)!!
        tv.text = entry.name
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to the
        // icon's own size.
        entry.icon.setBounds(0, 0, entry.icon.intrinsicWidth, entry.icon.intrinsicHeight)
        tv.setCompoundDrawables(entry.icon, null, null, null)
        // The gap is 8 dp in pixels, e.g. 16 px at density 2.
        tv.compoundDrawablePadding = (8 * context.resources.displayMetrics.density).toInt()
        return tv
    }
}
