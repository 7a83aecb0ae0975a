/*
 * Callbacks for a TiledMapLayer when its overlay changes, with an error code and message, or the
 * layer itself changes.
 */
package unnamed;

import com.miberen.mapapp.TiledMapLayer;

/**
 * Listen to {@link TiledMapLayer} events/changes.
 */
public interface TiledMapLayerListener {

	void onLayerOverlayChanged(TiledMapLayer layer, ErrorCode errCode, String message);

	void onLayerChanged(TiledMapLayer layer, String name);
}
