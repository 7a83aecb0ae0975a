/*
 * Derives JVM getter names from property names. The static initializer builds class identifiers
 * once, including the JvmField repository and the RepeatableContainer class id kept in fields.
 */
package unnamed;

public abstract class PropertyNameUtil {
    public static final Repository JVM_FIELD;
    public static final z60 REPEATABLE_CONTAINER_ID;

    static {
        Repository repository = new Repository("kotlin.jvm.JvmField");
        JVM_FIELD = repository;
        CacheControlParser.classIdFor(repository);
        CacheControlParser.classIdFor(new Repository("kotlin.reflect.jvm.internal.ReflectionFactoryImpl"));
        REPEATABLE_CONTAINER_ID = CacheControlParser.parseClassId("kotlin/jvm/internal/RepeatableContainer", false);
    }

    public static final String getterNameFor(String propertyName) {
        propertyName.getClass();
        // A name that already has the is form is its own getter, so isOpen stays isOpen; any other
        // name gets get put in front of its capitalized form.
        if (isBooleanPrefixed(propertyName)) {
            return propertyName;
        }
        return "get".concat(CoroutineLauncher.capitalize(propertyName));
    }

    public static final boolean isBooleanPrefixed(String propertyName) {
        propertyName.getClass();
        // The prefix match is case-sensitive, so IsOpen does not qualify, and the name is alone
        // yields false. Examples: island gives false, while isOpen and is_x give true.
        if (StringUtils2.startsWith(propertyName, "is", false) && propertyName.length() != 2) {
            // the character after "is" must not be a lowercase ASCII letter
            char charAt = propertyName.charAt(2);
            if (wn1.compareInts(97, charAt) > 0 || wn1.compareInts(charAt, 122) > 0) {
                return true;
            }
        }
        return false;
    }
}
