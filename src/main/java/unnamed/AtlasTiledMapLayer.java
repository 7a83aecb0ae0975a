/*
 * Tiled map layer whose tile URLs come from a MapTileSource. The source is built from the base URL
 * in its TileServerLookup, or from fallbackName when that base URL is null. postInit starts a
 * network request for the layer's settings, and reload or a setting change rebuilds the source;
 * until a source exists, getTileURLString yields null.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.content.Context;

import com.miberen.mapapp.TileUrlBuilderFactory;
import com.miberen.mapapp.TiledMapLayer;

import java.util.Arrays;

public abstract class AtlasTiledMapLayer extends TiledMapLayer implements ReloadableLayer, AtlasLayer {

    public final String atlId;
    public final String fallbackName;

    public final TileServerLookup settings;
    public MapTileSource source;

    public AtlasTiledMapLayer(int minZoom, int maxZoom, String name, String atlId) {
        // The argument order differs from the full constructor: maxZoom comes second here. This
        // constructor supplies .png, overzoomTiles true, the density parameter false and no
        // fallback name.
        this(minZoom, name, ".png", maxZoom, true, false, atlId, null);
    }

    public AtlasTiledMapLayer(int minZoom, String name, String fileExt, int maxZoom, boolean overzoomTiles, boolean canUseApiTileDensityParam, String atlId, String fallbackName) {
        super(minZoom, name, fileExt, maxZoom, overzoomTiles, canUseApiTileDensityParam);
        this.atlId = atlId;
        this.fallbackName = fallbackName;
        this.settings = new TileServerLookup(this, atlId, fallbackName);
    }

    @Override
    public final String getAtlId() {
        return this.atlId;
    }

    @Override
    public final String getTileHash(long px, long py, int zoom) {
        return getLocalName(px, py, zoom);
    }

    @Override
    public String getTileURLString(long px, long py, int zoom) {
        MapTileSource mapTileSource = this.source;
        if (mapTileSource != null) {
            return mapTileSource.getTileUrl(px, py, zoom);
        }
        return null;
    }

    @Override
    public final boolean isOffline() {
        return this.settings.loading;
    }

    @Override
    public final boolean postInit(Context ctx, TiledMapLayerListener listener) {
        ctx.getClass();
        TileServerLookup layerSettings = this.settings;
        layerSettings.getClass();
        Analytics analytics = Analytics.INSTANCE;
        // Without a network, the listener gets ERR_NO_NETWORK_RETRY and no request is made.
        // Otherwise the JSON request goes to a source resolved from the first request key, and
        // either way the method returns true.
        if (!Analytics.isOnline(ctx)) {
            listener.onLayerOverlayChanged(layerSettings.layer, ErrorCode.ERR_NO_NETWORK_RETRY, null);
        } else {
            String[] strArr = layerSettings.requestKeys;
            Analytics.requestJson(ctx, analytics.resolveSource(ctx, strArr[0]), new JsonResponseHandler(1, layerSettings, listener), new ContextCallback(layerSettings, listener, 5, ctx));
        }
        return true;
    }

    @Override
    public final void setOffline(boolean offline) {
    }

    @Override
    public void reload() {
        this.source = createSource();
    }

    @Override
    public final void onSettingChanged(String key) {
        String template;
        TileServerLookup layerSettings = this.settings;
        // Ignores which key changed and keeps the current source when the base URL is null or
        // blank.
        if ((template = layerSettings.baseUrl) == null || StringsKt.isBlank(template)) return;
        this.source = createSource();
    }

    public MapTileSource createSource() {
        String template;
        // A blank but non-null base URL is still used here. Only null falls back to fallbackName,
        // and null is returned when both are null.
        if ((template = this.settings.baseUrl) == null) template = this.fallbackName;
        if (template != null) return TileUrlBuilderFactory.create("osm", template);
        int i = Constants.logLevel;
        return null;
    }
}
