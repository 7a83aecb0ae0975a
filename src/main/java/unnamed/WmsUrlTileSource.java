/*
 * Builds WMS GetMap request URLs for map tiles. The constructor checks the configuration,
 * assembles a fixed query prefix from the configured parameter list, CRS and format, and picks a
 * projection from the configuration or from the CRS code. For each tile, buildUrl computes the
 * tile's bounding box in that projection and writes it into the shared bbox field. It then appends
 * BBOX, WIDTH, HEIGHT and any extra parameters to the prefix.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;
import kotlin.text.StringsKt;

public class WmsUrlTileSource implements MapTileSource {
    /**
     * A full parameter list in an order different from TILE_PARAMS; it adds Exceptions and
     * Transparent.
     */
    public static final WmsParam[] DEFAULT_PARAMS = {
        WmsParam.Service,
        WmsParam.Request,
        WmsParam.Version,
        WmsParam.SRS,
        WmsParam.Layers,
        WmsParam.Styles,
        WmsParam.Exceptions,
        WmsParam.Format,
        WmsParam.Transparent
    };

    /**
     * When config.items equals exactly this order, the base URL only gets a trailing '&' added,
     * never a '?'.
     */
    public static final WmsParam[] TILE_PARAMS = {WmsParam.Layers, WmsParam.Format, WmsParam.Service, WmsParam.Version, WmsParam.Request, WmsParam.Styles, WmsParam.SRS};
    public final String baseUrl;
    public final String serviceType;

    public final TileSourceParams config;
    public int mapIndex;

    public final ActionCallbackHandler boxFormatter;
    public final TileBoundsCalculator tileCalculator;
    public final BoundingBox bbox;

    public final Projection projection;

    /**
     * Throws IllegalArgumentException for a blank base URL or a blank image format. It also throws
     * for a CRS outside the Web Mercator codes when no projection is configured.
     */
    public WmsUrlTileSource(TileSourceParams config) {
        super();
        this.config = config;
        String description = config.description;
        this.boxFormatter = new ActionCallbackHandler(6);
        this.tileCalculator = new TileBoundsCalculator();
        this.serviceType = "WMS";
        this.bbox = new BoundingBox();
        LazyValueProvider lazyImpl = new LazyValueProvider(29);
        kotlin.Lazy synch = kotlin.LazyKt.lazy(lazyImpl);
        String wmsServiceUrl = config.baseUrl;
        if(StringsKt.isBlank(wmsServiceUrl)) {
            throw new IllegalArgumentException("service base must not be blank !!");
        } else if(StringsKt.isBlank(description)) {
            throw new IllegalArgumentException("image format must be given !!");
        } else {
            // Without a configured projection, only the listed Web Mercator codes and 432623857
            // pass. For example, 4326 or 3395 throw here even though a projection for each is
            // chosen further down.
            Projection mapProj = config.listener;
            if(mapProj == null) {
                kotlin.Lazy lazy = Proj4Converter.crsCache;
                int crsCode = config.code;
                switch(crsCode) {
                    case 3785:
                    case 3857:
                    case 41001:
                    case 54004:
                    case 102113:
                    case 900913:
                        break;
                    default:
                        if(crsCode != 432623857) {
                            throw new IllegalArgumentException("For CRS != 3857 a map tile projection must be given !!");
                        }
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append(wmsServiceUrl);
            if(Arrays.equals(config.items, TILE_PARAMS)) {
                if(!StringsKt.endsWith(wmsServiceUrl, "&", false)) {
                    sb.append("&");
                }
            } else if(!StringsKt.endsWith(wmsServiceUrl, "?", false) && !StringsKt.endsWith(wmsServiceUrl, "&", false)) {
                if(!StringsKt.contains(wmsServiceUrl, "?", false)) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
            }

            CrsKind wmsCrsKind;
            int crsCode;
            WmsParam[] wmsParam = config.items;
            // Parameters are written in the configured order. The separator for index 0 comes from
            // the step above, since appendSeparator writes nothing for it.
            for(int i = 0; i < wmsParam.length; ++i) {
                switch(wmsParam[i].ordinal()) {
                    case 0:
                        appendSeparator(i, sb);
                        sb.append("LAYERS=" + config.encodedQuery);
                        break;
                    case 1:
                        appendSeparator(i, sb);
                        sb.append("FORMAT=" + description);
                        break;
                    case 2:
                        // Matches case-insensitively against everything built so far, base URL
                        // included, so a SERVICE=WMS already in the base is not written twice.
                        String murl = sb.toString().toLowerCase(Locale.ROOT);
                        boolean contains = StringsKt.contains(murl, "service=wms", false);
                        if(!contains) {
                            appendSeparator(i, sb);
                            sb.append("SERVICE=WMS");
                        }
                        break;
                    case 3:
                        appendSeparator(i, sb);
                        // VERSION comes from the CRS kind, while STYLES below takes
                        // config.version.
                        sb.append("VERSION=" + config.type.version);
                        break;
                    case 4:
                        appendSeparator(i, sb);
                        sb.append("REQUEST=GetMap");
                        break;
                    case 5:
                        appendSeparator(i, sb);
                        sb.append("STYLES=" + config.version);
                        break;
                    case 6:
                        appendSeparator(i, sb);
                        wmsCrsKind = this.config.type;
                        // CRS kind ordinal 0 writes the SRS key and ordinal 1 the CRS key; any
                        // other kind throws.
                        switch(wmsCrsKind.ordinal()) {
                            case 0:
                                sb.append("SRS=");
                                break;
                            case 1:
                                sb.append("CRS=");
                                break;
                            default:
                                ThrowHelpers.throwUnsupported();
                                throw null;
                        }

                        crsCode = this.config.code;
                        switch(crsCode) {
                            case 3857:
                                sb.append("EPSG:3857");
                                // continue goes straight to the next parameter, with the same
                                // effect as break here.
                                continue;
                            case 4326:
                            case 432623857:
                                // Both 4326 codes write CRS:84 when the WmsSwitchMap entry for the
                                // kind is 2, and EPSG:4326 otherwise.
                                switch(WmsSwitchMap.$SwitchMap$unnamed$WmsParam[wmsCrsKind.ordinal()]) {
                                    case 2:
                                        sb.append("CRS:84");
                                        continue;
                                    default:
                                        sb.append("EPSG:4326");
                                        continue;
                                }
                            case 102100:
                                sb.append("EPSG:102100");
                                continue;
                            case 102113:
                                sb.append("EPSG:102113");
                                continue;
                            case 900913:
                                sb.append("EPSG:900913");
                                continue;
                            default:
                                // Any other code is written as is; for example, 3395 gives
                                // EPSG:3395.
                                sb.append("EPSG:" + crsCode);
                                continue;
                        }
                    case 7:
                        break;
                    case 8:
                        // The transparent parameter is written only when config.loaded is
                        // set; otherwise it is left out entirely.
                        if(config.loaded) {
                            appendSeparator(i, sb);
                            sb.append("transparent=TRUE");
                        }
                        break;
                    default:
                        ThrowHelpers.throwUnsupported();
                        throw null;
                }
            }

            // The finished prefix holds every query parameter except the per-tile BBOX, WIDTH and
            // HEIGHT.
            this.baseUrl = sb.toString();
            mapProj = this.config.listener;
            Projection callback;
            // With no configured projection, one is picked from the code. 3395 gets a custom
            // projection over a square box symmetric about the origin. The Web Mercator codes and
            // 432623857 get a Web Mercator projection, and 4326 an equirectangular one.
            if(mapProj == null) {
                crsCode = this.config.code;
                switch(crsCode) {
                    case 3395:
                        callback = new CustomProjection(3395, new BoundingBox(-2.0037508342789244E07, 2.0037508342789244E07, 2.0037508342789244E07, -2.0037508342789244E07, 3395));
                        break;
                    case 432623857:
                        callback = new WebMercatorProjection();
                        break;
                    default:
                        switch(crsCode) {
                            case 3785:
                            case 3857:
                            case 41001:
                            case 54004:
                            case 102113:
                            case 900913:
                                callback = new WebMercatorProjection();
                                break;
                            case 4326:
                                callback = new EquirectangularProjection();
                                break;
                            default:
                                callback = null;
                        }
                }

                if(callback == null) {
                    throw new IllegalStateException("No projection found for " + crsCode);
                }
            } else {
                callback = mapProj;
            }

            this.projection = callback;
        }
    }

    /**
     * Writes nothing for index 0. Otherwise it writes '?' if the builder holds no '?' yet, else
     * '&'. Example: with the base already ending in '?', the parameter at index 1 is preceded by
     * '&', giving '?SERVICE=WMS&LAYERS=...'.
     */
    public static void appendSeparator(int index, StringBuilder sb) {
        if(index <= 0) {
            return;
        }

        if(sb.indexOf("?") == -1) {
            sb.append("?");
            return;
        }
        sb.append("&");
    }

    @Override
    public final String getBaseUrl() {
        // Returns the configured service URL, not the assembled prefix kept in baseUrl.
        return this.config.baseUrl;
    }

    /**
     * No border and no offset are applied, whatever the map index.
     */
    @Override
    public final int getBorderWidth(int mapIndex) {
        return 0;
    }

    @Override
    public String getExtraParams() {
        return this.config.label;
    }

    @Override
    public final int getOffset(int mapIndex) {
        return 0;
    }

    @Override
    public String getServiceType() {
        return this.serviceType;
    }

    @Override
    public String getTileUrl(long pX, long pY, int tileZoom) {
        TileSourceParams tileSourceParams = this.config;
        // Tiles are square: maxSize is used for both width and height.
        return this.buildUrl(pX, pY, tileZoom, tileSourceParams.maxSize, tileSourceParams.maxSize);
    }

    @Override
    public final int getMapIndex() {
        return this.mapIndex;
    }

    public final String buildUrl(long tileX, long tileY, int tileZoom, int wTile, int hTile) {
        TileSourceParams config = this.config;
        BoundingBox bbox = this.bbox;
        TileBoundsCalculator tileCalculator = this.tileCalculator;
        Projection projection = this.projection;
        int crsCode = config.code;
        int mapTileSize = config.maxSize;
        if(crsCode == 432623857) {
            // the bounding box is spanned by the corners of this tile and the next diagonal one
            DoublePoint ptLL = tileCalculator.lowerLeft;
            DoublePoint ptTR = tileCalculator.upperRight;
            projection.tileToLatLon(tileX, tileY, tileZoom, mapTileSize, ptLL);
            projection.tileToLatLon(tileX + 1L, tileY + 1L, tileZoom, mapTileSize, ptTR);
            bbox.minX = ptLL.x;
            bbox.minY = ptLL.y;
            bbox.maxX = ptTR.x;
            bbox.maxY = ptTR.y;
        } else {
            // Other codes let the tile calculator fill the shared bbox from the projection and
            // tile size.
            tileCalculator.calculate(tileX, tileY, tileZoom, projection, bbox, mapTileSize);
        }

        StringBuilder sb = new StringBuilder();
        // bbox2 is the same object filled above, so it now holds this tile's bounds; the field is
        // overwritten on every call.
        BoundingBox bbox2 = this.bbox;
        sb.append(this.baseUrl);
        sb.append("&BBOX=");
        sb.append(this.boxFormatter.formatBBoxOrder(bbox2, config.category));
        sb.append("&WIDTH=" + wTile + "&HEIGHT=" + hTile);
        // Extra parameters are appended directly after the HEIGHT value, so any separator must be
        // inside the string itself. getExtraParams is called twice here.
        if(this.getExtraParams() != null) {
            sb.append(this.getExtraParams());
        }

        return sb.toString();
    }
}
