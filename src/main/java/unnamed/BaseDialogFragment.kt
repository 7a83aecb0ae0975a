package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Progress dialog: a bar and two text lines below it. The arguments may give "title" and "msg";
 * the positive button closes the dialog unless "bt.pos.visible" is false, the negative button
 * cancels the work (cancelDownload) and closes it.
 */
abstract class BaseDialogFragment : DialogFragment() {

    lateinit var progressBar: ProgressBar
    lateinit var tvPgr0: TextView
    lateinit var tvPgr1: TextView

    /**
     * Returns false to show no dialog buttons.
     */
    protected open fun configureDialog(savedInstanceState: Bundle?, builder: AlertDialog.Builder, contentView: View): Boolean = true

    protected open fun cancelDownload(): Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val pad = (16 * ctx.resources.displayMetrics.density).toInt()
        val content = LinearLayout(ctx)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(pad, pad, pad, pad)
        progressBar = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal)
        tvPgr0 = TextView(ctx)
        tvPgr1 = TextView(ctx)
        content.addView(progressBar)
        content.addView(tvPgr0)
        content.addView(tvPgr1)

        val builder = AlertDialog.Builder(ctx)
        builder.setView(content)
        val args = arguments
        args?.getString("title")?.let { builder.setTitle(it) }
        args?.getString("msg")?.let { builder.setMessage(it) }

        if (configureDialog(args, builder, content)) {
            if (args?.getBoolean("bt.pos.visible", true) != false) {
                builder.setPositiveButton(android.R.string.ok) { d, _ -> d.dismiss() }
            }
            builder.setNegativeButton(android.R.string.cancel) { d, _ ->
                cancelDownload()
                d.dismiss()
            }
        }
        return builder.create()
    }
}
