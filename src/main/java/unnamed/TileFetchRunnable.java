package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one tile for the download cache: from its tile file when the file exists, else from the
 * layer's tile URL into that file. The bitmap goes into the memory cache and the map is told.
 */
public final class TileFetchRunnable extends CancellableRunnable {
    public final Context context;
    public final TileDownloadCache cache;
    public final TileRequest request;

    public TileFetchRunnable(Context context, TileDownloadCache cache, TileRequest request) {
        super(request);
        this.context = context;
        this.cache = cache;
        this.request = request;
    }

    @Override
    public final void run() {
        TileEvent event = TileEvent.RetrieveFail;
        try {
            File file = request.getCacheFile(cache.source.diskCacheDir);
            String url = request.getUrl();
            if (!file.exists() && url != null) {
                download(url, file);
            }
            Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (bitmap != null) {
                cache.listener.putCacheEntry(request.key, new CachedBitmap(bitmap, bitmap.getByteCount()));
                event = TileEvent.LoadSuccess;
            } else {
                event = TileEvent.LoadFail;
            }
        } catch (Exception e) {
            int logLevel = Constants.logLevel;
        } finally {
            synchronized (cache.pending) {
                cache.pending.remove(request.key);
            }
        }
        if (!cancelled) {
            cache.deliver(event, request);
        }
    }

    /**
     * The tile is written to a temporary file that replaces the tile file once it is complete.
     */
    private void download(String url, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File tempFile = new File(parent, file.getName() + ".dwn");
        try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(tempFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0 && !cancelled) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        if (cancelled || !tempFile.renameTo(file)) {
            tempFile.delete();
        }
    }
}
