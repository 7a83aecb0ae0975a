package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view it is set on by the status bar and [target] by the navigation bar, on top of
 * [extraPadding].
 */
class ExtraPaddingInsetsListener(val target: View, val extraPadding: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(v.paddingLeft, bars.top + extraPadding, v.paddingRight, v.paddingBottom)
        target.setPadding(target.paddingLeft, target.paddingTop, target.paddingRight, bars.bottom + extraPadding)
        return insets
    }
}
