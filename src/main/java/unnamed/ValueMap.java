/*
 * Map type that also exposes one value through getValue.
 */
package unnamed;

import java.util.Map;

public interface ValueMap extends Map, MappedMarker {
    Object getValue();
}
