package unnamed;

/**
 * A task that loads one requested tile. The runner attaches the cache and the event source it
 * reports to before executing it.
 */
public abstract class LoadTileRunnable implements Runnable {
    public final TileRequest request;

    public LoadTileRunnable(TileRequest request) {
        this.request = request;
    }

    public abstract void setup(BitmapCache fsProvider, TileEventSource loadCallback);

    public final void attach(BitmapCache fsProvider, TileEventSource loadCallback) {
        setup(fsProvider, loadCallback);
    }
}
