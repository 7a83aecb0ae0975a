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

    public BingTileLayer(int i, String str, String str2, String str3, String str4) {
        super(i, str, str2, 19, false, false, str3, null);
        this.uuid = str4;
    }

    @Override
    public final String getTileURLString(long j, long j2, int i) {
        BingTileSource bingTileSource = this.tileProvider;
        // Stays null until reload finds a base URL, so tile URLs are null before that.
        if (bingTileSource != null) {
            return bingTileSource.getTileUrl(j, j2, i);
        }
        return null;
    }

    @Override
    public final String getUuid() {
        return this.uuid;
    }

    @Override
    public final void setUuid(String str) {
        this.uuid = str;
    }

    @Override
    public final void reload() {
        // Without a base URL the previous tile source is kept as it was.
        if (getBaseURL() != null) {
            this.tileProvider = new BingTileSource(Objects.requireNonNull(getBaseURL()), settings.urlSuffix, true);
            return;
        }
        int i = Constants.logLevel;
    }

    @Override
    public final View getAttributionView(Context context, ViewGroup viewGroup, LayoutInflater layoutInflater) {
        context.getClass();
        layoutInflater.getClass();
        // Not attached to viewGroup; the caller adds the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.layer_attribution_bing, viewGroup, false);
        inflate.getClass();
        return inflate;
    }
}
