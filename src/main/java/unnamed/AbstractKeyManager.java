/*
 * Base for key managers built in one of three shapes, recorded in kind: a key class with primitive
 * factories (kind 1), no arguments (kind 2), or parameters, serializer and validator (kind 3). The
 * untyped slots first, second and third hold different things for each shape, so readers must
 * check kind before casting them. Subclasses supply the template, type URL, key data, key format,
 * key creation and validation.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class AbstractKeyManager {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    /**
     * Indexes the factories by primitive class into an unmodifiable map kept in second. A repeated
     * primitive class is reported through ThrowHelpers.fail with a message naming the class, and
     * construction stops there. third becomes the first factory's primitive class, or Void.class
     * for an empty array; for example, factories for A and then B give third = A.
     */
    public AbstractKeyManager(Class keyClass, PrimitiveFactory[] factories) {
        this.kind = 1;
        this.first = keyClass;
        HashMap map = new HashMap<>();
        for (PrimitiveFactory factory : factories) {
            boolean containsKey = map.containsKey(factory.primitiveClass);
            Class primitiveClass = factory.primitiveClass;
            if (containsKey) {
                ThrowHelpers.fail(ClassNames.appendName(primitiveClass,
                        new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
                throw null;
            }
            map.put(primitiveClass, factory);
        }
        if (factories.length > 0) {
            third = factories[0].primitiveClass;
        } else {
            third = Void.class;
        }
        second = Collections.unmodifiableMap(map);
    }

    public int getKeyVersion() {
        return 1;
    }

    @Override
    public String toString() {
        // Only kind 3 managers print their simple class name and key template. Every other shape
        // uses Object's identity form.
        switch (kind) {
            case 3:
                return getClass().getSimpleName() + ": " + getKeyTemplate();
            default:
                return super.toString();
        }
    }

    public AbstractKeyManager(KeyParameters parameters, KeySerializer serializer, KeyProtoValidator validator) {
        this.kind = 3;
        this.first = parameters;
        this.second = serializer;
        this.third = validator;
    }

    public AbstractKeyManager() {
        this.kind = 2;
    }

    public abstract Repository getKeyTemplate();

    public abstract String getTypeUrl();

    public abstract MaterialType getKeyData();

    public abstract KeyParser getKeyFormat();

    public abstract KeyProto createKey(SerializedKey serializedKey) throws ProtoParseException;

    public abstract void validateKey(KeyProto key) throws GeneralSecurityException;
}
