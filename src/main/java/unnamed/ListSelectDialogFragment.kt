/*
 * Builds an AlertDialog that lists strings taken from the fragment arguments, with an optional
 * title, negative button, info line and theme override. onCreateDialog reads every setting from
 * the arguments bundle. It copies "action" and "close_after_click" into the public fields, then
 * hands the fragment itself to the item click listener.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Displays a select options dialog with a given title.
 *
 */
class ListSelectDialogFragment : DialogFragment() {

    var action: Int = 0
    var closeAfterClick: Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()

        if (args.containsKey("action")) {
            action = args.getInt("action")
        }

        val returnData: Intent? = if (args.containsKey("returnData")) {
            args.getParcelable("returnData")
        } else {
            null
        }

        if (args.containsKey("close_after_click")) {
            closeAfterClick = args.getBoolean("close_after_click")
        }

        // theme handling
        val theme = if (args.containsKey("cst.thm")) args.getInt("cst.thm") else -1
        // A theme of -1 means no "cst.thm" argument, so the plain fragment context is used; any
        // other id wraps the activity in that theme.
        val context: Context = if (theme == -1) {
            requireContext()
        } else {
            ContextThemeWrapper(requireActivity(), theme)
        }

        val builder = AlertDialog.Builder(context)

        if (args.containsKey("title")) {
            builder.setTitle(args.getString("title"))
        }

        if (args.containsKey("bt.neg.txt")) {
            builder.setNegativeButton(args.getString("bt.neg.txt"), null)
        }

        // Cloning the inflater in the same context makes the inflated list and info text pick up
        // the chosen theme.
        val li = layoutInflater.cloneInContext(context)
        @SuppressLint("InflateParams")
        val layout = li.inflate(R.layout.frag_list_item_select, null)
        if (args.containsKey("info_text")) {
            val tvInfo = layout.findViewById<TextView>(R.id.tv_info)
            tvInfo.text = args.getString("info_text")
            tvInfo.visibility = View.VISIBLE
        }

        // The layout becomes the dialog's view only when "slct.arr" is present, so without it the
        // info text is never shown either.
        if (args.containsKey("slct.arr")) {
            val lv = layout.findViewById<ListView>(R.id.listview)
            // The !! throws if the "slct.arr" key exists but holds null.
            lv.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, args.getStringArray("slct.arr")!!)
            builder.setView(layout)

            val activity = requireActivity()

            lv.setOnItemClickListener(ListItemClickListener(activity, this))
        }

        return builder.create()
    }
}
