/*
 * Click listener for one waypoint in a WaypointSheet, with behavior chosen by its index. Index 0
 * opens a GenericGeoPointDlgFragment for the waypoint's point. Any other index asks the sheet to
 * show the waypoint on the map under its name.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.miberen.mapapp.model.WayPoint;

public final class WayPointClickListener implements View.OnClickListener {
    public final int index;
    public final WaypointSheet sheet;
    public final WayPoint wayPoint;

    public WayPointClickListener(WaypointSheet waypointSheet, WayPoint wayPoint, int i) {
        this.index = i;
        this.sheet = waypointSheet;
        this.wayPoint = wayPoint;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        WayPoint wayPoint = this.wayPoint;
        BottomSheetFragment bottomSheetFragment = this.sheet;
        switch (i) {
            case 0:
                GenericGeoPointDlgFragment listStateHolder = new GenericGeoPointDlgFragment();
                Bundle bundle = new Bundle();
                // The point reaches the dialog through its arguments Bundle under the key gpoint,
                // set before DialogUtils shows it from the sheet.
                bundle.putParcelable("gpoint", wayPoint.getPoint());
                listStateHolder.setArguments(bundle);
                DialogUtils.showDialog(bottomSheetFragment, listStateHolder);
                return;
            default:
                bottomSheetFragment.showLocationOnMap(wayPoint, wayPoint.name);
                return;
        }
    }
}
