/*
 * Creates one instance lazily from a one-argument creator. The argument of the first call that
 * completes decides the instance, and later arguments are ignored.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class SingletonHolder<T, A> {
    public Function1<? super A, ? extends T> creator;
    public volatile Object instance;

    // double-checked lazy creation; the creator is dropped once the instance exists
    public final T getInstance(A arg) {
        T t = (T) this.instance;
        if (t != null) {
            return t;
        }
        synchronized (this) {
            T t2 = (T) this.instance;
            if (t2 == null) {
                Function1<? super A, ? extends T> function1 = this.creator;
                function1.getClass();
                // If invoke throws, instance stays null and the creator is kept, so a later call
                // tries again.
                t2 = function1.invoke(arg);
                this.instance = t2;
                this.creator = null;
            }
            return t2;
        }
    }
}
