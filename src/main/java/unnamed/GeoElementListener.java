package unnamed;

/**
 * Told of each element an import parser has read.
 */
public interface GeoElementListener {
    void onElement(GeoElementType type);
}
