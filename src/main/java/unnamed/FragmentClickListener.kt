package unnamed

import android.view.View
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity

/**
 * Click listener whose kind tells which action of its target runs.
 */
class FragmentClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            3 -> (target as AddWaypointFromCoordinatesActivity).parseAndApplyInput()
            // A tap on the bottom sheet expands it.
            5 -> (target as BottomSheetFragment<*>).showWhenReady()
        }
    }
}
