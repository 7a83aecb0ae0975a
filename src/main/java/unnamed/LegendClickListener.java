/*
 * Handles a click on a map legend item shown by a MapLegendFragment, with the action chosen by the
 * mode given at construction. Mode 0 shows a route edit dialog, mode 2 opens the track style
 * settings, and every other mode opens the route details screen. Each action passes the id of the
 * legend item's underlying item to the screen it opens.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.P2PRouteDetailsFragmentActivity;
import com.miberen.mapapp.prefs.V11TrackStylePreferenceActivity;

public final class LegendClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; one listener class serves several buttons of a legend item.
     */
    public final int mode;
    public final MapLegendFragment fragment;
    public final LegendItemView legendItem;

    public LegendClickListener(MapLegendFragment fragment, LegendItemView item, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.legendItem = item;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // Mode 0 opens the edit dialog for the item's id, with the button to open
            // settings shown.
            case 0:
                RouteEditDialogFragment dlg = new RouteEditDialogFragment();
                final Bundle args = new Bundle();
                args.putBoolean("show_open_settings_bt", true);
                args.putLong("_id", legendItem.item.id);
                dlg.setArguments(args);
                // getActivity() is null while the fragment is not attached, so the dialog is meant
                // to be shown only from an attached fragment.
                FragmentUtils.showDialog(fragment.getActivity(), dlg, "dialog");
                break;

            // Mode 2 (the track panel's settings button) opens the track style settings, which
            // preview this track.
            case 2:
                final Intent settingsIntent = new Intent(fragment.getActivity(), V11TrackStylePreferenceActivity.class);
                settingsIntent.putExtra("trackId", legendItem.item.id);
                fragment.startActivity(settingsIntent);
                break;

            default:
                // Every mode other than 0 and 2, including 1, lands here.
                final Intent xIntent = new Intent(fragment.getActivity(), P2PRouteDetailsFragmentActivity.class);
                // The details screen takes an array of ids; a single-element array opens just this
                // item.
                xIntent.putExtra("routeIds", new long[]{legendItem.item.id});
                fragment.startActivity(xIntent);
                break;
        }
    }
}
