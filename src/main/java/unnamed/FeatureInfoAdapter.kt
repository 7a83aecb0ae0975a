package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the groups of a feature info with their fields: a bold heading per group, then one row per
 * field with its name and value. A click on a field hands its name and value to [onFieldClick]
 * as a tag map, so the whole value can be read there.
 */
class FeatureInfoAdapter(
    private val ctx: Context,
    private val inflater: LayoutInflater,
    private val items: List<FeatureInfoListItem>,
    private val onFieldClick: (Any?) -> Any?
) : RecyclerView.Adapter<FeatureInfoAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val value: TextView? = view.findViewById(android.R.id.text2)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == ListItemType.Category.ordinal) {
            android.R.layout.simple_list_item_1
        } else {
            android.R.layout.simple_list_item_2
        }
        return Holder(inflater.inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        val field = item.field
        if (item.type == ListItemType.Category || field == null) {
            holder.title.setTypeface(null, Typeface.BOLD)
            holder.itemView.setOnClickListener(null)
        } else {
            holder.title.setTypeface(null, Typeface.NORMAL)
            holder.value?.text = field.value
            holder.itemView.setOnClickListener {
                onFieldClick(hashMapOf(field.name to field.value))
            }
        }
    }
}
