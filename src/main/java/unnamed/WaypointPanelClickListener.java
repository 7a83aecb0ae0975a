package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.mapapp.model.WayPoint;

/**
 * The details and goto buttons of the legend's waypoint panel (LegendItemView kind 1). Kind 7
 * opens the waypoint's details (MapLegendFragment, FragmentActivity, LegendItemView); kind 8
 * sends the waypoint to the tracking service as the goto target (BaseMapActivity,
 * LegendItemView, MapLegendFragment), as the waypoint list's goto does.
 */
public final class WaypointPanelClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;
    public final Object third;

    public WaypointPanelClickListener(Object first, Object second, int kind, Object third) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 7: {
                MapLegendFragment fragment = (MapLegendFragment) this.first;
                FragmentActivity activity = (FragmentActivity) this.second;
                LegendItemView panel = (LegendItemView) this.third;
                Intent intent = new Intent(activity, WaypointDetailsActivity.class);
                intent.putExtra("wp.id", panel.item.id);
                fragment.startActivity(intent);
                return;
            }
            default: {
                BaseMapActivity activity = (BaseMapActivity) this.first;
                LegendItemView panel = (LegendItemView) this.second;
                TrackingBinder binder = activity.trackingBinder;
                // Without a bound tracking service there is no goto.
                if (binder != null) {
                    LocationUtils.sendWayPoint(activity, binder, (WayPoint) panel.item);
                }
                return;
            }
        }
    }
}
