/*
 * The static initializer builds two primitive-to-factory maps, each from a one-element w8 array,
 * rejecting duplicate primitives. It then calls register. A GeneralSecurityException from register
 * becomes ExceptionInInitializerError, so loading this class fails. register passes i60.c to cg3.g
 * and stops early when hb4.a() is true. Otherwise it registers two y8 managers, for l9 and la,
 * each with the flag true.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class KeyManagerRegistry {
    static {
        w8[] factories = {new w8(xy3.class, 2)};
        HashMap map = new HashMap<>();
        int length = factories.length;
        int i = 0;
        // The loop runs once. The final break ends it after register. A duplicate would leave via
        // break, skipping register, but each array has one element, so none can occur.
        outer: while (true) {
            if (i < length) {
                w8 factory = factories[i];
                boolean containsKey = map.containsKey(factory.a);
                Class primitive = factory.a;
                if (!containsKey) {
                    map.put(primitive, factory);
                    i++;
                    continue;
                }
                jx0.n(y13.f(primitive, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
                break;
            }
            if (factories.length > 0) {
                Class firstPrimitive = factories[0].a;
            }
            Collections.unmodifiableMap(map);
            w8[] factories2 = {new w8(xy3.class, 5)};
            HashMap map2 = new HashMap<>();
            for (w8 factory : factories2) {
                boolean containsKey = map2.containsKey(factory.a);
                Class primitive = factory.a;
                if (containsKey) {
                    jx0.n(y13.f(primitive,
                            new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
                    break outer;
                }
                map2.put(primitive, factory);
            }
            if (factories2.length > 0) {
                Class firstPrimitive2 = factories2[0].a;
            }
            Collections.unmodifiableMap(map2);
            int fieldNumber = dg3.CONFIG_NAME_FIELD_NUMBER;
            try {
                // Runs once, when the class is initialized. A failure here leaves the class
                // unusable for the rest of the process.
                register();
            } catch (GeneralSecurityException e) {
                throw new ExceptionInInitializerError(e);
            }
            break;
        }
    }

    public static void register() throws GeneralSecurityException {
        cg3.g(i60.c);
        // When hb4.a() is true, only the cg3.g call takes effect and neither manager is
        // registered.
        if (hb4.a()) {
            return;
        }
        Object obj = y8.f;
        w8[] factories = {new w8(xy3.class, 2)};
        cg3.e(new y8(l9.class, factories, 3), true);
        w8[] factories2 = {new w8(xy3.class, 5)};
        cg3.e(new y8(la.class, factories2, 5), true);
    }
}
