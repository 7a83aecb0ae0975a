/*
 * Marker interface that adds no members to EmptyMarker.
 */
package unnamed;

public interface KeyedMarker extends EmptyMarker {}
