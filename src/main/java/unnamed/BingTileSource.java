/*
 * Builds tile URLs from the base URL, a quadkey derived from tile x, y and zoom, and an optional
 * query string. The query is built once in the constructor. When asked, the constructor adds the
 * default locale's language and country to it. getName and getMaxZoom return fixed values.
 */
package unnamed;

import java.util.Locale;

public final class BingTileSource extends UrlBuilder {
    public final String query;
    public final int maxZoom;
    public final String name;

    public BingTileSource(String url, String queryString, boolean appendLocale) {
        super(url, queryString);
        url.getClass();
        StringBuilder sb = new StringBuilder();
        if (queryString != null) {
            sb.append(queryString);
        }
        if (appendLocale) {
            Locale locale = Locale.getDefault();
            // Starts a new query with '?' or extends the caller's query with '&'.
            sb.append(queryString == null ? '?' : '&');
            sb.append("");
            sb.append(locale.getLanguage());
            sb.append('-');
            sb.append(locale.getCountry());
        }
        // An empty builder gives a null query, so getTileUrl appends nothing after the quadkey.
        this.query = sb.length() > 0 ? sb.toString() : null;
        this.maxZoom = 1;
        this.name = "bing";
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getTileUrl(long x, long y, int z) {
        // Builds the quadkey: one digit per zoom level from the x and y bits.
        StringBuilder builder = new StringBuilder();
        // A zoom of 0 or less gives an empty quadkey.
        int level = z;
        while (level > 0) {
            // Bits are walked from level z down to 1. For z=2, x=1, y=2: at level 2 the mask is 2,
            // the x bit is clear and the y bit is set, giving '2'. At level 1 the mask is 1 and
            // the x bit is set, giving '1'. The quadkey is "21".
            long mask = 1L << (level - 1);
            int digit = 48;
            if ((x & mask) != 0) {
                digit = 48 + 1;
            }
            if ((mask & y) != 0) {
                // The x bit adds 1 and the y bit adds 2 to '0', so each digit is '0' to '3'.
                digit = (char) (digit + 2);
            }
            builder.append((char) digit);
            level--;
        }
        String quadKey = builder.toString();

        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(quadKey);

        if (query != null) {
            sb.append(query);
        }

        return sb.toString();
    }

    @Override
    public final int getMaxZoom() {
        return this.maxZoom;
    }
}
