/*
 * Runs as a Kotlin suspend lambda that draws one map tile. It builds a TileRequest from the layer
 * and tile coordinates and checks the cache directory for that request's file. On a cache hit it
 * renders the file straight onto the canvas and returns Unit. On a miss it starts a download task
 * if the layer is not already rendered, with a callback that holds the same canvas, source,
 * projection and scale settings. It then increments the shared counter. create copies every
 * captured value into a fresh instance, and invoke builds that instance and runs its body at once.
 */
package unnamed;

import android.graphics.Canvas;

import com.miberen.mapapp.TiledMapLayer;

import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TileRenderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TiledMapLayer layer;
    public final long tileX;
    public final long tileY;
    public final int zoom;
    public final File cacheDir;
    public final ElevationStats counter;
    public final Canvas canvas;
    public final TileSource renderer;
    public final WebMercatorProjection options;
    public final int sampleSize;
    public final DoublePoint tileCache;
    public final ScaleLength listener;

    public TileRenderCoroutine(TiledMapLayer tiledMapLayer, long tileX, long tileY, int zoom, File file, ElevationStats counter, Canvas canvas, TileSource tileSource, WebMercatorProjection options, int sampleSize, DoublePoint tileCache, ScaleLength scaleLength, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope plus the continuation.
        super(2, continuation);
        this.layer = tiledMapLayer;
        this.tileX = tileX;
        this.tileY = tileY;
        this.zoom = zoom;
        this.cacheDir = file;
        this.counter = counter;
        this.canvas = canvas;
        this.renderer = tileSource;
        this.options = options;
        this.sampleSize = sampleSize;
        this.tileCache = tileCache;
        this.listener = scaleLength;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DoublePoint tileCache = this.tileCache;
        return new TileRenderCoroutine(this.layer, this.tileX, this.tileY, this.zoom, this.cacheDir, this.counter, this.canvas, this.renderer, this.options, this.sampleSize, tileCache, this.listener, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // Each invocation works on a fresh copy from create, so the fields of this instance are
        // never reused as coroutine state.
        return ((TileRenderCoroutine) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure passed in on resumption before work starts.
        ResultKt.throwOnFailure(obj);
        TileRequest request = new TileRequest(this.layer, this.tileX, this.tileY, this.zoom);
        // The request determines the cache file name, so a tile already on disk is found by path
        // alone.
        File file = new File(this.cacheDir, request.fileName);
        if (file.exists()) {

            TileSource renderer = this.renderer;
            Canvas canvas = this.canvas;
            // A cache hit returns Unit here and leaves the counter unchanged.
            TileSource.renderTile(canvas, renderer, this.options, this.sampleSize, this.tileCache, this.listener, request, file);

            return Unit.INSTANCE;
        }
        // The download runs only when the layer reports it is not rendered; otherwise the method
        // goes straight to the counter.
        if (!this.layer.isRendered()) {
            Object lock = TileRenderTask.lock;
            int i = this.sampleSize;
            TileRenderCallback callback = new TileRenderCallback(this.cacheDir, this.canvas, this.renderer, this.options,
                    i, this.tileCache, this.listener);
            TileDownloadTask task = new TileDownloadTask(request, this.cacheDir, callback);
            task.run();
        }
        // Post-increment returns the count before the increment, boxed. For example, a count of 4
        // returns 4 and leaves the field at 5.
        return new Integer(this.counter.count++);
    }
}
