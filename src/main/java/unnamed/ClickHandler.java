/*
 * Serves several click callbacks from one View.OnClickListener: kind picks the action, and target
 * is cast to the type that action needs. Kind 0 calls onButtonClicked on a TripMasterActivity.
 * Kind 1 opens the cached legend graphic of a WmsLegendView. Kind 2 calls openOnMap on a
 * WaypointDetailsActivity. Any other value removes the target Fragment from its parent fragment
 * manager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.TripMasterActivity;
import com.miberen.mapapp.WaypointDetailsActivity;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The target must have the type its kind expects; a mismatch throws ClassCastException when
     * the view is clicked, not here.
     */
    public ClickHandler(Object callbackTarget, int callbackKind) {
        this.kind = callbackKind;
        this.target = callbackTarget;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object callbackTarget = this.target;
        switch (i) {
            case 0:
                int requestCode = TripMasterActivity.defaultRequestCode;
                ((TripMasterActivity) callbackTarget).onButtonClicked();
                return;
            case 1:
                WmsLegendView wmsLegendView = (WmsLegendView) callbackTarget;
                Context context = view.getContext();
                // The click does nothing when there is no context, no cached legend, or a legend
                // that lacks either its URL or its format.
                if (context != null) {
                    WmsLayerInfo2 loadCachedLegend = wmsLegendView.loadCachedLegend(context);
                    String legendFormat = null;
                    String legendUrl = loadCachedLegend != null ? loadCachedLegend.legendGraphicUrl : null;
                    if (loadCachedLegend != null) {
                        legendFormat = loadCachedLegend.legendGraphicFormat;
                    }
                    if (legendUrl != null && legendFormat != null) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // The legend's format serves as the MIME type, so the VIEW intent is
                        // matched to apps that handle that type.
                        intent.setDataAndType(Uri.parse(legendUrl), legendFormat);
                        context.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                int i2 = WaypointDetailsActivity.noneCode;
                ((WaypointDetailsActivity) callbackTarget).openOnMap();
                return;
            default:
                Fragment fragment = (Fragment) callbackTarget;
                fragment.getParentFragmentManager().beginTransaction().remove(fragment).commit();
                return;
        }
    }
}
