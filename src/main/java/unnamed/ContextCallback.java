package unnamed;

/**
 * An error callback shared by several requests; kind picks what the error ends. Kind 5: the tile
 * server lookup of an {@link AtlasTiledMapLayer} failed (first is the {@link TileServerLookup},
 * second the layer listener, third the context).
 */
public final class ContextCallback implements ErrorListener {
    public final Object first;
    public final Object second;
    public final int kind;
    public final Object third;

    public ContextCallback(Object first, Object second, int kind, Object third) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.third = third;
    }

    @Override
    public final void onError(String message) {
        switch (this.kind) {
            case 5:
                // The message comes ready for display, so the context is not needed to word it.
                ((TileServerLookup) this.first).notifyError((TiledMapLayerListener) this.second, message);
                return;
            default:
                return;
        }
    }
}
