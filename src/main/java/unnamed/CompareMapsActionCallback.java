/*
 * Runs the compare-maps action mode over the map screen. onCreateActionMode locks the screen
 * orientation, remembers the tiled overlay then shown, adds a bottom panel with a seekbar and a
 * layer toggle to the map container, launches a coroutine on the main dispatcher and hides the
 * regular map controls. The overflow item 234 is visible only while newBaseLayer is non-null, and
 * a click on it hands that layer to the activity and finishes the mode. onDestroyActionMode undoes
 * the setup: it fades the panel out, brings back the controls and the remembered overlay, and
 * releases the orientation lock. onStateChanged turns numeric values into overlay opacity.
 */
package unnamed;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ActionMode;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.view.WideSeekbar;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class CompareMapsActionCallback implements ActionMode.Callback, BooleanStateListener {

    public final BaseMapActivity activity;
    public final Context appContext;
    public final RelativeLayout mapContainer;
    public final ScreenTileMapView2 mapView;
    public ViewGroup bottomViewParent;
    public WideSeekbar seekbar;
    /**
     * Overlay shown when the mode began; restored in onDestroyActionMode.
     */
    public TiledMapLayer previousOverlay;
    /**
     * While null, menu item 234 is hidden, and a click on it leaves the layer unchanged.
     */
    public TiledMapLayer newBaseLayer;
    public LayerInfo2 opacityListener;
    public ActionMode actionMode;

    public CompareMapsActionCallback(BaseMapActivity activity, LayerInfo2 opacityListener) {
        this.activity = activity;
        this.opacityListener = opacityListener;
        this.appContext = activity.getApplicationContext();
        this.mapContainer = activity.getMapContainer();
        this.mapView  = activity.getMapView();
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // 234 is the id of the item added at the end of onCreateActionMode; returning false leaves
        // every other item to other handlers.
        if (item.getItemId() == 234) {
            TiledMapLayer layer = newBaseLayer;
            if (layer != null) {
                activity.onLayerChanged(layer, false);
            }
            mode.finish();
            return true;
        }

        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // An already requested fixed orientation is kept. The unspecified, behind and user modes
        // are replaced by the orientation currently shown. A configuration orientation outside the
        // three cases below leaves the request as it was.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED &&
                activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_BEHIND &&
                activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER) {
            activity.setRequestedOrientation(activity.getRequestedOrientation());
        } else {
            // lock the current screen orientation
            int orientation = activity.getResources().getConfiguration().orientation;
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Configuration.ORIENTATION_SQUARE:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
            }
        }

        actionMode = mode;
        mode.setTitle(activity.getString(R.string.compare_maps));

        previousOverlay = mapView.getTiledOverlay();

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflating against mapContainer without attaching gives the panel
        // RelativeLayout.LayoutParams, which the cast below relies on; without a parent,
        // getLayoutParams would return null.
        bottomViewParent = (ViewGroup) layoutInflater.inflate(R.layout.actionmode_compare_maps_bottom, mapContainer, false);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomViewParent.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mapContainer.addView(bottomViewParent, lp);

        seekbar = bottomViewParent.findViewById(R.id.wideSeekbar);

        ((ImageButton) bottomViewParent.findViewById(R.id.bt_layer_toggle)).setOnClickListener(new DispatchingClickListener(this, 7));

        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The coroutine runs in a new scope on the main dispatcher, and its body is delegated to
        // ActionCoroutine2.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ActionCoroutine2(this, 5).run((Continuation) continuation));

        activity.showToolbar();
        activity.hideMapControls();
        activity.hideSideControls();
        activity.setActionModeActive(true);
        // SHOW_AS_ACTION_NEVER puts the item in the overflow menu; onPrepareActionMode decides
        // whether it is visible.
        menu.add(Menu.NONE, 234, Menu.NONE, "Set as new base layer").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        final ViewGroup vg = bottomViewParent;
        final RelativeLayout ll = mapContainer;
        // The listener of the fade-out animation receives both the panel and the container it was
        // added to.
        if (appContext != null) {
            Animation a = AnimationUtils.loadAnimation(appContext, R.anim.fade_out);
            a.setAnimationListener(new RemoveViewOnAnimationEnd(vg, ll));
            vg.startAnimation(a);
        }

        activity.showAdViews();

        if (activity.mapSettings != null) {
            activity.mapSettings.setVisible(true);
        }

        activity.restoreMapControls();
        activity.setActionModeActive(false);
        // Restores the overlay reference captured at creation; postInvalidate asks for a redraw
        // and may be called from any thread.
        mapView.setTiledOverlay(previousOverlay);
        mapView.postInvalidate();

        if (activity.actionModeHelper != null) {
            activity.actionModeHelper.waypointActionMode = null;
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // findItem depends on the item added in onCreateActionMode, which the framework runs
        // before this method.
        final MenuItem switchToBaseLayer = menu.findItem(234);
        switchToBaseLayer.setVisible(newBaseLayer != null);
        return true;
    }

    @Override
    public final void onStateChanged(Object value, boolean byUser) {
        // A value that is not a Number makes this cast throw ClassCastException.
        float newVal = ((Number) value).floatValue();
        TiledMapLayer tml = mapView.getTiledOverlay();

        if (tml != null) {
            // Clamps to the range 0 to 100, so 130 becomes 100 and -5 becomes 0. The map is
            // redrawn only when the clamped value differs from the overlay's opacity, and the
            // value is ignored when there is no overlay.
            newVal = Math.min(100f, Math.max(0f, newVal));
            if (tml.getOpacity() != newVal) {
                tml.setOpacity(newVal);
                int debugLevel = Constants.debugLevel;
                mapView.postInvalidate();
            }
        }
    }
}
