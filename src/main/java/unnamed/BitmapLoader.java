/*
 * Renders one map tile into a bitmap taken from the pool. load builds a WaypointThumbProvider for
 * the request and then takes one of two paths. If the options are cacheable and the tile lies
 * outside the covered area or zoom range, it paints only the background. Otherwise applyLayers
 * runs the layer rules, the fill colour is painted, and applyDecorations reconciles effects with
 * neighbouring tiles. Afterwards load stores the bitmap in memoryCache and the effect list in
 * responseCache. dependencyTracker is shared state: primary maps keys to per-neighbour effect
 * sets, and secondary holds keys whose decoration has begun. Both are accessed while holding the
 * tracker's monitor.
 */
package unnamed;

import android.graphics.Canvas;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public final class BitmapLoader {

    /**
     * Used only by load, which logs the exception text when a render fails.
     */
    public static final Logger LOGGER = Logger.getLogger(BitmapLoader.class.getName());
    /**
     * Supplies the layer lists for a key through dependencyTracker(key). Through
     * renderScheduler.target.provider it also supplies the tile bounds used for the coverage check
     * and the final clip.
     */
    public final ImagePipeline imagePipeline;
    public final BitmapPool bitmapPool;
    public final boolean cacheEnabled;
    /**
     * Finished bitmaps keyed by the full ImageRequest. load skips storing when this is null.
     * applyDecorations looks neighbours up here to learn whether they were already rendered.
     */
    public final PropertyStore memoryCache;
    /**
     * Shared between all loads on this instance, and every access synchronizes on it. primary is a
     * HashMap from a key to a map of neighbour key to effect set. secondary is a HashSet of keys
     * that entered applyDecorations and whose load has not yet returned a bitmap.
     */
    public final ServiceHolder dependencyTracker;
    /**
     * For each tile key, holds the deduplicated effects that remain after decoration. Writes hold
     * the cache's own monitor.
     */
    public final ResponseCache responseCache;
    /**
     * The constructor always sets this to true; when it is false, load skips applyDecorations
     * entirely.
     */
    public final boolean sortEnabled;
    /**
     * Passed as the callback adapter to every cached hook and layer rule that applyLayers runs.
     */
    public final CallbackAdapter renderScheduler = new CallbackAdapter(this, 25);
    
    public BitmapLoader(
        ImagePipeline pipeline,
        BitmapPool pool,
        PropertyStore store,
        ResponseCache cache
    ) {
        imagePipeline=pipeline;
        bitmapPool=pool;
        cacheEnabled=true;
        memoryCache=store;
        responseCache=cache;
        sortEnabled=true;
        // Starts with an empty HashMap and HashSet because load and applyDecorations cast primary
        // and secondary to exactly these types.
        dependencyTracker = new ServiceHolder();
        dependencyTracker.primary = new HashMap();
        dependencyTracker.secondary = new HashSet();
    }

    // Draws only the background color into a fresh bitmap
    public final ImageBitmap2 drawToBitmap(WaypointThumbProvider ctx) {
        // The bitmap is sized from the request key, and the context's canvas is pointed at it
        // before anything is painted.
        ImageBitmap2 bitmap = BitmapPool.obtain(((ImageRequest) ctx.request).key.size);
        TaggedHolder caps = (TaggedHolder) ctx.canvas;
        ((Canvas)((DelegateHolder)caps.store).target).setBitmap(bitmap.bitmap);
        int bg = ((RenderOptions) ctx.options).backgroundColor;
        // The top byte of an ARGB int is alpha, and masking with 0xFF undoes sign extension. For
        // example, 0xFF000000 >> 24 is -1, which masks to 255, so the fill runs. For 0x00FFFFFF
        // the alpha is 0, so no fill is made.
        boolean hasAlpha = ((bg >> 24) & 0xFF) > 0;
        if (hasAlpha) ((DelegateHolder)caps.store).fillCanvas(bg);
        return bitmap;
    }

    /**
     * Returns the rendered bitmap, or null if any Exception occurs. Other Throwables are rethrown.
     * On every exit the canvas holder's target is set to null so it no longer refers to the
     * bitmap. On success the request's key is also dropped from the tracker's pending set.
     */
    public final ImageBitmap2 load(ImageRequest req) {
        WaypointThumbProvider ctx = null;
        ImageBitmap2 bitmap;
        try {
            try {
                ctx = new WaypointThumbProvider(req, bitmapPool);

                boolean backgroundOnly = false;
                // When the options are not cacheable the range test is skipped and the tile is
                // always fully rendered.
                if (((RenderOptions) ctx.options).cacheable) {
                    // Tiles outside the covered area or the zoom range 0..127 only get the background
                    CacheKey2 key = req.key;
                    boolean inRange = key.area().isCoveredBy(
                            (TileBoundsProvider) imagePipeline.renderScheduler.target.provider)
                            && key.zoom >= 0 && key.zoom <= 127;
                    backgroundOnly = !inRange;
                }

                if (backgroundOnly) {
                    bitmap = drawToBitmap(ctx);
                } else {
                    // The pipeline may return null here; applyLayers then adds nothing and only
                    // the fill and decorations are drawn.
                    ServiceHolder layers = imagePipeline.dependencyTracker(req.key);
                    applyLayers(ctx, layers);

                    bitmap = BitmapPool.obtain(req.key.size);

                    long tagRaw = req.extra.flags;
                    Canvas canvas = (Canvas)((DelegateHolder)((TaggedHolder) ctx.canvas).store).target;
                    canvas.setBitmap(bitmap.bitmap);

                    SyncLock lock = req.lock;
                    int lockVal;
                    // Reads lock.value while holding that object's monitor, so the value seen
                    // matches writes made under the same lock.
                    synchronized (lock) {
                        lockVal = lock.value;
                    }

                    int bg = ((RenderOptions) ctx.options).fillColor;
                    // The fill runs only when the locked value differs from fillColor and
                    // fillColor has non-zero alpha. If lockVal already equals fillColor, nothing
                    // is painted here.
                    boolean lockChanged = (lockVal != bg);
                    if (lockChanged) {
                        TaggedHolder caps = (TaggedHolder) ctx.canvas;
                        if (((bg >> 24) & 0xFF) > 0) ((DelegateHolder)caps.store).fillCanvas(bg);
                        else caps.getClass();
                    }

                    for (RenderListener listener : (ArrayList<RenderListener>) ((RenderOptions) ctx.options).listeners) {
                        listener.getClass();
                    }

                    ctx.release();

                    if (sortEnabled) {
                        applyDecorations(ctx);
                    }

                    AbstractMap cache = responseCache;
                    // This runs after applyDecorations, so the cached list holds the effects left
                    // after neighbour overlaps were removed. It is deduplicated with the last
                    // argument set to false.
                    if (cache != null) {
                        CacheKey2 cacheKey = req.key;
                        LinkedList effects = (LinkedList) ctx.effects;
                        synchronized (cache) {
                            cache.put(cacheKey, ListUtils.deduplicateByOverlap(effects, RenderPolicy.DEFAULT, false));
                        }
                    }

                    if (((RenderOptions) ctx.options).cacheable) {
                        // Only for cacheable options: the tile's bounds from the provider and the
                        // background colour are handed to clipCanvas.
                        Bounds vp = ((TileBoundsProvider) imagePipeline.renderScheduler.target.provider).boundsFor(req.key);
                        TaggedHolder caps = (TaggedHolder) ctx.canvas;
                        caps.clipCanvas(((RenderOptions) ctx.options).backgroundColor, vp);
                    }
                }
            } catch (Exception e) {
                // Any Exception ends the render. It is logged, the canvas target is cleared and
                // null is returned, so no bitmap is cached and the key stays in the pending set.
                LOGGER.warning(e.toString());
                if (ctx != null) ((DelegateHolder) ((TaggedHolder) ctx.canvas).store).target = null;
                return null;
            }
        } catch (Throwable t) {
            // Reached for Errors and for anything thrown while handling an Exception. The same
            // cleanup runs and the throwable propagates.
            if (ctx != null) ((DelegateHolder) ((TaggedHolder) ctx.canvas).store).target = null;
            throw t;
        }

        ((DelegateHolder) ((TaggedHolder) ctx.canvas).store).target = null;

        PropertyStore store = memoryCache;
        if (store != null) {
            // Stored under the full request. applyDecorations later probes this map with a rebuilt
            // ImageRequest that copies every field except the key, so equality must match on those
            // fields.
            store.entries.put(req, bitmap);
        }

        CacheKey2 cacheKey = req.key;
        ServiceHolder tracker = dependencyTracker;
        // Removing the key after the bitmap is cached means neighbours that decorate later find
        // this tile in memoryCache instead of in the pending set.
        synchronized (tracker) {
            ((HashSet)tracker.secondary).remove(cacheKey);
        }
        return bitmap;
    }

    /**
     * Reconciles this tile's effects with those of its neighbour keys. Example: tile T has
     * neighbour A, which is cached or pending, and neighbour B, which is neither. A's recorded
     * effects for T are taken over and T's own effects overlapping A are dropped. B's old entry is
     * cleared and T's effects overlapping B are handed to nested for B. The surviving effects,
     * minus expired ones, are then drawn.
     */
    public final void applyDecorations(WaypointThumbProvider ctx) {
        HashSet effects = new HashSet();
        synchronized (dependencyTracker) {
            CacheKey2 key = ((ImageRequest) ctx.request).key;
            HashSet deps = key.dependencies();
            Iterator iter = deps.iterator();
            HashSet toRemove = new HashSet();
            ServiceHolder tracker = dependencyTracker;
            CacheKey2 dep = ((ImageRequest) ctx.request).key;
            // The outer block already holds this monitor; Java monitors are reentrant, so these
            // nested locks do not block.
            synchronized (tracker) {
                ((HashSet)tracker.secondary).add(dep);
            }
            while (iter.hasNext()) {
                Object obj = iter.next();
                CacheKey2 depKey = (CacheKey2)obj;
                ServiceHolder secondary = dependencyTracker;
                boolean isPending;
                synchronized (secondary) {
                    isPending = ((HashSet)secondary.secondary).contains(depKey);
                }
                // A neighbour that is neither pending nor in memoryCache has its primary entry
                // removed and stays in deps for the recording loop below.
                if (!isPending) {
                    PropertyStore store = memoryCache;
                    ImageRequest req = (ImageRequest) ctx.request;
                    ImageRequest newReq = new ImageRequest(depKey, req.extra, req.settings, req.lock, req.flags);
                    store.getClass();
                    if (!store.entries.containsKey(newReq)) {
                        ((HashMap)dependencyTracker.primary).remove(depKey);
                        continue;
                    }
                }
                ServiceHolder holder = dependencyTracker;
                CacheKey2 from = ((ImageRequest) ctx.request).key;
                HashMap map = (HashMap)holder.primary;
                // Reads the entry keyed the other way round, primary[neighbour][this key]; a
                // missing level yields an empty set.
                Set nested = (map.containsKey(depKey) && ((Map)map.get(depKey)).containsKey(from)) ? (Set)((Map)map.get(depKey)).get(from) : new HashSet(0);
                effects.addAll(nested);
                LinkedList contextEffects = (LinkedList) ctx.effects;
                Iterator effectIter = contextEffects.iterator();
                // Own effects whose bounds intersect the neighbour's bounds are marked for
                // removal; effects with null bounds are always kept.
                while (effectIter.hasNext()) {
                    RenderEffect eff = (RenderEffect)effectIter.next();
                    Bounds depBounds = depKey.bounds();
                    Bounds effBounds = eff.boundsFor(RenderPolicy.DEFAULT);
                    boolean hasOverlap = effBounds != null && effBounds.intersects(depBounds);
                    if (hasOverlap) toRemove.add(eff);
                }
                // Removes the neighbour from deps itself. After this loop, deps holds only the
                // neighbours skipped above, which is the set the recording loop walks.
                iter.remove();
            }
            ((LinkedList) ctx.effects).removeAll(toRemove);
            // After deduplication, an own effect is dropped when it conflicts with any effect
            // taken over from a neighbour, so the neighbour's version wins.
            List deduped = ListUtils.deduplicateByOverlap((LinkedList) ctx.effects, RenderPolicy.DEFAULT, false);
            Iterator filterIter = deduped.iterator();
            while (filterIter.hasNext()) {
                Object effObj = filterIter.next();
                RenderEffect eff = (RenderEffect)effObj;
                Iterator kept = effects.iterator();
                while (kept.hasNext()) {
                    Object keptObj = kept.next();
                    RenderEffect keptEff = (RenderEffect)keptObj;
                    boolean conflicts = keptEff.conflictsWith(eff, RenderPolicy.DEFAULT);
                    if (conflicts) {
                        filterIter.remove();
                        break;
                    }
                }
            }
            effects.addAll(deduped);
            Set depKeys = deps;
            Iterator depIter = depKeys.iterator();
            // For each neighbour not yet rendered, this tile's old entry for it is cleared, then
            // every kept effect that overlaps the neighbour's bounds is passed to nested with this
            // key and the neighbour key.
            while (depIter.hasNext()) {
                Object depObj = depIter.next();
                CacheKey2 depKey = (CacheKey2)depObj;
                ServiceHolder tracker2 = dependencyTracker;
                CacheKey2 fromKey = ((ImageRequest) ctx.request).key;
                HashMap map2 = (HashMap)tracker2.primary;
                if (map2.containsKey(fromKey)) {
                    ((Map)map2.get(fromKey)).remove(depKey);
                }
                Set effectsSet = effects;
                Iterator effIter = effectsSet.iterator();
                while (effIter.hasNext()) {
                    Object effObj = effIter.next();
                    RenderEffect eff = (RenderEffect)effObj;
                    Bounds depBounds = depKey.bounds();
                    Bounds effBounds = eff.boundsFor(RenderPolicy.DEFAULT);
                    boolean hasOverlap = effBounds != null && effBounds.intersects(depBounds);
                    if (hasOverlap) {
                        CacheKey2 parentKey = ((ImageRequest) ctx.request).key;
                        dependencyTracker.nested(parentKey, depKey, eff);
                    }
                }
            }
        }
        Set activeEffects = effects;
        Iterator expireIter = activeEffects.iterator();
        // Expiry is checked outside the tracker lock, so an expired effect may already have been
        // recorded for neighbours above.
        while (expireIter.hasNext()) {
            Object effObj = expireIter.next();
            RenderEffect eff = (RenderEffect)effObj;
            boolean expired = eff.isExpired();
            if (expired) expireIter.remove();
        }
        Object effArg = new ArrayList(activeEffects);
        // The HashSet gives no order; the list to draw comes from deduplicating a copy with the
        // last argument set to true.
        List finalEffects = ListUtils.deduplicateByOverlap((ArrayList)effArg, RenderPolicy.DEFAULT, true);
        TaggedHolder caps = (TaggedHolder) ctx.canvas;
        CacheKey2 key = ((ImageRequest) ctx.request).key;
        caps.getClass();
        Iterator renderIter = finalEffects.iterator();
        while (renderIter.hasNext()) {
            Object effObj = renderIter.next();
            RenderEffect eff = (RenderEffect)effObj;
            DelegateHolder holder = (DelegateHolder)caps.store;
            MultiRoleHolder rdComp = (MultiRoleHolder)caps.extra;
            // Each effect draws into the canvas holder at this tile's position, using the holder's
            // extra object as the third argument.
            eff.apply(holder, key.tilePosition(), rdComp, RenderPolicy.DEFAULT);
        }
    }

    /**
     * Does nothing when layers is null. The first pass runs selector hooks from layers.secondary.
     * The second pass runs LayerSpec rules from layers.primary. Before each item is run,
     * ctx.currentList is set to one of the context's priority lists.
     */
    public final void applyLayers(WaypointThumbProvider ctx, ServiceHolder layers) {
        if (layers != null) {
            LinkedList selectors = (LinkedList) layers.secondary;
            Iterator selIter = selectors.iterator();
            while (selIter.hasNext()) {
                Object selObj = selIter.next();
                ConfigEntry selector = (ConfigEntry)selObj;
                byte typeRaw = selector.type;
                // Clamps the type to the range 0..10, so -3 becomes 0, 7 stays 7 and 11 or more
                // becomes 10. ctx.priorityLists therefore needs at least 11 entries.
                int priority = typeRaw < 0 ? 0 : (typeRaw >= 11 ? 10 : typeRaw);
                ArrayList priorityLists = (ArrayList) ctx.priorityLists;
                List targetList = (List)priorityLists.get(priority);
                ctx.currentList = targetList;

                RenderOptions styleRule = (RenderOptions) ctx.options;
                CallbackAdapter callbackAdapter = renderScheduler;
                ImageRequest imgReq = (ImageRequest) ctx.request;
                CacheKey2 cacheKey = imgReq.key;
                // The hook cache key is built from the selector items and the tile zoom, so tiles
                // at the same zoom share one hook array.
                Integer tlsKey = RenderOptions.keyFor(selector.items, cacheKey.zoom, 2);
                RenderHook[] hooks;
                synchronized (styleRule.hooksCache) {
                    hooks = (RenderHook[]) styleRule.hooksCache.get(tlsKey);
                }
                // On a hit the cached hooks are applied in order and the selector is done.
                if (hooks != null) {
                    for (int fi = 0; fi < hooks.length; ++fi) {
                        hooks[fi].apply(callbackAdapter, ctx, selector);
                    }
                    continue;
                }
                // Cache miss - slow path, rebuild hooks
                ArrayList filtersList = new ArrayList();
                // On a miss every style group adds its matches through collectMatches, and the
                // array is stored for later lookups. Two threads missing at once may both rebuild,
                // and the later put is the one kept.
                int layerCount = styleRule.groups.size();
                int layerIdx = 0;
                while (layerIdx < layerCount) {
                    RenderContext layer = (RenderContext) styleRule.groups.get(layerIdx);
                    layer.collectMatches(callbackAdapter, ctx, filtersList, selector);
                    ++layerIdx;
                }
                RenderHook[] filtersArr = new RenderHook[filtersList.size()];
                filtersList.toArray(filtersArr);
                synchronized (styleRule.hooksCache) {
                    styleRule.hooksCache.put(tlsKey, filtersArr);
                }
            }
            // Second pass: spec-based layer rules
            LinkedList specRules = (LinkedList) layers.primary;
            // LayerSpec rules choose their priority list from the geometry kind, clamped to the
            // range 0..10 in the same way as the selectors.
            Iterator specIter = specRules.iterator();
            while (specIter.hasNext()) {
                LayerSpec spec = (LayerSpec)specIter.next();
                CacheKey2 key = ((ImageRequest) ctx.request).key;
                DecorationCtx decoCtx = new DecorationCtx(spec, key, key);
                CallbackAdapter callbackAdapter = renderScheduler;
                byte geomType = decoCtx.geometryKind;
                int priority = geomType < 0 ? 0 : (geomType >= 11 ? 10 : geomType);
                ArrayList priorityLists = (ArrayList) ctx.priorityLists;
                List targetList = (List)priorityLists.get(priority);
                ctx.currentList = targetList;
                RenderOptions rd = (RenderOptions) ctx.options;
                boolean closed = decoCtx.closed;
                if (closed) {
                    // Closed geometry at or above the zoom threshold always gets mode 3.
                    if (((ImageRequest) ctx.request).key.zoom >= BuildFlags.ZOOM_THRESHOLD) {
                        rd.applyLayer(callbackAdapter, ctx, 3, decoCtx);
                        continue;
                    }
                    // Check feature-key set for sub-threshold zooms
                    HashSet featureKeys = BuildFlags.FEATURE_KEYS;
                    // Below the threshold, closed geometry is drawn with mode 3 only if its
                    // properties contain at least one feature key; otherwise it is not drawn.
                    if (!featureKeys.isEmpty()) {
                        Iterator fkIter = featureKeys.iterator();
                        while (fkIter.hasNext()) {
                            FeatureKey fk = (FeatureKey)fkIter.next();
                            if (decoCtx.properties.contains(fk)) {
                                rd.applyLayer(callbackAdapter, ctx, 3, decoCtx);
                                break;
                            }
                        }
                    }
                    continue;
                }
                // Geometry that is not closed is always applied with mode 2.
                rd.applyLayer(callbackAdapter, ctx, 2, decoCtx);
            }
        }
    }
}
