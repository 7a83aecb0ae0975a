package unnamed;

/**
 * A queued task that loads the tile of one request; running is set while it works.
 */
public abstract class AbstractTileTask extends CancellableRunnable {
    public final TileRequest request;
    public volatile boolean running;

    protected AbstractTileTask(TileRequest request) {
        super(request);
        this.request = request;
    }
}
