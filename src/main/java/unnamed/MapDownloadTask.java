package unnamed;

import android.content.Context;

import com.miberen.mapapp.TiledMapLayer;

/**
 * A finished map download that BackgroundJob (label 2) registers as a cached map: the layer it was
 * made with, replaced by the cached map's layer once that is stored.
 */
public final class MapDownloadTask {
    public final Context context;
    public TiledMapLayer layer;

    public MapDownloadTask(Context context, TiledMapLayer layer) {
        this.context = context;
        this.layer = layer;
    }
}
