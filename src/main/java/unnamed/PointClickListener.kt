package unnamed

import android.os.Bundle
import android.view.View
import com.miberen.mapapp.WaypointDetailsActivity
import com.miberen.mapapp.model.WayPoint

/**
 * Click listener of the waypoint details screen; [kind] picks the action. Kind 0 (the coordinates
 * text) shows the waypoint's point in every coordinate format; kind 1 (the fetch-altitude button)
 * asks the server for the height at the waypoint, as the menu's height-data item does.
 */
class PointClickListener(val activity: WaypointDetailsActivity, val wp: WayPoint, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val dlg = GenericGeoPointDlgFragment()
                // The dialog reads the point back under the key "gpoint".
                dlg.arguments = Bundle().apply { putParcelable("gpoint", wp.getPoint()) }
                FragmentUtils.showDialog(activity, dlg, "dialog")
            }
            else -> Analytics.fetchAltitude(activity, wp,
                JsonResponseHandler(9, wp, activity), PrintProgressCallback(activity))
        }
    }
}
