/*
 * A dialog that shows a single TextView. Its text and size come from the optional "msg" and
 * "txt.size" arguments, and the dialog's title bar is removed.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * This is a reusable DialogFragment implementation to simply show a message in a TextView.
 *
 */
class TextViewDialogFragment : DialogFragment() {

    /**
     * @suppress
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dlg_single_textview, container ,false)

        val tv = view.findViewById<TextView>(R.id.tv)

        // Missing arguments or keys leave the layout's defaults in place. The txt.size value is
        // applied in scaled pixels by setTextSize(float).
        arguments?.let { args ->
            if (args.containsKey("msg")) {
                tv.text = args.getString("msg")
            }
            if (args.containsKey("txt.size")) {
                val size = args.getFloat("txt.size")
                tv.textSize = size
            }
        }

        return view
    }

    /**
     * @suppress
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            // requestFeature must run before the dialog's content is set, so it is called here,
            // before the view from onCreateView is attached.
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }
}
