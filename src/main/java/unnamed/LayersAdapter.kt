/*
 * Shows each LayerInfo2 of items as a two-line platform row, label over description, and keeps
 * itemPositions mapping each layer id to its adapter position. A click on a row passes that row's
 * layer to onClick.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miberen.mapapp.ManageLayersListFragment

/**
 * Rows of the layer list: label and description of each layer; a click hands the layer to onClick.
 */
class LayersAdapter(
    val fragment: ManageLayersListFragment,
    val context: Context,
    val items: ArrayList<LayerInfo2>,
    val onClick: UiActionCallback
) : RecyclerView.Adapter<LayersAdapter.Holder>() {

    /** Adapter position of each layer id. */
    @JvmField
    val itemPositions = HashMap<Long, Int>()
    /**
     * Returns the same map as itemPositions, so edits through either name are seen by both.
     */
    val positions: HashMap<Long, Int>
        get() = itemPositions

    init {
        // Filled once, from the order of items at construction. With duplicate ids the later index
        // wins: ids [7, 9, 7] map 7 to 2.
        items.forEachIndexed { i, layer -> itemPositions[layer.id] = i }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * text1 and text2 are the two text views of the simple_list_item_2 layout inflated in
         * onCreateViewHolder.
         */
        val title: TextView = view.findViewById(android.R.id.text1)
        val subtitle: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val layer = items[position]
        holder.title.text = layer.label
        holder.subtitle.text = layer.description
        // The listener is replaced on every bind, so a recycled row reports the layer it was last
        // bound to.
        holder.itemView.setOnClickListener { onClick.invoke(layer) }
    }
}
