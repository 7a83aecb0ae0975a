package unnamed

import android.widget.BaseAdapter
import com.miberen.mapapp.SystemCheckActivity

/**
 * After each check: redraws the list of checks so that its state shows.
 */
class ProgressUpdateCoroutine(private val activity: SystemCheckActivity) {
    operator fun invoke() {
        (activity.gridView.adapter as BaseAdapter?)?.notifyDataSetChanged()
    }
}
