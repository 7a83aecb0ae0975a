/*
 * Serves one fixed out-of-bounds image for every tile that lies wholly outside a WGS84 box
 * supplied by subclasses through getVisibleBBox84. Each tile lookup (local path, cache hash,
 * download URL, load task) first asks isInBBox; tiles outside get the shared out-of-bounds path, a
 * single shared hash, no URL, and an asset-loading task once a context is stored. isInBBox turns
 * tile corners into latitude and longitude and tests them against the box, writing into scratch
 * fields that every call shares. A null box counts every tile as inside. The context comes from
 * init or initOfBoundsTile and is always stored as the application context.
 */
package com.miberen.mapapp;

import android.content.Context;

import com.miberen.mapapp.model.BBox84;

import unnamed.AssetBitmapLoadTask;
import unnamed.BoundingBox;
import unnamed.DefaultLayerParams;
import unnamed.ImageLoadTask;
import unnamed.ErrorCollector;
import unnamed.LoadTileRunnable;
import unnamed.OobTileCompanion;
import unnamed.PathValidator;
import unnamed.TileRequest;

/**
 * An abstract {@link TiledMapLayer} that provides "out of bounds" tiles for
 * every
 * tile outside the bounding box checked by the "isInBBox" method.
 */
public abstract class BoundedTiledMapLayer extends TiledMapLayer {

    public static final String TILE_OFBOUNDS = "tile_oob_256.png";

    public static final String TILE_OFBOUNDS_ALL_WHITE = "tile_oob_white_256.png";

    public static final String TILE_OFBOUNDS_ALL_BLACK = "tile_oob_black_256.png";

    public static final String TILE_OFBOUNDS_WHITE_MIBEREN = "tile_oob_miberen_sl_white.png";

    public static final OobTileCompanion Companion = new OobTileCompanion();

    /**
     * Converts between tile indices and latitude/longitude for the bounds tests; every conversion
     * passes in this layer's tile size.
     */
    private final PathValidator proj = new PathValidator();
    /**
     * Scratch output of getLatLon: index 0 holds latitude, index 1 longitude; each call overwrites
     * it.
     */
    private final double[] latLonReuse = new double[2];
    /**
     * Scratch box set to a tile's full extent for the final intersection test.
     */
    private final BBox84 reuseBBox = new BBox84();

    private Context ctx;
    private InitLocation initLocation;
    private BoundingBox visibleBBoxProj;

    /**
     * @param minZoom   the minimum zoom level
     * @param maxZoom   the maximum zoom level
     * @param name      the name of the map layer to display
     * @param urlString the URL or template of the URL to fetch map tiles
     * @see TiledMapLayer#TiledMapLayer(int, String, String, int, boolean, boolean)
     */
    public BoundedTiledMapLayer(int minZoom, int maxZoom, String name, String urlString) {
        // The superclass takes its arguments in a different order (minZoom, name, url, maxZoom),
        // so maxZoom goes fourth here.
        super(minZoom, name, urlString, maxZoom, true, false);
    }

    public BoundedTiledMapLayer(String oobTileAssetName) {
        setOobTileAssetName(oobTileAssetName);
    }

    /**
     * Constructor with
     * <code>oobTileAssetName</code> set to TILE_OFBOUNDS.
     */
    public BoundedTiledMapLayer() {
        this(TILE_OFBOUNDS);
    }

    public final Context getCtx() {
        return ctx;
    }

    public final void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Returns a {@link BBox84} if set.
     */
    public abstract BBox84 getVisibleBBox84();

    /**
     * Set a {@link BBox84}. Layers with a fixed box ignore it.
     */
    public void setVisibleBBox84(BBox84 bBox) {
    }


    public InitLocation getInitLocation() {
        return this.initLocation;
    }

    public void setInitLocation(InitLocation initLocation) {
        this.initLocation = initLocation;
    }

    public final void initOfBoundsTile(Context ctx) {
        // Keeping the application context stops the layer from holding a shorter-lived Activity
        // context.
        this.ctx = ctx.getApplicationContext();
    }

    @Override
    public LoadTileRunnable createLoadMapTileFromFileSystemRunnable(TileRequest tile) {
        // The out-of-bounds asset is used only when the layer is initialized, the tile is outside
        // the box and a context is set; otherwise the normal image task loads the tile.
        return isInitialized() && !isInBBox(tile.x, tile.y, tile.zoom) ? (this.ctx != null ? new AssetBitmapLoadTask(this.ctx, tile, getOobTileAssetName()) : new ImageLoadTask(tile))
                : new ImageLoadTask(tile);
    }

    @Override
    public String getLocalName(long tileX, long tileY, int zoom) {
        // All outside tiles resolve to one local path, so a single image serves them.
        return !this.isInBBox(tileX, tileY, zoom) ? this.getOobPath() : super.getLocalName(tileX, tileY, zoom);
    }

    @Override
    public String getTileHash(long tileX, long tileY, int zoom) {
        // Outside tiles share one hash, the cache name plus "oob" (a cache name "base" gives
        // "baseoob", no cache name gives "oob"), so they occupy one cache entry.
        if (!this.isInBBox(tileX, tileY, zoom)) {
            StringBuilder builder = new StringBuilder();
            if (this.getLocalCacheName() != null) {
                builder.append(this.getLocalCacheName());
            }
            return builder.append("oob").toString();
        } else {
            return super.getTileHash(tileX, tileY, zoom);
        }
    }

    @Override
    public String getTileURLString(long tileX, long tileY, int zoom) {
        // Outside tiles get no URL, so they are never fetched from the tile source.
        return !this.isInBBox(tileX, tileY, zoom) ? null : super.getTileURLString(tileX, tileY, zoom);
    }

    public boolean isInBBox(long tileX, long tileY, int zoom) {
        BBox84 visibleBBox84 = this.getVisibleBBox84();
        // With no box every tile is treated as inside.
        return visibleBBox84 == null || this.isInBBox(visibleBBox84, tileX, tileY, zoom);
    }

    public final boolean isInBBox(BBox84 bBox, long tileX, long tileY, int zoom) {
        // Tests the corner at (tileX, tileY), then the opposite corner at (tileX+1, tileY+1), then
        // the two mixed corners; any corner inside the box returns true at once.
        this.getLatLon(tileX, tileY, zoom, this.latLonReuse);
        if (bBox.contains(this.latLonReuse[0], this.latLonReuse[1])) {
            return true;
        }
        double lat1 = this.latLonReuse[0];
        double lon1 = this.latLonReuse[1];
        this.getLatLon(tileX + (long) 1, tileY + (long) 1, zoom, this.latLonReuse);
        if (bBox.contains(this.latLonReuse[0], this.latLonReuse[1])) {
            return true;
        }
        double lat2 = this.latLonReuse[0];
        if (bBox.contains(lat2, lon1)) {
            return true;
        }
        double lon2 = this.latLonReuse[1];
        if (bBox.contains(lat1, lon2)) {
            return true;
        }
        // No corner fell inside, but a box smaller than the tile can still lie within it; at a low
        // zoom a small box touches no corner, and only this intersection test finds it.
        this.reuseBBox.set(lat1, lon2, lat2, lon1);
        return bBox.intersects(this.reuseBBox);
    }

    /**
     * Runs the same corner-then-extent sequence as isInBBox, checking every box at each step
     * before the next corner; with no boxes it returns false, unlike a null box in isInBBox.
     */
    public final boolean isInOneOfTheBBoxes(long tileX, long tileY, int zoom, BBox84... bBoxes) {
        this.getLatLon(tileX, tileY, zoom, this.latLonReuse);
        BBox84[] boxes = bBoxes;
        int count = bBoxes.length;

        int index;
        BBox84 box;
        for (index = 0; index < count; ++index) {
            box = boxes[index];
            if (box.contains(this.latLonReuse[0], this.latLonReuse[1])) {
                return true;
            }
        }

        double lat1 = this.latLonReuse[0];
        double lon1 = this.latLonReuse[1];
        this.getLatLon(tileX + (long) 1, tileY + (long) 1, zoom, this.latLonReuse);

        for (index = 0; index < count; ++index) {
            box = boxes[index];
            if (box.contains(this.latLonReuse[0], this.latLonReuse[1])) {
                return true;
            }
        }

        double lat2 = this.latLonReuse[0];

        for (index = 0; index < count; ++index) {
            box = boxes[index];
            if (box.contains(lat2, lon1)) {
                return true;
            }
        }

        double lon2 = this.latLonReuse[1];

        for (index = 0; index < count; ++index) {
            box = boxes[index];
            if (box.contains(lat1, lon2)) {
                return true;
            }
        }

        this.reuseBBox.set(lat1, lon2, lat2, lon1);

        for (index = 0; index < count; ++index) {
            box = boxes[index];
            if (box.intersects(this.reuseBBox)) {
                return true;
            }
        }

        return false;
    }

    public final void getLatLon(long tileX, long tileY, int zoom, double[] latLonOut) {
        // The latitude comes from the tile row and the longitude from the tile column, both at the
        // edge given by the index.
        latLonOut[0] = this.proj.tileYToLat(zoom, this.getTileSize(), tileY);
        latLonOut[1] = this.proj.tileXToLon(zoom, this.getTileSize(), tileX);
    }

    public boolean isLatLonInBBox(double lat, double lon, int zoom) {
        long tileX = PathValidator.lonToTileX(this.proj, lon, zoom, this.getTileSize());
        double pixelY = this.proj.latToTileY(zoom, this.getTileSize(), lat);
        // Row is pixel Y over tile size, clamped to 0 .. 2^zoom - 1 and truncated below; at zoom 3
        // a value of 9.4 becomes 7 and -0.2 becomes 0.
        double tileY = Math.min(Math.max(pixelY / (double) this.getTileSize(), 0.0D), Math.pow(2.0D, zoom) - 1.0D);
        return this.isInBBox(tileX, (long) tileY, zoom);
    }


    public BoundingBox getVisibleBBoxProj() {
        return this.visibleBBoxProj;
    }


    public BBox84 getInitialBBox() {
        // With no visible box the initial view is the whole world.
        BBox84 bBox = this.getVisibleBBox84();
        if (bBox == null) {
            bBox = BBox84.WORLD;
        }

        return bBox;
    }

    public BoundingBox getInitialBBoxProj() {
        return this.getVisibleBBoxProj();
    }

    @Override
    public void init(Context ctx, DefaultLayerParams params, ErrorCollector async) {
        // The superclass init runs first; storing the context afterwards is what turns on asset
        // out-of-bounds tiles in the load task.
        super.init(ctx, params, async);
        this.ctx = ctx.getApplicationContext();
    }
}
