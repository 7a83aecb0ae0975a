/*
 * Loads a cached tile image from disk and reports the outcome. setup must be called first to
 * supply the cache and the callback, because the getters throw while either is unset. run picks
 * the app-internal or public cache directory from the layer setting, decodes the file, pushes a
 * decoded bitmap into the cache, deletes a file that fails to decode, and sends a success or fail
 * event. Once a file was found, the request is published in the finally block whatever the
 * outcome.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

public class ImageLoadTask extends LoadTileRunnable {

    public BitmapCache fsProvider;
    public TileEventSource loadCallback;

    public ImageLoadTask(TileRequest req) {
        super(req);
    }

    @Override
    public final void setup(BitmapCache fsProvider, TileEventSource loadCallback) {
        this.fsProvider = fsProvider;
        this.loadCallback = loadCallback;
    }

    /**
     * Valid only after setup; a null field never returns, since the throw null line runs if the
     * Intrinsics.throwUninitializedPropertyAccessException call returns.
     */
    public final BitmapCache getFsProvider() {
        BitmapCache fsProvider = this.fsProvider;
        if (fsProvider != null) {
            return fsProvider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fsProvider");
        throw null;
    }

    /**
     * Same contract as getFsProvider: it throws unless setup has set the callback.
     */
    public final TileEventSource getLoadCallback() {
        TileEventSource loadCallback = this.loadCallback;
        if (loadCallback != null) {
            return loadCallback;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadCallback");
        throw null;
    }

    @Override
    public void run() {
        TileEvent failEvent = TileEvent.LoadFail;
        File f;

        BitmapCache fsProvider = getFsProvider();
        TileRequest req = this.request;
        // When no cache file is returned, run does nothing at all, so no event is sent and nothing
        // is published.
        f = req.getCacheFile(req.layer.getUseAppInternalCacheDir() ? fsProvider.cacheDirAppInternal : fsProvider.cacheDirPublic);
        if (f != null) {
            try {
                FileInputStream fis = new FileInputStream(f);
                boolean delete;
                try {
                    Bitmap bmp = BitmapFactory.decodeStream(fis);
                    // decodeStream returns null for data it cannot decode, and the file is then
                    // marked for deletion.
                    if (bmp == null) {
                        int level = Constants.debugLevel;
                        f.getAbsolutePath();
                        delete = true;
                    } else {
                        TileResult result = new TileResult(ResultStatus.OK, bmp);
                        getFsProvider().push(req, result);
                        delete = false;
                    }
                } catch (Throwable t) {
                    // close the stream, keeping t as the primary failure
                    CloseableKt.closeFinally(fis, t);
                    // The original failure propagates after the stream is closed; the finally
                    // block below still publishes the request.
                    throw t;
                }

                // On the normal path the stream is closed here, because the catch above covers
                // only the failing path.
                fis.close();
                // an undecodable cache file is removed
                if (delete && f.delete()) {
                    int level = Constants.debugLevel;
                }

                getFsProvider();
                // A fail event is sent when decoding failed, so the tile can be fetched again.
                getLoadCallback().onTileEvent(delete ? failEvent : TileEvent.LoadSuccess, req);
            } catch (FileNotFoundException fnf) {
                int level = Constants.debugLevel;
                getFsProvider();
                getLoadCallback().onTileEvent(failEvent, req);
            } catch (IOException e) {
                int level = Constants.debugLevel;
                getFsProvider();
                getLoadCallback().onTileEvent(failEvent, req);
            } catch (OutOfMemoryError e) {
                int level = Constants.debugLevel;
                getFsProvider().fail(getLoadCallback(), req);
            } finally {
                // Runs for every outcome once a file was found, including failures that are
                // rethrown.
                getFsProvider().publish(req);
            }
        }
    }
}
