package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo

/**
 * The rows of the cached maps list (CachedMapsListActivity), newest first. A tap opens a row
 * ([ItemListener.onItemClicked]) unless rows are selected; then, like a long press, it checks or
 * unchecks the row, and the [SelectionListener] gets the new selection.
 */
class CachedMapsRecyclerAdapter(
    private val ctx: Context,
    private val itemListener: ItemListener<CachedMapInfo>
) : RecyclerView.Adapter<CachedMapsRecyclerAdapter.Holder>() {

    private val items = ArrayList<CachedMapInfo>()
    private val selection = HashSet<Long>()
    private var selectionListener: SelectionListener<CachedMapInfo>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val subtitle: TextView = view.findViewById(android.R.id.text2)
    }

    fun setSelectionListener(listener: SelectionListener<CachedMapInfo>) {
        selectionListener = listener
    }

    /** Inserts [info] before the first older map (by timestamp). */
    fun addSorted(info: CachedMapInfo) {
        var pos = items.indexOfFirst { it.timestamp < info.timestamp }
        if (pos < 0) pos = items.size
        items.add(pos, info)
        notifyItemInserted(pos)
    }

    /** Selects the map with [id] alone, if it is in the list. */
    fun setSelectionById(id: Long) {
        val info = items.firstOrNull { it.id == id } ?: return
        selection.clear()
        selection.add(id)
        notifyDataSetChanged()
        selectionListener?.onSelectionChanged(HashSet(selection), info)
    }

    /** Unchecks every row. */
    fun clearSelection() {
        selection.clear()
        notifyDataSetChanged()
    }

    private fun toggleSelection(info: CachedMapInfo, position: Int) {
        if (!selection.remove(info.id)) selection.add(info.id)
        notifyItemChanged(position)
        selectionListener?.onSelectionChanged(HashSet(selection), info)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_activated_2, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = items[position]
        holder.title.text = info.name ?: info.layerName ?: ""
        // the layer and the zoom levels the map was cached for, e.g. "OSM 10-16"
        holder.subtitle.text = "${info.layerName ?: ""} ${info.zoomStart}-${info.zoomEnd}".trim()
        holder.itemView.isActivated = selection.contains(info.id)
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selection.isEmpty()) itemListener.onItemClicked(items[pos]) else toggleSelection(items[pos], pos)
        }
        holder.itemView.setOnLongClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) toggleSelection(items[pos], pos)
            true
        }
    }
}
