package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout

/**
 * Confirms copying a route: the message and buttons come from the arguments as for
 * [AlertDialogFragment], with a check box ("cb.text") for a reversed copy. The positive button
 * hands the target fragment, in onActivityResult under its request code, an intent with the check
 * box state ("res.cb.state") and the bundle "com.miberen.mapapp.ptbundle" (the route id).
 */
class DuplicateRouteDialogFragment : AlertDialogFragment() {

    override fun configureDialog(arguments: Bundle?, builder: AlertDialog.Builder) {
        val ctx = requireContext()
        val data = Intent()
        arguments?.getBundle("com.miberen.mapapp.ptbundle")?.let { data.putExtra("com.miberen.mapapp.ptbundle", it) }

        val checkBox = CheckBox(ctx)
        checkBox.text = arguments?.getString("cb.text")
        checkBox.isChecked = arguments?.getBoolean("res.cb.state") ?: false
        data.putExtra("res.cb.state", checkBox.isChecked)
        checkBox.setOnCheckedChangeListener { _, isChecked -> data.putExtra("res.cb.state", isChecked) }

        val pad = (20 * ctx.resources.displayMetrics.density).toInt()
        val content = LinearLayout(ctx)
        content.setPadding(pad, pad / 2, pad, 0)
        content.addView(checkBox)
        builder.setView(content)

        resultData = data
    }
}
