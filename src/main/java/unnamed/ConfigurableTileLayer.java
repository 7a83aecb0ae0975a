/*
 * Map tile layer whose behaviour depends on variant. Variant 0 builds tile URLs from a base-URL
 * template through a "zyx" URL builder and shows a fixed attribution layout. Every other variant
 * takes URLs from the superclass, appends the image extension and shows an HTML attribution link.
 * The constructor sends its three string arguments to different superclass slots and to uuid,
 * depending on whether variant is 1. For variant 0, getTileURLString returns null until source is
 * set, which reload does when the base URL is non-null.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberen.germany.R;
import com.miberen.mapapp.TileUrlBuilderFactory;

public abstract class ConfigurableTileLayer extends AtlasTiledMapLayer {
    public String uuid;
    public final int variant;

    public ConfigurableTileLayer(int id, String label, String extOrUrl, String urlOrUuid, String uuidOrOption, int variant) {
        // With variant 1 the superclass receives ".png", 18, true, true, extOrUrl and
        // uuidOrOption. Otherwise it receives extOrUrl, 19, true, false, urlOrUuid and null.
        super(id, label, variant == 1 ? ".png" : extOrUrl, variant == 1 ? 18 : 19, true, variant == 1, variant == 1 ? extOrUrl : urlOrUuid, variant == 1 ? uuidOrOption : null);
        this.variant = variant;
        this.uuid = variant == 1 ? urlOrUuid : uuidOrOption;
        if (variant == 1) {
            setMinZoomLevel(6);
        } else {
            setHttpsRetrieveSSLTrustAll(false);
            setCacheable(false);
        }
    }

    @Override
    public void reload() {
        switch (this.variant) {
            case 0:
                String tmpl = getBaseURL();
                // A null base URL leaves any existing source in place.
                if (tmpl != null) {
                    this.source = TileUrlBuilderFactory.create("zyx", tmpl);
                }
                break;
            default:
                super.reload();
                break;
        }
    }

    @Override
    public View getAttributionView(Context ctx, ViewGroup parent, LayoutInflater inflater) {
        switch (this.variant) {
            case 0:
                return inflater.inflate(R.layout.layer_attribution_esri, parent, false);
            default:
                View view2 = inflater.inflate(R.layout.map_attribution, parent, false);
                TextView tvAttribution = (TextView) view2.findViewById(R.id.tv_attribution);
                Spanned attribution = Html.fromHtml("<a href=\"https://cycling.waymarkedtrails.org/help/legal\">\u00a9waymarkedtrails.org, OpenStreetMap contributors, CC by-SA 3.0</a>", Html.FROM_HTML_MODE_COMPACT);
                tvAttribution.setText(attribution);
                ((TextView) view2.findViewById(R.id.tv_terms)).setVisibility(View.GONE);
                return view2;
        }
    }

    @Override
    public String getTileURLString(long tx, long ty, int zl) {
        switch (this.variant) {
            case 0:
                MapTileSource mapTileSource = this.source;
                if (mapTileSource != null) {
                    return mapTileSource.getTileUrl(tx, ty, zl);
                }
                return null;
            default:
                // The superclass URL is returned with getImgFileExt appended; a null URL from the
                // superclass stays null.
                String url = super.getTileURLString(tx, ty, zl);
                if (url != null) {
                    return url + getImgFileExt();
                }
                return null;
        }
    }

    @Override
    public String getUuid() {
        switch (this.variant) {
            case 0:
                return this.uuid;
            default:
                return this.uuid;
        }
    }

    @Override
    public void setUuid(String s) {
        switch (this.variant) {
            case 0:
                this.uuid = s;
                break;
            default:
                this.uuid = s;
                break;
        }
    }
}
