package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Renders one tile of a rendered layer with the layer's map renderer into the cache file, then
 * reports LoadSuccess or LoadFail to the event source. The tile leaves the dispatcher's pending
 * tasks either way.
 */
public final class TileLoadTask extends CancellableRunnable {
    public final Context context;
    public final TileQueueDispatcher dispatcher;
    public final TileRequest request;
    public final File file;
    public final TileEventSource callback;

    public TileLoadTask(Context context, TileQueueDispatcher dispatcher, TileRequest request, File file, TileEventSource callback) {
        super(request);
        this.context = context;
        this.dispatcher = dispatcher;
        this.request = request;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean rendered = false;
        try {
            FileCheckCallback renderer = request.layer.getMapRenderer(context);
            if (!this.cancelled && renderer != null) {
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                rendered = renderer.check(request.x, request.y, request.zoom, file);
            }
        } catch (Exception e) {
            int level = Constants.logLevel;
        } finally {
            synchronized (dispatcher) {
                dispatcher.pending.remove(request.key);
            }
        }
        if (!this.cancelled) {
            callback.onTileEvent(rendered ? TileEvent.LoadSuccess : TileEvent.LoadFail, request);
        }
    }
}
