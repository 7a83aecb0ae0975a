/*
 * Serves a list to a list view as one text row per entry, reusing a recycled row when the list
 * view offers one.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * The entries of one folder in [FolderSelectDialog], one row with the name each.
 */
class FolderAdapter(private val context: Context, private val inflater: LayoutInflater, private val items: List<*>) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any? = items[position]

    /**
     * A ListItem's own id is used; any other entry falls back to its position, so entry 3 gets id
     * 3.
     */
    override fun getItemId(position: Int): Long = (items[position] as? ListItem)?.id ?: position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The cast below holds because simple_list_item_1's root is a TextView; an entry that is
        // not a ListItem shows empty text.
        val view = convertView ?: inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
        (view as TextView).text = (items[position] as? ListItem)?.name
        return view
    }
}
