/*
 * A property reference singleton that reads the flags field of a MetadataElement, passing the
 * class, the name and the getter signature to PropertyReferenceDelegate.
 */
package unnamed;

public final class FlagsReference extends PropertyReferenceDelegate {

    public static final FlagsReference INSTANCE = new FlagsReference(MetadataElement.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public FlagsReference(Class c, String s, String s1, int i) {
        super(c, s, s1, i);
    }

    @Override
    public final Object get(Object obj) {
        return ((MetadataElement) obj).flags;
    }
}
