/*
 * Creates instances through a stored static Method, called with the requested class and
 * Object.class, once ge0.a returns no reason the class is non-instantiable. If ge0.a returns a
 * reason, it goes to jx0.g inside a message and null is returned.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveUnsafeAllocator extends mm4 {
    public final Method factoryMethod;

    public ReflectiveUnsafeAllocator(Method factoryMethod) {
        this.factoryMethod = factoryMethod;
    }

    @Override
    public final Object a(Class type) throws IllegalAccessException, InvocationTargetException {
        String nonInstantiableReason = ge0.a(type);
        if (nonInstantiableReason == null) {
            return this.factoryMethod.invoke(null, type, Object.class);
        }
        jx0.g("UnsafeAllocator is used for non-instantiable type: ".concat(nonInstantiableReason));
        return null;
    }
}
