/*
 * Factory that reports its primitive and key classes and builds a primitive from an r8, possibly
 * throwing GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    Class getPrimitiveClass();

    Object createPrimitive(r8 primitiveSet) throws GeneralSecurityException;

    Class getKeyClass();
}
