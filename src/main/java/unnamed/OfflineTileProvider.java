package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineTileProvider extends TileProviderBase {

    public final MapFileStore fileCache;
    public float scale;
    public final BitmapLoader tileLoader;
    public final TileSizeState paintConfig;
    public String sourceName;

    public TileRunnable tileTask;

    public OfflineTileProvider(Context context, File cacheDir, MarkerDrawer markerDrawer) {
        super();
        this.scale = 1.0f;
        cacheDir.getClass();
        markerDrawer.getClass();

        Context appContext = context.getApplicationContext();
        appContext.getClass();

        this.fileCache = new MapFileStore(cacheDir);
        // Replaces the process-wide SharedBitmapPool on every construction. The cast needs the
        // application context to be the Application.
        SharedBitmapPool bp = SharedBitmapPool.instance = new SharedBitmapPool((Application) appContext);

        TileSizeState tps = new TileSizeState();
        new CopyOnWriteArrayList<>();
        tps.widthPx = -1118482;
        tps.alpha = 179;
        tps.alphaFraction = 0.7f;
        tps.tilePx = 256;
        tps.unit = 64;
        tps.zoom = 1.0f;
        tps.refresh();

        this.paintConfig = tps;
        // Tiles are a fixed 256 pixels, matching the 256 used in the cache keys and the cache size
        // below.
        paintConfig.fixedSize = 256;
        paintConfig.refresh();

        // Must run after paintConfig is assigned, because the tile processor is built from it.
        applySource(appContext, markerDrawer);

        Point size = new Point();
        Object systemService = appContext.getSystemService("window");
        systemService.getClass();
        ((WindowManager) systemService).getDefaultDisplay().getSize(size);
        // Integer division, so a 1080x1920 screen gives (4+1)*(7+1) = 40 decoded tiles.
        double ww = Math.ceil(size.x / 256) + 1.0d;
        int cacheSize = (int) ((Math.ceil(size.y / 256) + 1.0d) * ww);
        PropertyStore memCache = new PropertyStore(2);
        TileResultCache decodedCache = new TileResultCache(cacheSize);
        new HashSet<>();
        this.tileLoader = new BitmapLoader(fileCache, bp, memCache, decodedCache);
    }

    /**
     * Updates scale on every call, but builds a new processor only when the source path changes.
     * The new runnable is run synchronously before it is published. A failure is swallowed and
     * keeps the previous source and name.
     */
    public final void applySource(Context context, MarkerDrawer markerDrawer) {
        Object setSource;
        context.getClass();
        markerDrawer.getClass();
        this.scale = markerDrawer.scale;
        try {
            Object bSource = markerDrawer.source;
            SourceConfig sstc = (SourceConfig) bSource;
            String cacheDirStr = sstc.path;
            // Null-safe comparison, so the first call with any path builds a source.
            boolean sourceChanged = !Intrinsics.areEqual(cacheDirStr, this.sourceName);
            if (sourceChanged) {
                if (sstc.fromAssets) {
                    setSource = new AssetStreamSource(context, cacheDirStr);
                } else {
                    File file2 = new File(cacheDirStr);
                    setSource = new FileStreamSource(file2);
                }
                SharedBitmapPool bitmapPool = SharedBitmapPool.instance;
                TileProcessor p = new TileProcessor(bitmapPool, setSource, 0, this.paintConfig);
                TileRunnable tileRunnable = new TileRunnable(p);
                new AtomicInteger(1);
                tileRunnable.run();
                this.tileTask = tileRunnable;
                this.sourceName = cacheDirStr;
            }
        } catch (Exception e) {
            int i = Constants.logLevel;
        }
    }

    @Override
    public final synchronized boolean createTile(long x, long y, int zoom, File destFile) {
        boolean zReturn = false;
        destFile.getClass();
        CacheKey2 key = new CacheKey2((int) x, (int) y, (byte) zoom, 256);
        MapFileStore fc = this.fileCache;
        fc.getClass();
        // Tiles outside the map bounds are skipped. The zoom passed through a byte cast, so e.g.
        // 200 wraps to -56 and is rejected.
        if (key.getBoundingBox().intersects((BoundsData) fc.header.info.bounds) && (zoom = key.zoomLevel) >= 0 && zoom <= 127) {
            File thumbFile = TileProviderBase.tempFileFor(destFile);
            TileResult result;
            FileOutputStream fos;
            try {
                TileRenderRequest request = new TileRenderRequest(key, this.fileCache, this.tileTask, this.paintConfig, this.scale);
                result = this.tileLoader.load(request);
                // A missing render returns false before any file is created.
                if (result == null) {
                    return false;
                }
                fos = new FileOutputStream(thumbFile);
            } catch (Exception e) {
                destFile.delete();
                thumbFile.delete();
                int i3 = Constants.logLevel;
                return false;
            }
            try {
                try {
                    // PNG is lossless, so the quality value 100 has no effect.
                    boolean compressed = result.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    if (!compressed) {
                        throw new IOException("Failed to write bitmap to output stream");
                    }
                } catch (Throwable t) {
                    // close the stream, keeping the original failure as the cause
                    CloseableKt.closeFinally(fos, t);
                    throw t;
                }
                fos.close();
                int i = Constants.logLevel;
                key.toString();
                destFile.getAbsolutePath();
                thumbFile.renameTo(destFile);
                zReturn = true;
            } catch (Exception e) {
                destFile.delete();
                thumbFile.delete();
                int i2 = Constants.logLevel;
                zReturn = false;
            }
        }
        return zReturn;
    }
}
