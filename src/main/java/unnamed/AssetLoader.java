/*
 * Serves image requests for files in the app's assets: canHandle picks out asset URIs, and fetch
 * opens the asset through the AssetManager and wraps the stream for the caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * file:///android_asset/ 지원.
 */
public final class AssetLoader extends ImageRequestHandler {

    public final Context context;
    public AssetManager assets;
    public final Object lock = new Object();

    public AssetLoader(Context context) {
        this.context = context;
    }

    @Override
    public final boolean canHandle(ImageRequestInfo req) {
        Uri uri = req.uri;
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public final CodedWriter fetch(ImageRequestInfo req, int priority) throws IOException {
        if (assets == null) {
            synchronized (lock) {
                if (assets == null) assets = context.getAssets();
            }
        }
        String path = req.uri.toString().substring(22); // "file:///android_asset/" length
        InputStream is = assets.open(path);
        ByteStreamSource source = LocationProvider2.toSource(is);
        return new CodedWriter(source, 2);
    }
}
