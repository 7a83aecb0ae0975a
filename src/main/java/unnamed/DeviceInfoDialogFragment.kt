package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Lists the device and app facts passed as "labels" and "values" (same order), one label and its
 * value per row.
 */
class DeviceInfoDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val args = arguments ?: Bundle()
        val labels = args.getStringArrayList("labels") ?: arrayListOf()
        val values = args.getStringArrayList("values") ?: arrayListOf()
        val pad = (20 * ctx.resources.displayMetrics.density).toInt()

        val content = LinearLayout(ctx)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(pad, pad / 2, pad, 0)
        for (i in labels.indices) {
            content.addView(TextView(ctx).apply {
                text = labels[i]
                setTypeface(typeface, Typeface.BOLD)
            })
            content.addView(TextView(ctx).apply {
                text = values.getOrNull(i)
                setTextIsSelectable(true)
                setPadding(0, 0, 0, pad / 2)
            })
        }
        val scroll = ScrollView(ctx)
        scroll.addView(content)

        return AlertDialog.Builder(ctx)
            .setTitle(R.string.device_info)
            .setView(scroll)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
