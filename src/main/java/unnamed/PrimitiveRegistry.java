/*
 * Process-wide registry whose state is a q43 held in an AtomicReference. Registration builds a
 * ServiceHolder from the current q43, adds the constructor under a p43 key made from constructor.a
 * and h60.class, and publishes a new q43. Readers of registry therefore see either the previous or
 * the new value. registerPrimitive is synchronized, so two registrations cannot start from the
 * same q43 and lose one update.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class PrimitiveRegistry {
    public static final PrimitiveRegistry instance = new PrimitiveRegistry();
    public final AtomicReference registry;

    public PrimitiveRegistry() {
        ServiceHolder holder = new ServiceHolder(11);
        q43 initial = new q43(holder);
        this.registry = new AtomicReference<>(initial);
    }

    public final synchronized void registerPrimitive(l43 constructor) throws GeneralSecurityException {
        ServiceHolder serviceHolder = new ServiceHolder((q43) this.registry.get());
        HashMap map = (HashMap) serviceHolder.primary;
        p43 index = new p43(constructor.a, h60.class);

        if (map.containsKey(index)) {
            l43 existing = (l43) map.get(index);
            // An existing key accepts only the identical instance, which must also be equal. Any
            // other constructor throws and the stored entry stays.
            if (!existing.equals(constructor) || constructor != existing) {
                Preconditions2.throwSecurityException(index, "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
            }
        } else {
            map.put(index, constructor);
        }

        // The q43 is republished even when nothing was added.
        q43 updated = new q43(serviceHolder);
        this.registry.set(updated);
    }
}
