package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.WayPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A click on an icon or small button; kind picks what first and second are and what happens.
 * 8: an icon of the icon picker (IconSelectAdapter, MapIconEntry) is chosen. 11: the legend's
 * waypoint opens in the waypoint dialog (BaseMapActivity, LegendItemView). 12: the map centres on
 * the legend's waypoint (ScreenTileMapView2, LegendItemView). 16: the map-part render dialog's
 * bitmap is saved to files/shared/map_part.png (MapPartRenderDialogFragment, Context). 24: the "more" button of a WMS layer
 * row shows the layer's capabilities (WmsLayerListAdapter, LayerRow).
 */
public final class IconClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public IconClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 8: {
                IconSelectAdapter adapter = (IconSelectAdapter) this.first;
                MapIconEntry entry = (MapIconEntry) this.second;
                adapter.listener.onSelected(entry.iconId);
                return;
            }
            case 11: {
                BaseMapActivity activity = (BaseMapActivity) this.first;
                LegendItemView legendItem = (LegendItemView) this.second;
                WaypointEditDialog dialog = new WaypointEditDialog();
                Bundle args = new Bundle();
                args.putLong("wpId", legendItem.item.id);
                dialog.setArguments(args);
                DialogUtils.showDialog(activity, dialog, "dialog");
                return;
            }
            case 12: {
                ScreenTileMapView2 mapView = (ScreenTileMapView2) this.first;
                LegendItemView legendItem = (LegendItemView) this.second;
                mapView.setMapCenter((WayPoint) legendItem.item);
                mapView.postInvalidate();
                return;
            }
            case 16: {
                MapPartRenderDialogFragment fragment = (MapPartRenderDialogFragment) this.first;
                Context context = (Context) this.second;
                Bitmap bitmap = fragment.bitmap;
                if (bitmap == null) {
                    return;
                }
                File sharedDir = new File(context.getFilesDir(), "shared");
                sharedDir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(sharedDir, "map_part.png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    android.util.Log.e("IconClickListener", "saving the map part failed", e);
                }
                return;
            }
            case 24: {
                WmsLayerListAdapter adapter = (WmsLayerListAdapter) this.first;
                LayerRow row = (LayerRow) this.second;
                // The capabilities are read again from the service's capabilities URL.
                WmsCapsInfoDialog dialog = new WmsCapsInfoDialog();
                Bundle args = new Bundle();
                args.putString("capsUrl", adapter.listener.getUrl());
                args.putString("layerId", row.layer.name);
                dialog.setArguments(args);
                dialog.show(adapter.fragmentManager, "wms_caps_info");
                return;
            }
            default:
                return;
        }
    }
}
