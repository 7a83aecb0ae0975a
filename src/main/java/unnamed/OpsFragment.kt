package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The panel of the "about:ops" search command: the categories and terms of the POI keyword
 * catalog (OpsCatalog) that the keyword search and its suggestions use. A tap closes it.
 */
class OpsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val catalog = OpsCatalog.defaultInstance.getInstance(ctx) as OpsCatalog
        val text = StringBuilder()
        for ((category, terms) in catalog.categories) {
            text.append(category).append(": ").append((terms as List<*>).joinToString(", ")).append('\n')
        }
        val textView = TextView(ctx).apply {
            this.text = text
            val padding = resources.getDimensionPixelSize(com.miberen.germany.R.dimen.dp3) * 4
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(0xFFFFFFFF.toInt())
            setOnClickListener { (activity as BaseMapActivity?)?.hideFragment(this@OpsFragment) }
        }
        return ScrollView(ctx).apply { addView(textView) }
    }
}
