/*
 * On each resume, sizes the dialog to a share of the full screen width with content-fit height.
 * For example, a 1080 px wide screen gives 907 px without the landscape flag (84%) and 453 px with
 * it (42%).
 */
package unnamed

import android.content.res.Resources
import android.graphics.Rect
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

open class ScreenWidthDialogFragment : DialogFragment() {

    final override fun onResume() {
        super.onResume()
        val percent: Float = if (resources.getBoolean(R.bool.landscape)) 42 / 100f else 84 / 100f
        val bounds = Rect(0, 0, Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
        val width = bounds.width() * percent
        dialog?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
