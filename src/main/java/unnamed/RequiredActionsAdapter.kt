package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R

/**
 * The actions the add-map assistant still needs before the map can be imported. A tap on a copy
 * action copies the picked file into its folder ([CopyFileDialogFragment]); the host then goes on
 * with the copy.
 */
class RequiredActionsAdapter(
    private val activity: FragmentActivity,
    private val host: FragmentActivity,
    private val inflater: LayoutInflater,
    private val items: List<*>
) : RecyclerView.Adapter<RequiredActionsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val subtitle: TextView = view.findViewById(android.R.id.text2)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val task = items[position] as FileCopyTask
        holder.title.text = task.fileInfo.name
        holder.subtitle.text = activity.getString(
            R.string.required_action_copy_0, DistanceFormatter.formatBytes(activity, task.fileInfo.size)
        )
        holder.itemView.setOnClickListener {
            val dialog = CopyFileDialogFragment()
            dialog.arguments = Bundle().apply {
                putParcelable("inUri", task.uri)
                putString("outDir", task.outDir.absolutePath)
            }
            dialog.show(host.supportFragmentManager, "dialog")
        }
    }
}
