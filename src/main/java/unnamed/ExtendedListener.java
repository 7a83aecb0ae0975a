/*
 * Marker interface: an Element subtype that adds no members.
 */
package unnamed;

public interface ExtendedListener extends Element {
}
