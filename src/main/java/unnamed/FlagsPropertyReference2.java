/*
 * Exposes the int field a of an n42 object as the property flags, boxed as an Integer.
 */
package unnamed;

public final class FlagsPropertyReference2 extends cr2 {

    public static final int DEFAULT_INDEX = 0;

    static {
        new FlagsPropertyReference2(n42.class, "flags", "getFlags$kotlin_metadata()I", 0);
    }

    public FlagsPropertyReference2(Class clazz, String str, String str2, int i) {
        super(clazz, str, str2, i);
    }

    @Override
    public final Object get(Object obj) {
        // Throws ClassCastException if obj is not an n42.
        return Integer.valueOf(((n42) obj).a);
    }
}
