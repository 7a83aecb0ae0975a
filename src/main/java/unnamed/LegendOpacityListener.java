package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.ILayerManager;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The opacity seek bar of an overlay layer's legend row: the value the user picks (0..100) becomes
 * the layer's opacity on the map and is stored in the layer's row, and the map is redrawn.
 */
public final class LegendOpacityListener implements Function1<Float, Unit> {
    public final LayerInfo2 layerInfo;
    public final TiledMapLayer layer;
    public final MapLegendListAdapter adapter;
    public final MapLegendFragment fragment;
    public final Context appContext;

    public LegendOpacityListener(LayerInfo2 layerInfo, TiledMapLayer layer, MapLegendListAdapter adapter,
            MapLegendFragment fragment, Context appContext) {
        this.layerInfo = layerInfo;
        this.layer = layer;
        this.adapter = adapter;
        this.fragment = fragment;
        this.appContext = appContext;
    }

    @Override
    public final Unit invoke(Float value) {
        float opacity = value.floatValue();
        this.layer.setOpacity(opacity);
        this.layerInfo.opacity = Math.round(opacity);
        ContentValues cv = new ContentValues();
        cv.put("opacity", Integer.valueOf(this.layerInfo.opacity));
        UUID uuid = this.layerInfo.uuid != null ? UUID.fromString(this.layerInfo.uuid) : null;
        LayerDatabase.getInstance(this.appContext).updateLayer(new ILayerManager.LayerId(this.layerInfo.id, uuid), cv);
        this.adapter.mapController.invalidate();
        return Unit.INSTANCE;
    }
}
