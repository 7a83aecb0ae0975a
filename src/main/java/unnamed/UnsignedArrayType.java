/*
 * Lists the four unsigned array types. Each holds a class id parsed from its kotlin/ path and
 * passed through f() once, when the enum class is initialized.
 */
package unnamed;

public enum UnsignedArrayType {
    UBYTEARRAY(CacheControlParser.parse("kotlin/UByteArray", false)),
    USHORTARRAY(CacheControlParser.parse("kotlin/UShortArray", false)),
    UINTARRAY(CacheControlParser.parse("kotlin/UIntArray", false)),
    ULONGARRAY(CacheControlParser.parse("kotlin/ULongArray", false));

    public final TypeName classId;

    UnsignedArrayType(z60 id) {
        this.classId = id.f();
    }
}
