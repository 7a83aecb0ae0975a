/*
 * Binds a fixed list of items into two-line platform rows for a RecyclerView. Each bind puts the
 * item's name on the first line and, on the second, either a formatted distance from the item's
 * extras or a waypoint's description. It also attaches a click listener that passes the bound item
 * to the listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miberen.mapapp.model.WayPoint

/**
 * Rows of the waypoint and route pickers: name and, for items sorted by distance, the distance; a
 * click hands the item to [listener].
 */
class WaypointListAdapter<T : ListItem>(
    private val context: Context,
    private val inflater: LayoutInflater,
    private val items: List<T>,
    private val listener: (T) -> Any?
) : RecyclerView.Adapter<WaypointListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text1: TextView = view.findViewById(android.R.id.text1)
        val text2: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val wp = items[position]
        holder.text1.text = wp.name
        // The distance is used only when extras holds a Double under "dist". Any other type, or no
        // extras, falls back to the description, and an item that is not a WayPoint then gets an
        // empty second line.
        val dist = wp.extras?.get("dist") as? Double
        holder.text2.text = if (dist != null) DistanceFormatter.formatDistance(dist, false, null).toString() else (wp as? WayPoint)?.description ?: ""
        // The listener is set again on every bind, so a recycled row always hands over the item
        // now at its position.
        holder.itemView.setOnClickListener { listener(wp) }
    }
}
