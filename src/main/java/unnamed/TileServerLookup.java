package unnamed;

import java.util.ArrayList;

/**
 * The tile server settings of an ATL layer, asked from the server under the layer's atl id
 * (JsonResponseHandler kind 1 reads the answer): the first answer sets the URL template (baseUrl)
 * and suffix, every answer adds a tile server. loading stays set until the answer arrives; the
 * layer counts as offline while it is set.
 */
public final class TileServerLookup {
    public final AtlasTiledMapLayer layer;
    public final String[] requestKeys;
    public String baseUrl;
    public String urlSuffix;
    public final ArrayList tileServers = new ArrayList();
    public boolean loading = true;

    /**
     * The request asks for atlId alone; fallbackName stays with the layer, which uses it while no
     * template is known.
     */
    public TileServerLookup(AtlasTiledMapLayer layer, String atlId, String fallbackName) {
        this.layer = layer;
        this.requestKeys = new String[]{atlId};
    }

    /**
     * Ends the lookup and tells the listener why it failed.
     */
    public void notifyError(TiledMapLayerListener listener, String message) {
        this.loading = false;
        listener.onLayerOverlayChanged(this.layer, ErrorCode.ERR_UNKNOWN, message);
    }
}
