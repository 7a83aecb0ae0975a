/*
 * A one-argument callback whose behaviour is chosen by kind, with each kind pairing an id with a
 * different target object. Kind 0 records a selected layer on a layers list fragment and refreshes
 * its list. Kinds 2 and 3 answer a route confirmation by showing the route on the map and closing
 * the screen. The default kind opens a duplicate-route confirmation dialog, and every kind returns
 * Unit.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.OutlinedTextFieldKt;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;
import com.miberen.mapapp.GermanyMapAppSpecifics;
import com.miberen.mapapp.ManageLayersListFragment;
import com.miberen.mapapp.lists.RouteListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class UiActionCallback implements Function1 {
    public final int kind;
    /**
     * For kind 0 this id serves as the key into the adapter's item positions.
     */
    public final long routeId;
    public final Object target;

    public UiActionCallback(Object target, long id, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.routeId = id;
    }

    /**
     * Builds a kind 1 callback whose target is the given PaddingValues.
     */
    public UiActionCallback(long routeId, PaddingValues entry) {
        this.kind = 1;
        this.routeId = routeId;
        this.target = entry;
    }

    @Override
    public Object invoke(Object it) {
        switch (this.kind) {
            case 0:
                LayerInfo2 selectedLayer = (LayerInfo2) it;
                ManageLayersListFragment manageLayersListFragment = (ManageLayersListFragment) this.target;
                manageLayersListFragment.pendingLayerId = selectedLayer.id;
                manageLayersListFragment.callbacks.onLayerSelected(selectedLayer.id);
                RecyclerView recyclerView = manageLayersListFragment.recyclerView;
                if (recyclerView == null) {
                    // recyclerView is a late-initialised property, so reaching this point before
                    // it is set throws.
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                RecyclerView.Adapter wrapperAdapter = recyclerView.getAdapter();
                if (wrapperAdapter != null) {
                    LayersAdapter layersAdapter = (LayersAdapter) wrapperAdapter;
                    HashMap itemPositions = layersAdapter.itemPositions;
                    Integer storedPosition;
                    int position;
                    // A missing key or a null value gives -1. Example: with positions {5→2}, id 5
                    // refreshes only row 2, while id 9 falls back to redrawing every row.
                    if (itemPositions.containsKey(this.routeId) && (storedPosition = (Integer) itemPositions.get(this.routeId)) != null) {
                        position = storedPosition;
                    } else {
                        position = -1;
                    }
                    if (position != -1) {
                        layersAdapter.notifyItemChanged(position);
                    } else {
                        layersAdapter.notifyDataSetChanged();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ContentDrawScope drawWithCache = (ContentDrawScope) it;
                long routeId = this.routeId;
                PaddingValues entry = (PaddingValues) this.target;
                return Unit.INSTANCE;
            case 2:
                RouteResult dialogResult = (RouteResult) it;
                RouteDetailsFragment routeDetailsFragment = (RouteDetailsFragment) this.target;
                // Nothing happens when the dialog was not confirmed.
                if (dialogResult.confirmed) {
                    ArrayList selectedItems = SelectionState.items;
                    // The route id goes into shared SelectionState before the map is opened.
                    SelectionState.selectedValue = dialogResult.routeId;
                    // The map activity class comes from the app-specifics object that the service
                    // locator returns for this context.
                    Intent mapIntent = new Intent(routeDetailsFragment.getContext(), ((GermanyMapAppSpecifics) ServiceLocator.getAppSpecifics(routeDetailsFragment.getContext())).mapActivity);
                    mapIntent.setAction("android.intent.action.VIEW");
                    // SINGLE_TOP reuses a map activity that is already on top instead of stacking
                    // a new one. The extras ask it to view routes, with this callback's id as the
                    // only route.
                    mapIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mapIntent.putExtra("com.miberen.view.what", "com.miberen.view.route");
                    mapIntent.putExtra("routeIds", new long[]{this.routeId});
                    routeDetailsFragment.startActivity(mapIntent);
                    Activity activity = routeDetailsFragment.getActivity();
                    if (activity != null) {
                        // The current screen is closed after the map is launched, so going back
                        // skips it.
                        activity.finish();
                    }
                }
                return Unit.INSTANCE;
            case 3:
                RouteResult result = (RouteResult) it;
                RouteListFragment routeListFragment = (RouteListFragment) this.target;
                List supportedItemTypes = RouteListFragment.supportedItemTypes;
                if (result.confirmed) {
                    // Same flow as kind 2, except the fragment shows the route itself and then
                    // finishes its host activity if one is still attached.
                    routeListFragment.showRoutesOnMap(new long[]{this.routeId});
                    Activity hostActivity = routeListFragment.getActivity();
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                }
                return Unit.INSTANCE;
            default:
                ListItem selectedItem = (ListItem) it;
                RouteListActivity routeListActivity = (RouteListActivity) this.target;
                OkCancelDialogFragment df = new OkCancelDialogFragment();
                Bundle args = new Bundle();
                String name;
                // A null item or a null name puts an empty name into the message instead of
                // failing.
                if (selectedItem == null || (name = selectedItem.name) == null) {
                    name = "";
                }
                String message = routeListActivity.getString(R.string.duplicate_0_confirm, name);
                args.putString("msg", message);
                // The positive button uses the platform Copy label, and a checkbox offers to
                // reverse the route.
                args.putString("bt.pos.txt", routeListActivity.getString(android.R.string.copy));
                args.putString("cb.text", routeListActivity.getString(R.string.reverse_route));
                Bundle ptBundle = new Bundle();
                // The route id is nested in its own bundle inside the dialog arguments, so it is
                // kept with the dialog when the dialog is recreated.
                ptBundle.putLong("routeId", this.routeId);
                args.putBundle("com.miberen.mapapp.ptbundle", ptBundle);
                df.setArguments(args);
                DialogUtils.show(routeListActivity, df, "dialog");
                return Unit.INSTANCE;
        }
    }
}
