/*
 * Property reference to MetadataFlags.flags. The shared FLAGS instance reads the field by casting
 * its receiver to MetadataFlags, so any other receiver throws ClassCastException.
 */
package unnamed;

public final class FlagsProperty extends PropertyReferenceDelegate {
    public static final FlagsProperty FLAGS = new FlagsProperty(MetadataFlags.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public final Object get(Object obj) {
        return ((MetadataFlags) obj).flags;
    }

    public FlagsProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
