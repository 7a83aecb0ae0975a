/*
 * Downloads one map tile over HTTP, in a mode fixed by the constructor. With a TileRenderQueue
 * owner, downloadTile streams the body into a temporary file, decodes it, hands the bitmap to the
 * queue and then renames the file into the cache. run then sends a load event and removes the
 * request from the queue whatever happens. Without an owner, storeTile keeps the raw bytes in the
 * layer's MBTiles database or in a cache file, and run tells the listener how it ended. A
 * cancelled task reports nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miberen.mapapp.TiledMapLayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import kotlin.Triple;
import kotlin.io.CloseableKt;
import kotlin.text.Regex;

public final class TileDownloadTask extends AbstractTileTask {
    /**
     * Final cache file of the current download. run deletes it when downloadTile throws anything
     * but a socket timeout.
     */
    public File cacheFile;
    public final TileEventSource callback;
    /**
     * Null only in caching mode. downloadTile chooses storeTile by checking this field, while run
     * chooses its branch by checking listener.
     */
    public final TileRenderQueue owner;
    // Set for a caching task's download (owner is null then): where the tile goes and who is told.
    public final File cacheDir;
    public final TileDownloadCallbacks listener;
    /**
     * Size of the data storeTile last kept. It is set only after the store succeeds and is passed
     * to listener.onTileDownloaded.
     */
    public int byteCount;

    /**
     * Render-mode task. Owner and request must be non-null, or getClass throws
     * NullPointerException; the event source is not checked.
     */
    public TileDownloadTask(TileRenderQueue tileRenderQueue, TileRequest tileRequest, TileEventSource tileEventSource) {
        super(tileRequest);
        tileRenderQueue.getClass();
        tileRequest.getClass();
        this.owner = tileRenderQueue;
        this.callback = tileEventSource;
        this.cacheDir = null;
        this.listener = null;
    }

    /**
     * A download of a caching task: the tile is stored in the layer's MBTiles database, or else in
     * tileRequest.getCacheFile(cacheDir), and listener is told how it ended.
     */
    public TileDownloadTask(TileRequest tileRequest, File cacheDir, TileDownloadCallbacks listener) {
        super(tileRequest);
        tileRequest.getClass();
        this.owner = null;
        this.callback = null;
        this.cacheDir = cacheDir;
        this.listener = listener;
    }

    /**
     * Returns true when the tile was delivered or stored; a null URL gives false before any
     * connection is made. Exceptions from opening the connection or from getResponseCode reach
     * run. In render mode, errors while reading the body are caught here and become false.
     */
    public final boolean downloadTile(TileRequest tileRequest) throws IOException {
        RetryStrategy noRetry = RetryStrategy.NoRetry;
        String url = tileRequest.getUrl();
        Object connectUrl = url;
        TiledMapLayer tiledMapLayer = tileRequest.layer;
        boolean success = false;
        if (url == null) {
            return false;
        }
        BasicAuthorization basicAuthorization = tiledMapLayer.getBasicAuthorization();
        Regex urlRegex = TileUrlPatterns.basicAuthUrlPattern;
        // Credentials written in the URL are used only when the layer has no BasicAuthorization of
        // its own.
        boolean hasCredentials = urlRegex.containsMatchIn(url);
        int logLevel = Constants.logLevel;
        // the temporary file is kept only when a bitmap could be decoded from it
        boolean deleteTemp = true;
        if (basicAuthorization == null && hasCredentials) {
            Matcher matcher = urlRegex.toPattern().matcher(url);
            Triple<String, String, String> credentials = null;
            // matches() needs the whole URL to fit the pattern, while containsMatchIn only finds
            // it somewhere. When the URL doesn't fit, it is used as given, with no Authorization
            // header.
            if (matcher.matches()) {
                String scheme = matcher.group(1);
                String user = matcher.group(2);
                String password = matcher.group(3);
                String rest = matcher.group(4);
                // The connection goes to group 1 + "://" + group 4. Groups 2 and 3 are left out of
                // that URL and become the header's user and password.
                credentials = new Triple<>(user, password, PathBuilderHelpers2.concat(scheme, "://", rest));
            }
            if (credentials != null) {
                basicAuthorization = new BasicAuthorization(credentials.getFirst(), credentials.getSecond());
                connectUrl = credentials.getThird();
            }
        }
        URLConnection openConnection = new URL((String) connectUrl).openConnection();
        openConnection.getClass();
        HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
        // 5 s to connect and 10 s per read.
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setReadTimeout(10000);
        if (basicAuthorization != null) {
            httpURLConnection.setRequestProperty("Authorization", basicAuthorization.headerValue);
        }
        TileRenderQueue tileRenderQueue = this.owner;
        if (tiledMapLayer.getHttpsRetrieveSSLTrustAll() && (httpURLConnection instanceof HttpsURLConnection)) {
            try {
                // Render mode reuses the queue's sslContext, and caching mode asks
                // TileRenderQueue.trustAllContext() for one. Any failure here is swallowed, and
                // the connection keeps its default socket factory.
                SSLContext sslContext = tileRenderQueue != null ? tileRenderQueue.sslContext.getValue() : TileRenderQueue.trustAllContext();
                ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception unused) {
                int level = Constants.logLevel;
            }
        }
        // Sends the request; the code is kept for the failure result delivered in the finally
        // block.
        int responseCode = httpURLConnection.getResponseCode();
        if (tileRenderQueue == null) {
            return storeTile(tileRequest, httpURLConnection);
        }
        // A null file ends render mode with false and no result delivered, even under NoRetry.
        File file = tileRenderQueue.getTileFile(tileRequest);
        this.cacheFile = file;
        if (file != null) {
            // The body first goes to a sibling file, e.g. 7.png is written as 7.png.dwn. The cache
            // file is therefore replaced only by data that decoded to a bitmap.
            File tempFile = new File(file.getParentFile(), file.getName().concat(".dwn"));
            file.getParentFile().mkdirs();
            try {
                InputStream inputStream = httpURLConnection.getInputStream();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    try {
                        inputStream.getClass();
                        LocationProvider2.copy(inputStream, fileOutputStream);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(inputStream, th2);
                    throw th2;
                }
                inputStream.close();
                FileInputStream fileInputStream = new FileInputStream(tempFile);
                try {
                    // A null bitmap means the data could not be decoded, and the temp file is then
                    // deleted below.
                    Bitmap decodeStream = BitmapFactory.decodeStream(fileInputStream);
                    if (decodeStream == null) {
                        int level = Constants.logLevel;
                        tempFile.getAbsolutePath();
                        success = false;
                    } else {
                        // The bitmap reaches the queue before the rename, and success stays true
                        // even if the rename returns false.
                        tileRenderQueue.deliverResult(tileRequest, new TileResult(ResultStatus.OK, decodeStream));
                        success = true;
                        deleteTemp = false;
                    }
                } catch (Throwable th3) {
                    CloseableKt.closeFinally(fileInputStream, th3);
                    throw th3;
                }
                fileInputStream.close();
                if (deleteTemp) {
                    tempFile.delete();
                }
                if (success) {
                    tempFile.renameTo(file);
                }
            } catch (Exception e) {
                int level = Constants.logLevel;
                success = false;
            } finally {
                // A cancelled task leaves neither file behind, even after a successful delivery.
                if (this.cancelled) {
                    if (file.exists()) {
                        file.delete();
                    }
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
                // Under NoRetry, each failure delivers an empty TileResult that carries the HTTP
                // response code. Other strategies deliver nothing on failure.
                if (!success && tiledMapLayer.getRetryStrategy() == noRetry) {
                    TileResult tileResult = new TileResult();
                    tileResult.responseCode = responseCode;
                    tileRenderQueue.deliverResult(tileRequest, tileResult);
                }
            }
        }
        return success;
    }

    /**
     * A caching task's download: keeps the data when it is an image, in the layer's MBTiles
     * database or else in its file below cacheDir, and sets byteCount to its size.
     */
    private boolean storeTile(TileRequest tileRequest, HttpURLConnection httpURLConnection) throws IOException {
        // The whole body is read into memory first, since the same bytes are both checked and then
        // written to the database or the file.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream inputStream = httpURLConnection.getInputStream();
        try {
            LocationProvider2.copy(inputStream, buffer);
        } finally {
            inputStream.close();
        }
        byte[] data = buffer.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so outWidth is set without allocating pixels. It is not
        // positive when the bytes are not a decodable image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || this.cancelled) {
            return false;
        }
        SQLiteDatabase mbTilesDB = tileRequest.layer.getMbTilesDB();
        if (mbTilesDB != null) {
            ContentValues values = new ContentValues();
            // A tile is keyed by zoom, column and flipped row. For example, zoom 3 and y 2 are
            // stored as row (1 << 3) - 1 - 2 = 5, computed as a long.
            values.put("zoom_level", tileRequest.zoom);
            values.put("tile_column", tileRequest.x);
            // MBTiles rows count from the south (TMS).
            values.put("tile_row", (1L << tileRequest.zoom) - 1 - tileRequest.y);
            values.put("tile_data", data);
            // A conflicting row is replaced; -1 means the insert failed.
            if (mbTilesDB.insertWithOnConflict("tiles", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                return false;
            }
        } else {
            File file = tileRequest.getCacheFile(this.cacheDir);
            this.cacheFile = file;
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            // Same temp-file scheme as render mode. The temp file is deleted when the write throws
            // or when renameTo returns false.
            File tempFile = new File(dir, file.getName().concat(".dwn"));
            boolean stored = false;
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                try {
                    fileOutputStream.write(data);
                } finally {
                    fileOutputStream.close();
                }
                stored = tempFile.renameTo(file);
            } finally {
                if (!stored) {
                    tempFile.delete();
                }
            }
            if (!stored) {
                return false;
            }
        }
        this.byteCount = data.length;
        return true;
    }

    /**
     * Runs the download and reports once: to listener in caching mode, otherwise to the owner as a
     * TileEvent. Nothing is reported for a cancelled task, but render mode still removes the
     * request from the queue.
     */
    @Override // java.lang.Runnable
    public final void run() {
        TileEvent loadFail = TileEvent.LoadFail;
        TileEventSource tileEventSource = this.callback;
        TileRenderQueue tileRenderQueue = this.owner;
        TileRequest tileRequest = this.request;
        TileDownloadCallbacks tileListener = this.listener;
        // A listener marks a caching task. Its owner is null, so the render branch below, which
        // calls the owner, must not run for it.
        if (tileListener != null) {
            boolean stored;
            try {
                this.running = true;
                stored = downloadTile(tileRequest);
            } catch (Exception e) {
                int level = Constants.logLevel;
                stored = false;
            } finally {
                this.running = false;
            }
            if (!this.cancelled) {
                if (stored) {
                    tileListener.onTileDownloaded(tileRequest, this.byteCount);
                } else {
                    tileListener.onTileFailed(tileRequest);
                }
            }
            return;
        }
        try {
            this.running = true;
            boolean loaded = downloadTile(tileRequest);
            if (!this.cancelled) {
                tileRenderQueue.notifyEvent(tileEventSource, loaded ? TileEvent.LoadSuccess : loadFail, tileRequest);
            }
        } catch (SocketTimeoutException e) {
            int level = Constants.logLevel;
            if (!this.cancelled) {
                tileRenderQueue.notifyEvent(tileEventSource, loadFail, tileRequest);
            }
        } catch (Exception e) {
            int level = Constants.logLevel;
            File file = this.cacheFile;
            if (file != null && file.exists()) {
                file.delete();
            }
            if (!this.cancelled) {
                tileRenderQueue.notifyEvent(tileEventSource, TileEvent.RetrieveFail, tileRequest);
            }
        } finally {
            // Runs on every outcome, so a finished request is removed from the queue whatever
            // happened.
            tileRenderQueue.removeRequest(tileRequest);
            this.running = false;
        }
    }
}
