/*
 * Renders one map tile into an offscreen bitmap and copies it to the screen canvas. updateTile
 * must run first: it wraps the tile indices into the zoom level's range, builds the base,
 * supplemental and overlay requests, resets the progress flags and clears the bitmap to white.
 * Each draw then asks the TaskQueue for cached bitmaps and layers what is ready: the base, then
 * the fade-in of a pending base bitmap, then the overlay. baseDrawn and overlayDrawn keep finished
 * layers from being drawn again, and a layer not yet cached keeps its flag false so a later draw
 * retries it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.miberen.mapapp.BoundedTiledMapLayer;
import com.miberen.mapapp.TiledMapLayer;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class TileDrawer {

    /**
     * Paint for the overlay bitmap; each overlay draw overwrites its alpha.
     */
    public final Paint paint;
    public final TaskQueue tileProvider;
    public final TiledMapLayer baseLayer;
    public final TiledMapLayer overlayLayer;
    public final boolean fadeEnabled;
    /**
     * Overlay opacity when the overlay was last drawn, starting at 100. draw compares it with the
     * layer's current opacity to detect a change.
     */
    public float opacity;
    public ArrayList<Object> overlays;
    /**
     * Square offscreen bitmap sized to the base layer's tiles. It is RGB_565, so it has no alpha
     * channel, and all layers are composed into it through canvas.
     */
    public final Bitmap tileBitmap;
    public final Canvas canvas;
    /**
     * Request for the wrapped base tile. updateTile sets it, and getBaseTile throws while it is
     * still null.
     */
    public TileRequest baseTile;
    public TileRequest overlayBaseTile;
    public TileRequest overlayTile;
    /**
     * Base bitmap waiting to fade in; lastUpdated holds the fade's start time. Used only when
     * fadeEnabled.
     */
    public Bitmap pendingBitmap;
    public long lastUpdated;
    public Paint fadePaint;
    public final Matrix matrix;

    /**
     * Tile indices as passed to updateTile, before wrapping. equals compares these as well as the
     * wrapped base tile.
     */
    public long tileX;
    public long tileY;

    public int quadrant;

    /**
     * Set together with pendingBitmap when a fade starts, and cleared when the fade completes.
     */
    public boolean drawn;
    /**
     * Set while the drawer holds a tile of the current frame (TiledLayerCache).
     */
    public boolean visited;
    /**
     * Set once anything is drawn into the bitmap. Only updateTile clears it, so from then on every
     * draw call copies the bitmap to the target canvas.
     */
    public boolean needsRedraw;
    public boolean overlayPending;
    public boolean baseDrawn;
    public boolean overlayDrawn;
    /**
     * -1 means the hash must be recomputed.
     */
    public int hashCodeCache = -1;
    /**
     * Created on first use and shared by the dashed border and the error text, which reconfigure
     * it in turn.
     */
    public final Lazy paintHolder = LazyKt.lazy(new ConstantFactory(21));

    public TileDrawer(TiledLayerCache cache, Paint paint, TaskQueue tileProvider, TiledMapLayer baseLayer, TiledMapLayer overlayLayer, boolean fadeEnabled, ArrayList overlays) {
        this.paint = paint;
        this.tileProvider = tileProvider;
        this.baseLayer = baseLayer;
        this.overlayLayer = overlayLayer;
        this.fadeEnabled = fadeEnabled;
        this.opacity = 100.0f;
        Matrix matrix = new Matrix();
        this.matrix = matrix;

        if (overlays != null && !overlays.isEmpty()) {
            this.overlays = new ArrayList<>();
            Iterator iterator = overlays.iterator();
            if (iterator.hasNext()) {
                // Any overlay entry ends in a NullPointerException here: extra overlay layers are
                // not drawn in this version, and the list TiledLayerCache passes stays empty.
                iterator.next();
                throw null;
            }
        }

        int tileSize = baseLayer.getTileSize();
        Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.RGB_565);
        this.tileBitmap = bitmap;
        this.canvas = new Canvas(bitmap);
        // Only fading drawers get a fade paint, which is why draw checks it for null.
        if (fadeEnabled) this.fadePaint = new Paint();
    }

    /**
     * Wraps a tile index into [0, nrTiles) so tiles repeat. With 8 tiles, 9 becomes 1, -1 becomes
     * (-1 + 8) % 8 = 7, and -8 becomes 0. Indices already in range, and any index when nrTiles is
     * 0, come back unchanged.
     */
    public static long wrapTileIndex(int nrTiles, long tileIndex) {
        if (nrTiles != 0) {
            long nrT = nrTiles;
            if (tileIndex >= nrT) {
                return tileIndex % nrT;
            }
            if (tileIndex < 0L) {
                // Java's % keeps the sign of the dividend, so adding nrT and taking the remainder
                // again turns a negative remainder into an index in range.
                return (tileIndex % nrT + nrT) % nrT;
            }
        }
        return tileIndex;
    }

    public final void draw(Context ctx, Canvas canvas, Paint paint) {
        TiledMapLayer overlayLayer = this.overlayLayer;
        // True only when an overlay was already drawn at a different opacity. That overlay is
        // blended into the bitmap, so the base has to be drawn again before the overlay is
        // redrawn.
        boolean overlayOpacityChanged = overlayLayer != null && overlayDrawn && overlayLayer.getOpacity() != opacity;
        TiledMapLayer baseLayer = this.baseLayer;
        TaskQueue tileProvider = this.tileProvider;
        Canvas tileCanvas = this.canvas;

        if (!baseDrawn || overlayOpacityChanged) {
            TileResult result = toResult(tileProvider.createRequest(ctx, getBaseTile()));
            if (result != null) {
                Bitmap bitmap = result.bitmap;
                if (bitmap != null) {
                    if (!fadeEnabled) {
                        // The bitmap has no alpha channel, so this white fill stops earlier pixels
                        // from showing through the base layer.
                        if (getBaseTile().layer.getClearBackground()) {
                            tileCanvas.drawARGB(255, 255, 255, 255);
                        }

                        // draw the base bitmap
                        tileCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);

                        // draw the supplemental overlay of the base layer on top
                        TileRequest overlayBaseTile = this.overlayBaseTile;
                        // With a supplemental overlay, the base counts as drawn only once that
                        // overlay's bitmap is cached too. Until then baseDrawn stays false, and
                        // the next draw redraws the base and tries again.
                        if (overlayBaseTile != null) {
                            TileResult overlayResult = toResult(tileProvider.createRequest(ctx, overlayBaseTile));
                            if (overlayResult != null) {
                                Bitmap overlayBitmap = overlayResult.bitmap;
                                if (overlayBitmap != null) {
                                    tileCanvas.drawBitmap(overlayBitmap, 0.0F, 0.0F, null);
                                    baseDrawn = true;
                                    needsRedraw = true;
                                }
                            }
                        } else {
                            baseDrawn = true;
                            needsRedraw = true;
                        }
                    } else {
                        // Fading path: the bitmap is not drawn here. It is kept as pending with
                        // its start time, and the fade block below blends it in over later frames.
                        long now = System.currentTimeMillis();
                        pendingBitmap = bitmap;
                        lastUpdated = now;
                        drawn = true;
                        needsRedraw = true;
                        baseDrawn = true;
                    }
                } else if (baseLayer.getDisplayErrorLevel() != DisplayErrorLevel.None) {
                    tileCanvas.drawARGB(255, 204, 51, 51);

                    // The border sits 10 pixels inside a 256-pixel square, running from 10 to 246
                    // on both axes.
                    RectF rect = new RectF(10.0F, 10.0F, 246.0F, 246.0F);
                    Paint errorPaint = (Paint) paintHolder.getValue();
                    errorPaint.setColor(Color.parseColor("#ff999999"));
                    errorPaint.setStyle(Paint.Style.STROKE);
                    errorPaint.setStrokeWidth(3.0F);
                    // Dashes of 4.944 on and 3.056 off make an 8-pixel pattern.
                    errorPaint.setPathEffect(new DashPathEffect(new float[]{4.944F, 3.056F}, 0.0F));
                    tileCanvas.drawRoundRect(rect, 10.0F, 10.0F, (Paint) paintHolder.getValue());

                    switch (result.status) {
                        case ERROR: {
                            Paint textPaint = (Paint) paintHolder.getValue();
                            textPaint.setStrokeWidth(1.0F);
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setColor(Color.BLACK);
                            textPaint.setPathEffect(null);
                            // The text is placed at the tile centre, 128, and lowered by one text
                            // size.
                            tileCanvas.drawText(String.valueOf(result.error), 128.0F,
                                    ((Paint) paintHolder.getValue()).getTextSize() + 128.0F,
                                    (Paint) paintHolder.getValue());
                            break;
                        }
                        default:
                            break;
                    }
                    baseDrawn = true;
                    needsRedraw = true;
                }
            }
        }

        if (fadeEnabled) {
            Bitmap pending = this.pendingBitmap;
            if (pending != null && !pending.isRecycled() && baseDrawn && drawn) {
                // Fade progress over 650 ms, capped at 1. After 325 ms it is 0.5, which gives a
                // paint alpha of 127.
                float alpha = Math.min(1.0F, (System.currentTimeMillis() - lastUpdated) / 650.0F);

                // Fade complete: the pending bitmap is drawn opaque and dropped. overlayDrawn is
                // cleared because the opaque base covered the overlay, so the overlay is drawn
                // again below.
                if (!(alpha < 1.0F)) {
                    tileCanvas.drawBitmap(pending, 0.0F, 0.0F, null);
                    pendingBitmap = null;
                    drawn = false;
                    overlayDrawn = false;
                    needsRedraw = true;
                } else {
                    int fadeAlpha = (int) (alpha * 255.0F);
                    Paint fadePaint = this.fadePaint;
                    if (fadePaint != null) {
                        fadePaint.setAlpha(fadeAlpha);
                    }
                    // Each frame blends the pending bitmap at a higher alpha over what the bitmap
                    // already holds; with a null fadePaint it is drawn without blending.
                    tileCanvas.drawBitmap(pending, 0.0F, 0.0F, fadePaint);
                }
            }
        }

        // drawing the overlay tile
        TileRequest overlayTile = this.overlayTile;

        // The overlay waits for the base because it is blended on top of it. It is drawn once per
        // tile unless its opacity changes.
        if (baseDrawn && overlayLayer != null && overlayLayer.isReady() && overlayTile != null && (!overlayDrawn || overlayOpacityChanged)) {
            TileRequest baseTile = getBaseTile();
            long ox = baseTile.x;
            long oy = baseTile.y;
            int oz = baseTile.zoom;

            boolean inBBox;
            // Same zoom-range and bounding-box test as in updateTile, here against the wrapped
            // base tile coordinates.
            if (oz <= overlayLayer.getMaxZoomLevel() && oz >= overlayLayer.getMinZoomLevel()) {
                inBBox = overlayLayer instanceof BoundedTiledMapLayer
                        ? ((BoundedTiledMapLayer) overlayLayer).isInBBox(ox, oy, oz)
                        : true;
            } else {
                inBBox = false;
            }

            if (inBBox) {
                TileResult result = toResult(tileProvider.createRequest(ctx, overlayTile));
                if (result != null) {
                    Bitmap bitmap = result.bitmap;
                    if (bitmap != null) {
                        float overlayOpacity = overlayLayer.getOpacity();
                        // If the base layer is bounded and this tile lies outside its box, the
                        // overlay is drawn fully opaque. Otherwise the layer's opacity percent is
                        // scaled to 0–255; for example, 40 gives 102.
                        int alpha = baseLayer instanceof BoundedTiledMapLayer
                                && !((BoundedTiledMapLayer) baseLayer).isInBBox(overlayTile.x, overlayTile.y, overlayTile.zoom) ? 255
                                : (int) (overlayTile.layer.getOpacity() * 2.55F);
                        Paint overlayPaint = this.paint;
                        overlayPaint.setAlpha(alpha);
                        tileCanvas.drawBitmap(bitmap, 0.0F, 0.0F, overlayPaint);
                        // Stored so the next draw can detect an opacity change.
                        opacity = overlayOpacity;
                        overlayDrawn = true;
                    }
                }
            }
        }

        if (baseDrawn && (overlayLayer == null || overlayDrawn)) {
            ArrayList<Object> overlays = this.overlays;
            if (overlays != null) {
                Iterator<Object> iterator = overlays.iterator();
                if (iterator.hasNext()) {
                    iterator.next();
                    getBaseTile();
                    throw null;
                }
            }
        }

        // Copies the composed tile to the target canvas through matrix, using the caller's paint
        // rather than this.paint.
        if (needsRedraw) {
            canvas.drawBitmap(tileBitmap, matrix, paint);
        }
    }

    /**
     * The provider hands out bitmaps from its memory cache; a tile not there yet gives null.
     */
    private static TileResult toResult(CachedBitmap cached) {
        return cached == null ? null : new TileResult(ResultStatus.CACHED, cached.bitmap);
    }

    /**
     * Throws Kotlin's uninitialized property exception if updateTile has never run; draw, equals
     * and hashCode all read the base tile through here.
     */
    public final TileRequest getBaseTile() {
        TileRequest tileRequest = this.baseTile;
        if (tileRequest == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseTile");
            throw null;
        }
        return tileRequest;
    }

    /**
     * Synchronized, so calls to it do not interleave their field writes. It resets every progress
     * flag so the next draw rebuilds all layers. z = 3 gives 2^3 = 8 tiles per axis; for z of 31
     * or more the int cast clamps to Integer.MAX_VALUE.
     */
    public final synchronized void updateTile(long x, long y, int z) {
        boolean inBBox = false;
        drawn = false;
        needsRedraw = false;
        overlayDrawn = false;
        baseDrawn = false;
        tileX = x;
        tileY = y;
        hashCodeCache = -1;

        int nrTiles = (int) Math.pow(2.0, z);
        long wX = wrapTileIndex(nrTiles, x);
        long wY = wrapTileIndex(nrTiles, y);

        baseTile = new TileRequest(baseLayer, wX, wY, z);

        TiledMapLayer supplementalOverlay = baseLayer.getSupplementalTiledOverlay();
        overlayBaseTile = (supplementalOverlay != null) ? new TileRequest(supplementalOverlay, wX, wY, z) : null;

        TiledMapLayer overlayLayer = this.overlayLayer;
        // A new overlay request is built only when z lies in the overlay's zoom range and, for a
        // bounded layer, the wrapped tile is inside its box.
        if (overlayLayer != null && overlayLayer.getMinZoomLevel() <= z && overlayLayer.getMaxZoomLevel() >= z) {
            if (z <= overlayLayer.getMaxZoomLevel() && z >= overlayLayer.getMinZoomLevel()) {
                if (overlayLayer instanceof BoundedTiledMapLayer) {
                    inBBox = ((BoundedTiledMapLayer) overlayLayer).isInBBox(wX, wY, z);
                } else {
                    inBBox = true;
                }
            }
            if (inBBox) {
                overlayTile = new TileRequest(overlayLayer, wX, wY, z);
            }
        }

        ArrayList<Object> overlays = this.overlays;
        if (overlays != null) {
            Iterator<Object> iterator = overlays.iterator();
            while (iterator.hasNext()) {
                iterator.next();
            }
        }
        // The white clear leaves none of the previous tile's pixels under the new layers.
        canvas.drawARGB(255, 255, 255, 255);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TileDrawer)) {
            return false;
        }
        TileDrawer that = (TileDrawer) other;
        // Two drawers are equal when both the raw indices and the wrapped base tile match. Both
        // must have run updateTile, or getBaseTile throws.
        return tileX == that.tileX && tileY == that.tileY && getBaseTile().x == that.getBaseTile().x && getBaseTile().y == that.getBaseTile().y && getBaseTile().zoom == that.getBaseTile().zoom;
    }

    @Override
    public final int hashCode() {
        // The hash uses only the base tile and is computed once. updateTile resets it, so it
        // follows the current tile.
        if (hashCodeCache == -1) {
            HashCodeBuilder builder = new HashCodeBuilder();
            builder.append(getBaseTile().x);
            builder.append(getBaseTile().y);
            builder.append(getBaseTile().zoom);
            hashCodeCache = builder.toHashCode();
        }
        return hashCodeCache;
    }
}
