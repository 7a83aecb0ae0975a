/*
 * Adapts a three-argument invoke to a callback held lazily by LazySetterProperty. Each call reads
 * setterLazy, casts the value to CallbackInvoker and forwards all three arguments to it. getTarget
 * reports that property.
 */
package unnamed;

public final class CallbackInvoker extends ReferenceFunction implements ComposeFunction3 {
    public final LazySetterProperty property;

    public CallbackInvoker(LazySetterProperty lazySetterProperty) {
        this.property = lazySetterProperty;
    }


    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        CallbackInvoker callbackInvoker = (CallbackInvoker) this.property.setterLazy.getValue();
        callbackInvoker.call(p1, p2, p3);
        return sl4.a;
    }

    @Override
    public final ReferenceTarget getTarget() {
        return this.property;
    }
}
