/*
 * Property reference that reads the int field a of an m42; FLAGS_REFERENCE is the shared instance
 * built here with its name and signature strings.
 */
package unnamed;

public final class FlagsPropertyReference3 extends PropertyReferenceDelegate {
    public static final FlagsPropertyReference3 FLAGS_REFERENCE = new FlagsPropertyReference3(m42.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public final Object get(Object obj) {
        // Input that is not an m42 throws ClassCastException; the int is boxed before returning.
        return Integer.valueOf(((m42) obj).a);
    }

    public FlagsPropertyReference3(Class cls, String name, String str, int i) {
        super(cls, name, str, i);
    }
}
