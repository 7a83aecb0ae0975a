package unnamed;

import java.util.ArrayList;

/**
 * Asks the server which tile servers an ATL layer uses (JsonResponseHandler kind 1 reads the
 * answer): the first answer sets the layer's base URL and suffix, every answer adds a tile server.
 * loading stays set until the answer or an error arrives.
 */
public final class TileServerLookup {
    public final AtlasTiledMapLayer layer;
    public String baseUrl;
    public String urlSuffix;
    public final ArrayList tileServers = new ArrayList();
    public boolean loading = true;

    public TileServerLookup(AtlasTiledMapLayer layer) {
        this.layer = layer;
    }

    /**
     * Ends the lookup and tells the listener why it failed.
     */
    public void notifyError(TiledMapLayerListener listener, String message) {
        this.loading = false;
        listener.onLayerOverlayChanged(this.layer, ErrorCode.ERR_UNKNOWN, message);
    }
}
