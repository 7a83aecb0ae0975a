/*
 * Tiled map layer whose tile URLs come from a tile source that reload builds from the base URL and
 * the settings' URL suffix. Until reload has run with a non-null base URL, tileProvider is null
 * and getTileURLString returns null for every tile. The layer also keeps a replaceable uuid and
 * inflates its own attribution view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miberen.germany.R;

import java.util.Objects;

public abstract class BingTileLayer extends AtlasTiledMapLayer {
    public BingTileSource tileProvider;
    public String uuid;

    public BingTileLayer(int labelResId, String cacheName, String fileExt, String layerAtlId, String layerUuid) {
        super(labelResId, cacheName, fileExt, 19, false, false, layerAtlId, null);
        this.uuid = layerUuid;
    }

    @Override
    public final String getTileURLString(long px, long py, int zoom) {
        BingTileSource bingTileSource = this.tileProvider;
        if (bingTileSource != null) {
            return bingTileSource.getTileUrl(px, py, zoom);
        }
        return null;
    }

    @Override
    public final String getUuid() {
        return this.uuid;
    }

    @Override
    public final void setUuid(String newUuid) {
        this.uuid = newUuid;
    }

    @Override
    public final void reload() {
        // When the base URL is null, the previous tile source, if there is one, stays in place and
        // keeps serving URLs.
        if (getBaseURL() != null) {
            this.tileProvider = new BingTileSource(Objects.requireNonNull(getBaseURL()), settings.urlSuffix, true);
            return;
        }
        int i = Constants.logLevel;
    }

    @Override
    public final View getAttributionView(Context context, ViewGroup viewGroup, LayoutInflater layoutInflater) {
        // The getClass calls throw NullPointerException for a null context or inflater. The
        // attribution layout is inflated without being attached, and viewGroup only supplies
        // layout parameters.
        context.getClass();
        layoutInflater.getClass();
        View inflate = layoutInflater.inflate(R.layout.layer_attribution_bing, viewGroup, false);
        inflate.getClass();
        return inflate;
    }
}
