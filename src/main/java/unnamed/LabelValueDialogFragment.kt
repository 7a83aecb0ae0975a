package unnamed

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Shows pairs of labels and values, given as the parallel string lists "labels" and "values" in
 * the arguments: each label in bold with its value below. The text can be selected and copied.
 */
class LabelValueDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val labels = arguments?.getStringArrayList("labels") ?: arrayListOf()
        val values = arguments?.getStringArrayList("values") ?: arrayListOf()

        val text = SpannableStringBuilder()
        for (i in labels.indices) {
            val start = text.length
            text.append(labels[i])
            text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append('\n').append(values.getOrNull(i) ?: "").append("\n\n")
        }

        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        val tv = TextView(ctx).apply {
            setPadding(padding, padding, padding, 0)
            setTextIsSelectable(true)
            this.text = text
        }
        val scrollView = ScrollView(ctx).apply { addView(tv) }

        return AlertDialog.Builder(ctx)
            .setView(scrollView)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
