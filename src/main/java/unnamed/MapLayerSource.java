/*
 * Joins CollectionHolder and LayerDescriptor into one type and adds no members.
 */
package unnamed;

public interface MapLayerSource
extends CollectionHolder,
LayerDescriptor {
}
