package unnamed

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.miberen.germany.R

/**
 * Click on an info icon beside a waypoint switch: shows what the switch does, below [sw].
 * [kind] 0 explains "pinned", any other value "auto stop".
 */
class InfoClickListener(private val sw: View, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val text = if (kind == 0) R.string.info_wp_pinned else R.string.info_wp_autostop
        Snackbar.make(sw, text, Snackbar.LENGTH_LONG).show()
    }
}
