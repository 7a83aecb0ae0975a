/*
 * Keeps a reusable set of TileDrawer bitmaps for a tiled map layer and draws the tiles visible in
 * each frame. A frame runs reset, then addTile for each visible position, then draw. reset rewinds
 * per-frame state and schedules the callback; addTile matches positions to tiles or queues keys;
 * draw creates missing tiles, sorts and paints the queue, then stops the callback. After a
 * one-level zoom change with downscale on, tiles of the previous level are scaled into the new
 * level's tiles. The visited flag marks tiles in use this frame, and obtainTile recycles the
 * unvisited ones.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.Lazy;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miberen.mapapp.TiledMapLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TiledLayerCache {
    public final TaskQueue callback;
    public final boolean useDownscale;
    public final boolean useUpscale;
    public boolean drawGrid;
    public int tileSize;
    /**
     * Created on first access from ConstantFactory(22). The same list is handed to every
     * TileDrawer that obtainTile allocates, so all drawers share it.
     */
    public final Lazy tileCache;
    /**
     * Every TileDrawer allocated for the current layer. Tiles are reused in place rather than
     * removed, and only recycleTiles empties the list.
     */
    public final ArrayList<TileDrawer> tiles;
    /**
     * Tiles painted by the next draw call. It is rebuilt each frame, and in a reusing frame it is
     * drawn in insertion order without sorting.
     */
    public final ArrayList<TileDrawer> drawQueue;
    /**
     * Keys for which addTile found neither an exact tile nor a scaled source; draw turns each one
     * into a tile through obtainTile.
     */
    public final ArrayList<TileKey> pendingTiles;
    /**
     * Hands out TileKey objects built by TileKey::new. reset sets its position back to 0 at the
     * same time as it clears pendingTiles.
     */
    public final PathPointProvider pool;
    public final Paint paint;
    /**
     * Scale-up bookkeeping. Each child key maps to the parent tiles found for it, and tileToKeys
     * holds the reverse, so draw can release a parent once its last child has been painted.
     */
    public final HashMap<TileKey, ArrayList<TileDrawer>> keyToTiles;
    public final HashMap<TileDrawer, ArrayList<TileKey>> tileToKeys;
    /**
     * Scale-down bookkeeping: each target key maps to the tiles of the previous level found for it
     * through quadrants, at most four per addTile call.
     */
    public final HashMap<TileKey, ArrayList<TileDrawer>> neighborKeys;
    public final DistanceComparator2 comparator;
    public final AngleNormalizer quadrant;
    /**
     * tmpKey and the four quadrants entries are allocated once and overwritten on every lookup, so
     * addTile creates no coordinate objects.
     */
    public final TileCoordinate tmpKey;
    public final TileCoordinate[] quadrants;
    /**
     * Holds the column and row of a child tile inside its parent while draw scales up.
     */
    public final int[] scratch;
    public final Matrix matrix;
    public long viewX;
    public long viewY;
    /**
     * Number of tiles not yet claimed this frame. reset sets it to tiles.size(), and each claim in
     * addTile or obtainTile lowers it by one.
     */
    public int freeCount;
    /**
     * scaledUp, scaledDown and hasScaled are set by reset and cleared by draw once the scaled
     * tiles are painted. hasScaled is true only for a change of exactly one zoom level.
     */
    public boolean scaledUp;
    public boolean scaledDown;
    /**
     * Zoom passed to the previous draw call; reset compares the new zoom against it.
     */
    public int lastZoom;
    public boolean hasScaled;
    /**
     * When true, the frame redraws drawQueue as addTile builds it. reset keeps visited flags and
     * pending keys, and no new tiles are requested.
     */
    public boolean reusing;
    /**
     * Must be set through setLayer before obtainTile allocates a tile, because allocation
     * dereferences it.
     */
    public TiledMapLayer layer;

    public final Paint gridPaint;
    public TiledMapLayer fallbackLayer;

    /**
     * tileSize starts at 256 and is replaced by the layer's own size in setLayer.
     */
    public TiledLayerCache(TaskQueue callback, boolean useDownscale, boolean useUpscale, boolean drawGrid) {
        this.callback = callback;
        this.useDownscale = useDownscale;
        this.useUpscale = useUpscale;
        this.drawGrid = drawGrid;
        this.tileSize = 256;
        tileCache = LazyKt.lazy(new ConstantFactory(22));
        this.tiles = new ArrayList<>();
        this.drawQueue = new ArrayList<>();
        this.pendingTiles = new ArrayList<>();
        this.pool = new PathPointProvider(TileKey::new);
        this.paint = new Paint();
        this.keyToTiles = new HashMap<>();
        this.tileToKeys = new HashMap<>();
        this.neighborKeys = new HashMap<>();
        this.comparator = new DistanceComparator2();
        this.quadrant = new AngleNormalizer(26);
        this.tmpKey = new TileCoordinate();
        this.quadrants = new TileCoordinate[4];
        int n = 0;
        while (n < 4) {
            this.quadrants[n] = new TileCoordinate();
            ++n;
        }
        this.scratch = new int[2];
        this.matrix = new Matrix();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#ff33cccc"));
        this.gridPaint = paint;
    }

    /**
     * Starts a frame; the arguments come in the order x, zoom, y, reusing. With downscale on, in a
     * non-reusing frame at a new zoom, it records the direction of the change and clears the scale
     * maps. For example, lastZoom 5 and zoom 6 give scaledUp and hasScaled. A change from 5 to 8
     * gives scaledUp but not hasScaled, so addTile skips scaling.
     */
    public final void reset(long viewX, int lastZoom, long viewY, boolean reusing) {
        this.viewX = viewX;
        this.viewY = viewY;

        if (this.useDownscale) {
            if (!reusing) {
                int n3 = this.lastZoom;
                if (n3 != lastZoom) {
                    int n4 = lastZoom - n3;
                    this.scaledUp = n4 > 0;
                    this.scaledDown = n4 < 0;
                    this.hasScaled = Math.abs(n4) == 1;
                    this.keyToTiles.clear();
                    this.tileToKeys.clear();
                    this.neighborKeys.clear();
                }
            }
        }
        this.reusing = reusing;
        this.drawQueue.clear();
        // A reusing frame returns here and keeps the previous visited flags, freeCount,
        // pendingTiles and pool position.
        if (reusing) {
            return;
        }

        ArrayList<TileDrawer> tiles = this.tiles;

        // Every tile becomes reclaimable until addTile or obtainTile claims it again this frame.
        for (Iterator<TileDrawer> iterator = tiles.iterator(); iterator.hasNext(); ) {
            iterator.next().visited = false;
        }
        this.freeCount = tiles.size();
        this.pendingTiles.clear();
        this.pool.position = 0;
        // Hands the view position and zoom to the callback; draw calls stop on it at the end of
        // the frame.
        this.callback.schedule(viewX, viewY, lastZoom);
    }

    /**
     * Returns a tile repositioned to the key. When freeCount is positive, it takes the first
     * unvisited tile; otherwise it appends a new TileDrawer to tiles. It does not mark the tile
     * visited, so callers must set the flag or the next call may return the same tile.
     */
    public final TileDrawer obtainTile(TileKey tileKey) {
        TileDrawer tileDrawer = null;
        if (this.freeCount > 0) {
            ArrayList<TileDrawer> arrayList = this.tiles;
            Object object = null;
            for (Iterator<TileDrawer> iterator = arrayList.iterator(); iterator.hasNext(); ) {
                TileDrawer object2 = iterator.next();
                if (object2.visited) continue;
                object = object2;
                break;
            }
            // The scan can find nothing even with freeCount above zero, for example after
            // recycleTiles has emptied tiles. It then falls through and allocates a new tile.
            if ((tileDrawer = (TileDrawer) (object)) != null) {
                tileDrawer.updateTile(tileKey.tileX, tileKey.tileY, tileKey.zoom);
                tileDrawer.matrix.set(tileKey.matrix);
                --this.freeCount;
                return tileDrawer;
            }
        }
        TiledMapLayer tiledMapLayer = this.layer;
        // Throws NullPointerException if setLayer has not been called.
        tiledMapLayer.getClass();
        TiledMapLayer tiledMapLayer2 = this.fallbackLayer;
        ArrayList arrayList = (ArrayList) this.tileCache.getValue();
        Paint paint = this.paint;
        TaskQueue taskQueue = this.callback;
        tileDrawer = new TileDrawer(this, paint, taskQueue, tiledMapLayer, tiledMapLayer2, this.useUpscale, arrayList);
        tileDrawer.updateTile(tileKey.tileX, tileKey.tileY, tileKey.zoom);
        tileDrawer.matrix.set(tileKey.matrix);
        // Only freshly allocated tiles get the debug diagonals at this point.
        if (this.drawGrid) {
            this.drawDebugGrid(tileDrawer.canvas);
        }
        this.tiles.add(tileDrawer);
        return tileDrawer;
    }

    /**
     * Claims the tile for one visible position. It first tries an existing tile with the same x, y
     * and zoom. After a one-level zoom change with downscale on, it then tries tiles of the
     * previous level to scale from. n2 records whether either attempt succeeded, and unhandled
     * positions are queued in pendingTiles unless the frame is reusing.
     */
    public final void addTile(Matrix matrix, long l, long l2, int n) {
        TileKey tileKey;
        int n2;
        TileDrawer tileDrawer = this.findTile(l, l2, n);
        PathPointProvider pathPointProvider = this.pool;
        if (tileDrawer != null) {
            TileDrawer tileDrawer3 = tileDrawer;
            tileDrawer3.matrix.set(matrix);
            tileDrawer3.visited = true;
            this.drawQueue.add(tileDrawer);
            --this.freeCount;
            n2 = 1;
        } else if (this.useDownscale && this.hasScaled) {
            if (this.scaledUp) {
                // parent tile one zoom level up; only updated while the zoom is above 0
                TileCoordinate tileCoordinate = this.tmpKey;
                if (n > 0) {
                    // Example: tile (5, 7) at zoom 6 has parent (2, 3) at zoom 5.
                    tileCoordinate.tileX = l / 2L;
                    tileCoordinate.tileY = l2 / 2L;
                    tileCoordinate.zoom = n - 1;
                }
                tileDrawer = this.findTile(tileCoordinate.tileX, tileCoordinate.tileY, tileCoordinate.zoom);
                // Only a parent whose needsRedraw flag is set is used as a source. The child key
                // records the new position and matrix for draw.
                if (tileDrawer != null && tileDrawer.needsRedraw) {
                    TileKey tileKey2 = (TileKey) pathPointProvider.nextItem();
                    tileKey2.tileX = l;
                    tileKey2.tileY = l2;
                    tileKey2.zoom = n;
                    tileKey2.matrix.set(matrix);
                    HashMap<TileKey, ArrayList<TileDrawer>> hashMap = this.keyToTiles;
                    // The lookup relies on TileKey's equals and hashCode. Several parents can
                    // collect under one child key, but draw uses only the first.
                    if (hashMap.containsKey(tileKey2)) {
                        ArrayList<TileDrawer> drawers = hashMap.get(tileKey2);
                        drawers.add(tileDrawer);
                    } else {
                        ArrayList<TileDrawer> drawers = new ArrayList<>();
                        drawers.add(tileDrawer);
                        hashMap.put(tileKey2, drawers);
                    }
                    HashMap<TileDrawer, ArrayList<TileKey>> tileToKeys = this.tileToKeys;
                    if (tileToKeys.containsKey(tileDrawer)) {
                        ArrayList<TileKey> keys = tileToKeys.get(tileDrawer);
                        if (keys != null) {
                            keys.add(tileKey2);
                        }
                    } else {
                        ArrayList<TileKey> keys = new ArrayList<>();
                        keys.add(tileKey2);
                        tileToKeys.put(tileDrawer, keys);
                    }
                    // The parent is marked visited so that obtainTile cannot hand it out before
                    // draw has copied from it.
                    tileDrawer.visited = true;
                    n2 = 1;
                } else {
                    n2 = 0;
                }
            } else {
                // The zoom went down one level. fillQuadrants writes four coordinates into
                // quadrants, and each matching tile with needsRedraw becomes a source for the
                // single target tile at (l, l2, n).
                AngleNormalizer.fillQuadrants(l, l2, n, this.quadrants);
                n2 = 0;
                tileKey = null;
                for (int n3 = 0; n3 < 4; ++n3) {
                    TileCoordinate tileCoordinate = this.quadrants[n3];
                    tileDrawer = this.findTile(tileCoordinate.tileX, tileCoordinate.tileY, tileCoordinate.zoom);
                    if (tileDrawer != null && tileDrawer.needsRedraw) {
                        // The target key is taken from the pool only when the first source is
                        // found, so a position with no sources uses no pooled key.
                        if (tileKey == null) {
                            tileKey = (TileKey) pathPointProvider.nextItem();
                            if (tileKey != null) {
                                tileKey.tileX = l;
                                tileKey.tileY = l2;
                                tileKey.zoom = n;
                                tileKey.matrix.set(matrix);
                            }
                        }
                        // draw reads this index, 0 to 3, as column index % 2 and row index / 2
                        // inside the target tile.
                        tileDrawer.quadrant = n3;
                        tileKey.getClass();
                        HashMap<TileKey, ArrayList<TileDrawer>> neighborKeys = this.neighborKeys;
                        if (neighborKeys.containsKey(tileKey)) {
                            ArrayList<TileDrawer> arrayList = neighborKeys.get(tileKey);
                            if (arrayList != null) {
                                arrayList.add(tileDrawer);
                            }
                        } else {
                            ArrayList<TileDrawer> arrayList = new ArrayList<>();
                            arrayList.add(tileDrawer);
                            neighborKeys.put(tileKey, arrayList);
                        }
                        tileDrawer.visited = true;
                        n2 = 1;
                    }
                }
            }
        } else {
            n2 = 0;
        }
        // In a reusing frame, unmatched positions are dropped instead of queued.
        if (n2 == 0 && !this.reusing) {
            tileKey = (TileKey) pathPointProvider.nextItem();
            tileKey.tileX = l;
            tileKey.tileY = l2;
            tileKey.zoom = n;
            tileKey.matrix.set(matrix);
            this.pendingTiles.add(tileKey);
        }
    }

    /**
     * Draws the two diagonals of the tile square. With tileSize 256 they run from (0,0) to
     * (256,256) and from (0,256) to (256,0).
     */
    public final void drawDebugGrid(Canvas canvas) {
        int n = this.tileSize;
        canvas.drawLine(0.0f, 0.0f, (float)n, (float)n, this.gridPaint);
        n = this.tileSize;
        canvas.drawLine(0.0f, (float)n, (float)n, 0.0f, this.gridPaint);
    }

    /**
     * Finishes a frame. It paints any scaled tiles that addTile prepared, creates tiles for
     * pending keys, draws drawQueue onto canvas, stops the callback and stores n as lastZoom for
     * the next reset. The scaling work runs once per zoom change, because the three scale flags
     * are cleared afterwards.
     */
    public final void draw(Context context, Canvas canvas, Paint paint, int n) {
        context.getClass();
        paint.getClass();
        if (this.hasScaled) {
            if (this.scaledUp) {
                HashMap<TileDrawer, ArrayList<TileKey>> hashMap = this.tileToKeys;
                Matrix matrix = this.matrix;
                int[] nArray = this.scratch;
                // Each child key gets a new or recycled tile, filled from the first parent found
                // for it.
                for (Map.Entry<TileKey, ArrayList<TileDrawer>> entry : this.keyToTiles.entrySet()) {
                    TileKey tileKey2 = entry.getKey();
                    TileDrawer tileDrawer = entry.getValue().get(0);
                    Bitmap bitmap2 = tileDrawer.tileBitmap;
                    TileDrawer tileDrawer2 = this.obtainTile(tileKey2);
                    Canvas canvas2 = tileDrawer2.canvas;
                    // position of the tile inside the enlarged parent tile
                    nArray[0] = (int) (tileKey2.tileX % 2L);
                    nArray[1] = (int) (tileKey2.tileY % 2L);
                    // Scaling by 2 about the pivot maps parent x to 2x minus the pivot. With
                    // tileSize 256 and an odd tileX the pivot is 256, so parent x 128 lands at 0
                    // and x 256 lands at 256. The child therefore shows the parent's right half.
                    matrix.setScale(2.0f, 2.0f, (float)(nArray[0] * this.tileSize), (float)(nArray[1] * this.tileSize));
                    canvas2.drawBitmap(bitmap2, matrix, null);
                    if (this.drawGrid) {
                        this.drawDebugGrid(canvas2);
                    }
                    tileDrawer2.needsRedraw = true;
                    tileDrawer2.matrix.set(tileKey2.matrix);
                    tileDrawer2.visited = true;
                    this.drawQueue.add(tileDrawer2);
                    ArrayList<TileKey> keys;
                    // The child is removed from its parent's list. The parent stays visited only
                    // while other children still need it; after that, obtainTile may recycle it.
                    if (hashMap.containsKey(tileDrawer)) {
                        keys = hashMap.get(tileDrawer);
                        if (keys != null && !keys.isEmpty()) {
                            keys.remove(tileKey2);
                        }
                    }
                    boolean bl;
                    if (hashMap.containsKey(tileDrawer)) {
                        keys = hashMap.get(tileDrawer);
                        if (keys != null && !keys.isEmpty()) {
                            bl = true;
                        } else {
                            bl = false;
                        }
                    } else {
                        bl = false;
                    }
                    tileDrawer.visited = bl;
                }
                // Clearing both maps makes sure the scaled tiles are built only once.
                this.keyToTiles.clear();
                this.tileToKeys.clear();
            } else if (this.scaledDown) {
                Matrix matrix = this.matrix;
                for (Map.Entry<TileKey, ArrayList<TileDrawer>> entry : this.neighborKeys.entrySet()) {
                    TileKey tileKey = entry.getKey();
                    ArrayList<TileDrawer> arrayList = entry.getValue();
                    AngleNormalizer.fillQuadrants(tileKey.tileX, tileKey.tileY, tileKey.zoom, this.quadrants);
                    TileDrawer tileDrawer = null;
                    // The target tile is obtained on the first source for a key, and each source
                    // with a bitmap is then drawn into it.
                    for (TileDrawer tileDrawer4 : arrayList) {
                        int n2 = tileDrawer4.quadrant;
                        if (tileDrawer == null) {
                            tileDrawer = this.obtainTile(tileKey);
                        }
                        Canvas canvas3 = tileDrawer.canvas;
                        Bitmap bitmap = tileDrawer4.tileBitmap;
                        if (bitmap != null) {
                            // Scaling by 0.5 about the pivot maps source x to x/2 plus half the
                            // pivot. For quadrant 3 with tileSize 256 the pivot is (256, 256), so
                            // the source fills the lower-right square from 128 to 256.
                            matrix.setScale(0.5f, 0.5f, (float)((n2 % 2) * this.tileSize), (float)((n2 / 2) * this.tileSize));
                            canvas3.drawBitmap(bitmap, matrix, null);
                            if (this.drawGrid) {
                                this.drawDebugGrid(canvas3);
                            }
                            tileDrawer.needsRedraw = true;
                            tileDrawer.matrix.set(tileKey.matrix);
                            tileDrawer.visited = true;
                            this.drawQueue.add(tileDrawer);
                            // The source is released for reuse once its bitmap has been copied.
                            tileDrawer4.visited = false;
                        }
                    }
                }
                this.neighborKeys.clear();
            }
            this.hasScaled = false;
            this.scaledDown = false;
            this.scaledUp = false;
        }
        // A reusing frame paints the queue as addTile built it, with no new tiles and no sorting.
        if (this.reusing) {
            for (TileDrawer tileDrawer : this.drawQueue) {
                tileDrawer.draw(context, canvas, paint);
            }
        } else {
            // Each pending key gets a tile, marked visited so that later obtainTile calls in this
            // loop skip it.
            for (TileKey object : this.pendingTiles) {
                TileDrawer tileDrawer = this.obtainTile(object);
                TileDrawer tileDrawer5 = tileDrawer;
                this.drawQueue.add(tileDrawer5);
                tileDrawer5.visited = true;
            }
            int n3 = Constants.logLevel;
            this.drawQueue.size();
            this.pendingTiles.size();
            // The comparator's origin is set to the view position before sorting. Sorting and
            // drawing both happen while holding drawQueue's monitor.
            synchronized (this.drawQueue) {
                DistanceComparator2 comparator = this.comparator;
                comparator.originX = this.viewX;
                comparator.originY = this.viewY;
                Collections.sort(this.drawQueue, this.comparator);
                for (TileDrawer tileDrawer : this.drawQueue) {
                    tileDrawer.draw(context, canvas, paint);
                }

            }
        }
        // This stop pairs with the schedule call in reset.
        this.callback.stop();
        this.lastZoom = n;
    }

    /**
     * Linear scan over every tile, matching x, y and the zoom of getBaseTile. It returns the first
     * match or null, so its cost grows with the number of allocated tiles.
     */
    public final TileDrawer findTile(long l, long l2, int n) {
        for (TileDrawer tileDrawer : this.tiles) {
            if (!(tileDrawer.tileX == l && tileDrawer.tileY == l2 && tileDrawer.getBaseTile().zoom == n)) continue;
            return tileDrawer;
        }
        return null;
    }

    /**
     * Recycles every tile bitmap and empties tiles while holding the list's monitor. No old tile
     * can be found afterwards, so the next obtainTile allocates.
     */
    public final void recycleTiles() {
        synchronized (this.tiles) {
            for (TileDrawer tileDrawer : this.tiles) {
                tileDrawer.tileBitmap.recycle();
            }


            this.tiles.clear();
        }
    }

    /**
     * Switches the layer, takes the tile size from it and recycles all existing tiles, which were
     * built for the previous layer and size. A null layer throws NullPointerException before any
     * state changes.
     */
    public final synchronized void setLayer(TiledMapLayer tiledMapLayer) {
        tiledMapLayer.getClass();
        this.layer = tiledMapLayer;
        this.tileSize = tiledMapLayer.getTileSize();
        this.recycleTiles();
    }
}
