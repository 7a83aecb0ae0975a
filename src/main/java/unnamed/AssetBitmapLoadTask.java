/*
 * Opens the named asset and decodes it into a bitmap. On success it pushes the bitmap into the
 * cache under the request, then reports success or failure to the callback. setup must run before
 * run, because run uses both fields that setup sets.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the tile of a request from an image in the app's assets (the "out of bounds" tile).
 */
public final class AssetBitmapLoadTask extends LoadTileRunnable {
    public final Context context;
    public final String assetName;
    public BitmapCache fsProvider;
    public TileEventSource loadCallback;

    public AssetBitmapLoadTask(Context context, TileRequest req, String assetName) {
        super(req);
        this.context = context;
        this.assetName = assetName;
    }

    @Override
    public void setup(BitmapCache fsProvider, TileEventSource loadCallback) {
        this.fsProvider = fsProvider;
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        try (InputStream in = context.getAssets().open(assetName)) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            if (bmp != null) {
                fsProvider.push(request, new TileResult(ResultStatus.OK, bmp));
            }
            // A null decode still reports LoadFail, and nothing is pushed to the cache.
            loadCallback.onTileEvent(bmp != null ? TileEvent.LoadSuccess : TileEvent.LoadFail, request);
        } catch (IOException e) {
            loadCallback.onTileEvent(TileEvent.LoadFail, request);
        } finally {
            // publish runs for the request on every path, including a failed open or a null
            // decode.
            fsProvider.publish(request);
        }
    }
}
