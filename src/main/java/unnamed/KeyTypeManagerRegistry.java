/*
 * Static initialiser that registers a default config and, when a feature flag is off, a key type
 * backed by KeyManagerImpl. It first builds a map of key factory entries keyed by key class. A key
 * class that appears twice is rejected with IllegalArgumentException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class KeyTypeManagerRegistry {
    public static final int version;

    static {
        version = 0;
        KeyFactoryEntry[] keyFactoryEntryArray = new KeyFactoryEntry[]{new KeyFactoryEntry(SymmetricCipher.class, 8)};

        HashMap hashMap = new HashMap();
        KeyFactoryEntry object = keyFactoryEntryArray[0];
        boolean containsKey = hashMap.containsKey(object.keyClass);
        Class keyClass = object.keyClass;

        // With a single entry in the array, this duplicate check always passes.
        if (!containsKey) {
            hashMap.put(keyClass, object);
            Class<?> clazz = keyFactoryEntryArray[0].keyClass;

            Collections.unmodifiableMap(hashMap);

            int n = ConfigFieldNumbers.CONFIG_NAME_FIELD_NUMBER;

            try {
                // A GeneralSecurityException from either registration becomes an
                // ExceptionInInitializerError. The class then fails to initialise, and later uses
                // of it get NoClassDefFoundError.
                KeyRegistry.registerConfig(ConfigDefaults.DEFAULT_CONFIG);

                if (!FeatureFlags.isEnabled()) {
                    Object defaultRegistration = KeyTypeRegistration.DEFAULT;
                    KeyFactoryEntry[] keyFactoryEntryArray2 = new KeyFactoryEntry[]{new KeyFactoryEntry(SymmetricCipher.class, 8)};

                    KeyTypeRegistration keyTypeRegistration2 = new KeyTypeRegistration(KeyManagerImpl.class, keyFactoryEntryArray2, 8);

                    // The key type is registered with a freshly built entry array, not the one
                    // checked above.
                    KeyRegistry.registerKeyType(keyTypeRegistration2, true);
                }
            } catch (GeneralSecurityException generalSecurityException) {
                throw new ExceptionInInitializerError(generalSecurityException);
            }
        } else {
            String string = "KeyTypeManager constructed with duplicate factories for primitive ";
            ThrowHelpers.throwIllegalArgumentMessage(Throwables.appendName(keyClass, new StringBuilder().append(string)));
        }
    }
}
