/*
 * Binds each instruction into the platform's one-line list layout and formats its distance through
 * DistanceFormatter. Elements are looked up by position and cast to RouteInstruction only when
 * bound.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miberen.mapapp.model.RouteInstruction

/**
 * Rows of a route's instructions: each instruction's text and distance. A tap on a row passes
 * its instruction to onClick.
 */
class RouteInstructionAdapter(
    private val context: Context,
    private val instructions: List<*>,
    private val onClick: (RouteInstruction) -> Any?,
) : RecyclerView.Adapter<RouteInstructionAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false))

    /**
     * The row count follows the list's size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = instructions.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val instruction = instructions[position] as RouteInstruction
        // The row shows the text and then the formatted distance in brackets; a null text leaves
        // only the bracketed distance.
        holder.text.text = "${instruction.text ?: ""} (${DistanceFormatter.formatDistance(instruction.distance, false, null).format(context, FormatStyle2.NORMAL)})"
        // The listener is set on every bind, so a recycled row passes its current instruction to
        // onClick.
        holder.itemView.setOnClickListener { onClick(instruction) }
    }
}
