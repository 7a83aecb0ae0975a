package unnamed

import android.content.Intent
import android.view.View
import com.miberen.mapapp.lists.WaypointListActivity

/**
 * The buttons of the waypoint picker: kind 0 (Waypoints) opens the full waypoint list instead of
 * the nearest ones, any other kind (Cancel) closes the picker.
 */
class WaypointDialogClick(private val dialog: WaypointSelectDialog, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (kind == 0) {
            val activity = dialog.activity ?: return
            activity.startActivity(Intent(activity, WaypointListActivity::class.java))
        }
        dialog.removeFromParent()
    }
}
