/*
 * Renders map tiles offline from a mapsforge map file into PNG files. The constructor opens the
 * map, fixes tiles at 256 pixels, loads the render theme through applySource and builds a
 * DatabaseRenderer whose label store is sized to the screen. applySource may run again to change
 * the text scale or theme. createTile renders one tile into a temporary file and renames it onto
 * the destination.
 */
package unnamed;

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
import org.mapsforge.core.graphics.TileBitmap;
import org.mapsforge.core.model.Tile;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.rendertheme.AssetsRenderTheme;
import org.mapsforge.map.layer.cache.InMemoryTileCache;
import org.mapsforge.map.layer.labels.TileBasedLabelStore;
import org.mapsforge.map.layer.renderer.DatabaseRenderer;
import org.mapsforge.map.layer.renderer.RendererJob;
import org.mapsforge.map.model.DisplayModel;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.ExternalRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.mapsforge.map.rendertheme.rule.RenderThemeFuture;

public final class OfflineTileProvider extends TileProviderBase {

    public final MapFile fileCache;
    public float scale;
    public final DatabaseRenderer tileLoader;
    public final DisplayModel paintConfig;
    public String sourceName;

    public RenderThemeFuture tileTask;

    public OfflineTileProvider(Context context, File cacheDir, MarkerDrawer markerDrawer) {
        super();
        this.scale = 1.0f;
        cacheDir.getClass();
        markerDrawer.getClass();

        Context appContext = context.getApplicationContext();
        appContext.getClass();

        // The file passed as cacheDir is opened as the map, and its bounding box later decides
        // which tiles createTile renders.
        this.fileCache = new MapFile(cacheDir);
        // Replaces the process-wide AndroidGraphicFactory on every construction.
        AndroidGraphicFactory.createInstance(appContext);
        AndroidGraphicFactory bp = AndroidGraphicFactory.INSTANCE;

        // The display model's defaults: background 0xFFEEEEEE, max text width factor 0.7, tile
        // size multiple 64, user scale factor 1.
        DisplayModel tps = new DisplayModel();

        this.paintConfig = tps;
        // This 256 must match the tile size given to every Tile in createTile and the divisor in
        // the label store sizing below.
        paintConfig.setFixedTileSize(256);

        applySource(appContext, markerDrawer);

        Point size = new Point();
        Object systemService = appContext.getSystemService("window");
        systemService.getClass();
        ((WindowManager) systemService).getDefaultDisplay().getSize(size);
        // Counts screen-sized tile columns and rows, plus one each. On a 1080×2340 display,
        // 1080/256 is 4 in integer division, giving 5 columns, and 2340/256 is 9, giving 10 rows,
        // so the label store holds 50 tiles.
        double ww = Math.ceil(size.x / 256) + 1.0d;
        int cacheSize = (int) ((Math.ceil(size.y / 256) + 1.0d) * ww);
        InMemoryTileCache memCache = new InMemoryTileCache(2);
        TileBasedLabelStore decodedCache = new TileBasedLabelStore(cacheSize);
        this.tileLoader = new DatabaseRenderer(fileCache, bp, memCache, decodedCache, true, true, null);
    }

    public final void applySource(Context context, MarkerDrawer markerDrawer) {
        XmlRenderTheme setSource;
        context.getClass();
        markerDrawer.getClass();
        this.scale = markerDrawer.textScale;
        try {
            ThemeInfo sstc = markerDrawer.theme;
            String cacheDirStr = sstc.path;
            // The theme is parsed only when its path differs from the last one loaded. An asset
            // theme is read from the app's assets; any other is read as a file on disk.
            boolean sourceChanged = !Intrinsics.areEqual(cacheDirStr, this.sourceName);
            if (sourceChanged) {
                if (sstc.isAsset) {
                    setSource = new AssetsRenderTheme(context.getAssets(), "", cacheDirStr);
                } else {
                    setSource = new ExternalRenderTheme(new File(cacheDirStr));
                }
                AndroidGraphicFactory bitmapPool = AndroidGraphicFactory.INSTANCE;
                RenderThemeFuture tileRunnable = new RenderThemeFuture(bitmapPool, setSource, this.paintConfig);
                // run() parses the theme on the calling thread before tileTask and sourceName
                // change. If loading throws, both keep their old values and the same path is
                // retried on the next call.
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
        Tile key = new Tile((int) x, (int) y, (byte) zoom, 256);
        MapFile fc = this.fileCache;
        fc.getClass();
        // Renders only tiles that overlap the map's bounding box and whose zoom is 0 to 127;
        // otherwise it returns false without touching any file.
        if (key.getBoundingBox().intersects(fc.boundingBox()) && (zoom = key.zoomLevel) >= 0 && zoom <= 127) {
            File thumbFile = TileProviderBase.tempFileFor(destFile);
            TileBitmap result;
            FileOutputStream fos;
            try {
                RendererJob request = new RendererJob(key, this.fileCache, this.tileTask, this.paintConfig, this.scale, false, false);
                result = this.tileLoader.executeJob(request);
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
                    // Quality 100 is ignored by the lossless PNG format. A false result becomes an
                    // IOException so the cleanup below runs.
                    boolean compressed = AndroidGraphicFactory.getBitmap(result).compress(Bitmap.CompressFormat.PNG, 100, fos);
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
                // The temporary file is renamed onto the destination only after the stream is
                // closed, so a partly written PNG stays in the temporary file.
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
