/*
 * Property reference that answers getter, setter and delegate lookups by forwarding them to its
 * reflected object. get calls the getter with the receiver as its only argument, and invoke simply
 * calls get.
 */
package unnamed;

public class cr2 extends dr2 implements f02 {
    public cr2(Class ownerClass, String name, String signature, int flags) {
        super(u10.NO_RECEIVER, ownerClass, name, signature, flags);
    }

    @Override
    public final sy1 computeReflected() {
        return rf3.a.e(this);
    }

    @Override
    public Object get(Object receiver) {
        d12 getter = getGetter();
        Object[] args = {receiver};
        // The getter is cast to wy1 so it can be called with an argument array that holds only the
        // receiver.
        return ((wy1) getter).call(args);
    }

    @Override
    public final Object getDelegate(Object receiver) {
        return ((f02) getReflected()).getDelegate(receiver);
    }

    @Override
    public final d12 getGetter() {
        return ((f02) getReflected()).getGetter();
    }

    @Override
    public final g02 getSetter() {
        return ((f02) getReflected()).getSetter();
    }

    @Override
    public final Object invoke(Object receiver) {
        return get(receiver);
    }
}
