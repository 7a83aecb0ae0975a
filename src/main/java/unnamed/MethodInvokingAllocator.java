/*
 * Creates instances by reflectively calling a stored method on a stored target, but only after
 * TypeUtils.checkInstantiable reports no reason against the requested class.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvokingAllocator extends Allocator {
    public final Method method;
    public final Object target;

    public MethodInvokingAllocator(Method method, Object target) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object allocate(Class type) throws IllegalAccessException, InvocationTargetException {
        // A null reason means the type passed the check; any other value goes into the assertion
        // message.
        String reason = TypeUtils.checkInstantiable(type);
        if (reason == null) {
            // The class is the single argument, and reflection failures propagate as the declared
            // exceptions.
            return this.method.invoke(this.target, type);
        }
        ThrowHelpers.throwAssertionError("UnsafeAllocator is used for non-instantiable type: " + reason);
        return null;
    }
}
