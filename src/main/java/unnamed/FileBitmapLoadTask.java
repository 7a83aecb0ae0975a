/*
 * Loads one tile bitmap from a file, stores a successful decode in the bitmap cache and tells the
 * event source whether the load worked. The owner calls setup with the cache and the event source,
 * then run. run opens the file, decodes it, pushes an OK result, closes the stream and then sends
 * LoadSuccess or LoadFail. Out-of-memory errors go to the cache's fail method instead of sending
 * an event directly. Once a file is present, the finally block publishes the request on the cache
 * whatever the outcome.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

/**
 * Decodes one tile bitmap from a file and reports the outcome through the callbacks. setup
 * must be called before run, or the first callback access throws.
 */
public final class FileBitmapLoadTask extends LoadTileRunnable {
    /**
     * Set by setup; it receives the decoded result, the out-of-memory handling and the final
     * publish for the request.
     */
    public BitmapCache fsProvider;

    public TileEventSource loadCallback;

    /**
     * May be null, in which case run does nothing at all: it sends no event and does no publish.
     */
    public final File file;

    public FileBitmapLoadTask(TileRequest tileRequest, File file) {
        super(tileRequest);
        this.file = file;
    }

    @Override
    public final void setup(BitmapCache bitmapCache, TileEventSource tileEventSource) {
        this.fsProvider = bitmapCache;
        this.loadCallback = tileEventSource;
    }

    @Override
    public final void run() {
        try {
            TileRequest a = this.request;
            File file = this.file;
            if (file != null) {
                try {
                    try {
                        try {
                            FileInputStream stream = new FileInputStream(file);
                            // Set only after a non-null bitmap, and read after the stream is
                            // closed to choose which event to send.
                            boolean decoded = false;
                            try {
                                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                                // If the file is not a decodable image, nothing is cached and
                                // LoadFail is sent after the stream closes.
                                if (bitmap != null) {
                                    decoded = true;
                                    BitmapCache bitmapCache = this.fsProvider;
                                    if (bitmapCache == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("fsProvider");
                                        throw null;
                                    }
                                    // The push comes before the event is sent, so for a given
                                    // request it always precedes LoadSuccess.
                                    bitmapCache.push(a, new TileResult(ResultStatus.OK, bitmap));
                                }
                            } catch (Throwable t) {
                                // closes the stream without hiding the original failure
                                CloseableKt.closeFinally(stream, t);
                                throw t;
                            }
                            // An IOException from close skips the event entirely and leaves
                            // through the outer catch, though the finally block still publishes.
                            stream.close();
                            if (this.fsProvider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fsProvider");
                                throw null;
                            }
                            TileEventSource tileEventSource = this.loadCallback;
                            if (tileEventSource == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loadCallback");
                                throw null;
                            }
                            tileEventSource.onTileEvent(decoded ? TileEvent.LoadSuccess : TileEvent.LoadFail, a);
                        } catch (OutOfMemoryError e) {
                            int i = Constants.logLevel;
                            BitmapCache bitmapCache3 = this.fsProvider;
                            if (bitmapCache3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fsProvider");
                                throw null;
                            }
                            TileEventSource tileEventSource2 = this.loadCallback;
                            if (tileEventSource2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loadCallback");
                                throw null;
                            }
                            bitmapCache3.fail(tileEventSource2, a);
                        }
                    } catch (FileNotFoundException unused) {
                        // A failure to open the file reports LoadFail.
                        int i2 = Constants.logLevel;
                        if (this.fsProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fsProvider");
                            throw null;
                        }
                        TileEventSource tileEventSource3 = this.loadCallback;
                        if (tileEventSource3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loadCallback");
                            throw null;
                        }
                        tileEventSource3.onTileEvent(TileEvent.LoadFail, a);
                    }
                } finally {
                    // Runs on every path past the null-file check, including success, an
                    // undecodable file, a missing file and out-of-memory, so each run publishes
                    // its request once.
                    BitmapCache bitmapCache5 = this.fsProvider;
                    if (bitmapCache5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fsProvider");
                        throw null;
                    }
                    bitmapCache5.publish(a);
                }
            }
        } catch (Throwable t) {
            // Every throwable that escapes the block, checked or not, leaves run as the same
            // object, after the finally block has published.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable (e.g. an IOException from close) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
