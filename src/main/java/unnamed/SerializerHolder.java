/*
 * Holds one shared instance of itself and one ShapeTypeSerializer for static access.
 */
package unnamed;

public final class SerializerHolder {
    public static final SerializerHolder INSTANCE = new SerializerHolder();
    public static final ShapeTypeSerializer serializer = new ShapeTypeSerializer();
}
