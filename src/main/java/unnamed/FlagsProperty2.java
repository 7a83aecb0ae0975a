/*
 * Property reference to the flags field of a metadata holder, shared as one singleton; get reads
 * that field from the object it is given.
 */
package unnamed;

public final class FlagsProperty2 extends PropertyReferenceDelegate {

    public static final FlagsProperty2 INSTANCE = new FlagsProperty2(MetadataHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public FlagsProperty2(Class owner, String name, String signature, int i) {
        super(owner, name, signature, i);
    }

    @Override
    public final Object get(Object obj) {
        return ((MetadataHolder) obj).flags;
    }
}
