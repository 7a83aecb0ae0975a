package unnamed

import com.miberen.mapapp.manager.ILayerManager

/**
 * One row of the list of layers to compare the map with: the layer's id, name and description.
 */
class LayerRecord(
    @JvmField val id: ILayerManager.LayerId,
    @JvmField val name: String,
    @JvmField val description: String?
)

/**
 * The numeric id and the UUID in one text, unique per layer (the key of a list row).
 */
val ILayerManager.LayerId.compositeId: String
    get() = "$longId:$uuid"
