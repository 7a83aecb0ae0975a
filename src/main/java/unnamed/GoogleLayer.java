/*
 * Abstract atlas tile layer that builds tile URLs by appending x, y and z query parameters to the
 * base URL. When labels are localized it also adds an hl parameter with the device language. It
 * inflates the Google attribution layout, reports using the app-internal cache dir, and keeps a
 * replaceable uuid.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miberen.germany.R;

import java.util.Locale;

public abstract class GoogleLayer extends AtlasTiledMapLayer {
    public final boolean localizeLabels;
    public final String language;
    public String uuid;
    public final boolean useAppInternalCacheDir = true;

    public GoogleLayer(String name, String desc, String baseUrl, int atlId, String uuid, int provTileSizePx, boolean localizeLabels) {
        super(atlId, name, desc, provTileSizePx, false, false, baseUrl, null);
        this.uuid = uuid;
        this.localizeLabels = localizeLabels;
        // The language is read once here, so a later change of the default locale doesn't reach
        // layers that already exist.
        this.language = Locale.getDefault().getLanguage();
    }

    @Override
    public View getAttributionView(Context ctx, ViewGroup viewGroup, LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.layer_attribution_google, viewGroup, false);
        return inflate;
    }

    @Override
    public String getTileURLString(long x, long y, int zoomLevel) {
        String baseURLString = getBaseURL();
        // Without a base URL there is no tile URL at all.
        if (baseURLString == null) {
            return null;
        }
        StringBuilder url = new StringBuilder(baseURLString);
        // The parameters are appended with no separator, so the base URL has to end where a query
        // parameter can start; tile (3, 5) at zoom 4 with language de adds x=3&y=5&z=4&hl=de.
        url.append(new StringBuilder("x=").append(x).append("&y=").append(y).append("&z=").append(zoomLevel).toString());
        if (this.localizeLabels) {
            url.append("&hl=" + this.language);
        }
        return url.toString();
    }

    @Override
    public boolean getUseAppInternalCacheDir() {
        return this.useAppInternalCacheDir;
    }

    @Override
    public String getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(String newUuid) {
        this.uuid = newUuid;
    }
}
