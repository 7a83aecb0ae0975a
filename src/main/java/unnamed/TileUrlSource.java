/*
 * Builds map tile URLs from x, y and zoom in one of four layouts chosen by type: query parameters,
 * a zoom/x/y path, a template with placeholders, or a zoom/y/x path. The three-argument
 * constructor serves the fixed layouts, while the one-argument constructor always creates the
 * template layout.
 */
package unnamed;

import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;

public final class TileUrlSource extends UrlBuilder {
    public final int type;
    public final String providerName;

    public TileUrlSource(int type, String urlPattern, String suffix) {
        // Path layouts (type 1 and z/y/x) get a trailing slash, so path segments can be appended directly.
        super(type != 0 && type != 2 && !StringsKt.endsWith(urlPattern, "/", false) ? urlPattern + "/" : urlPattern, suffix);

        this.type = type;
        // Type 1 is "osm", 3 is "zyx", and every other type from this constructor, including 0 and
        // 2, is "google".
        switch (this.type) {
            case 1: {
                this.providerName = "osm";
                break;
            }

            case 3: {
                this.providerName = "zyx";
                break;
            }

            default: {
                this.providerName = "google";
            }
        }
    }

    public TileUrlSource(String urlPattern) {
        super(urlPattern, null);

        this.type = 2;
        this.providerName = "pattern";
    }

    @NotNull
    @Override
    public String getProviderName() {
        // All branches return the same field, so the result depends only on the constructor used.
        switch (this.type) {
            case 0:
                return this.providerName;

            case 1:
                return this.providerName;

            case 2:
                return this.providerName;

            default:
                return this.providerName;
        }
    }

    @NotNull
    @Override
    public String buildUrl(long x, long y, int zoom) {
        switch (this.type) {
            case 0: {
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(this.baseUrl);

                // Parameters follow the base directly with no separator, so base "tiles?" with x
                // 3, y 4 and zoom 5 gives "tiles?x=3&y=4&z=5".
                urlBuilder.append("x=" + x);
                urlBuilder.append("&y=" + y);
                urlBuilder.append("&z=" + zoom);

                if (this.suffix != null) {
                    urlBuilder.append(this.suffix);
                }
                return urlBuilder.toString();
            }

            case 1: {
                StringBuilder urlBuilder = new StringBuilder(this.baseUrl);
                // E.g. base "tiles/" with zoom 5, x 3 and y 4 gives "tiles/5/3/4" before any
                // suffix.
                urlBuilder.append(zoom).append("/").append(x).append("/").append(y);

                if (this.suffix != null) {
                    urlBuilder.append(this.suffix);
                }
                return urlBuilder.toString();
            }

            case 2: {
                // Replaces every "{z}", "{x}" and "{y}" case-sensitively; the suffix is not
                // applied in this layout.
                return StringsKt.replace(
                        StringsKt.replace(
                                StringsKt.replace(this.baseUrl, "{z}", String.valueOf(zoom), false),
                                "{x}", String.valueOf(x), false),
                        "{y}", String.valueOf(y), false);
            }

            default: {
                StringBuilder urlBuilder = new StringBuilder(this.baseUrl);
                // Same as type 1 but with y before x, giving "tiles/5/4/3" for the same inputs.
                urlBuilder.append(zoom).append("/").append(y).append("/").append(x);

                if (this.suffix != null) {
                    urlBuilder.append(this.suffix);
                }
                return urlBuilder.toString();
            }
        }
    }
}
