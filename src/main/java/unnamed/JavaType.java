/*
 * Each constant stores a fixed default value in defaultDefault; ENUM and MESSAGE store null, so
 * callers must handle that.
 */
package unnamed;

public enum JavaType {
    INT(0),
    LONG(0L),
    FLOAT(0.0F),
    DOUBLE(0.0),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(ImmutableBytes.EMPTY),
    ENUM(null),
    MESSAGE(null);

    public final Object defaultDefault;

    JavaType(Object defaultDefault) {
        this.defaultDefault = defaultDefault;
    }
}
