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

    public ClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                int requestCode = TripMasterActivity.defaultRequestCode;
                ((TripMasterActivity) obj).onButtonClicked();
                return;
            case 1:
                WmsLegendView wmsLegendView = (WmsLegendView) obj;
                Context context = view.getContext();
                if (context != null) {
                    WmsLayerInfo2 loadCachedLegend = wmsLegendView.loadCachedLegend(context);
                    String str = null;
                    String str2 = loadCachedLegend != null ? loadCachedLegend.legendGraphicUrl : null;
                    if (loadCachedLegend != null) {
                        str = loadCachedLegend.legendGraphicFormat;
                    }
                    if (str2 != null && str != null) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setDataAndType(Uri.parse(str2), str);
                        context.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                int i2 = WaypointDetailsActivity.noneCode;
                ((WaypointDetailsActivity) obj).openOnMap();
                return;
            default:
                Fragment fragment = (Fragment) obj;
                fragment.getParentFragmentManager().beginTransaction().remove(fragment).commit();
                return;
        }
    }
}
