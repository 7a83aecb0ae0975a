/*
 * Invokes a reflected constructor with the given call arguments, in a mode fixed at construction.
 * Mode 0 appends a trailing null argument before invoking. Every other mode passes a copy of the
 * arguments unchanged. Both branches first pass the arguments to d. Both assume the stored member
 * is a Constructor.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public final class ReflectiveConstructor extends p20 {
    public final int mode;

    public ReflectiveConstructor(Member member, Type returnType, Class instanceClass, Type[] paramTypes, int mode) {
        super(member, returnType, instanceClass, paramTypes);
        this.mode = mode;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        switch (this.mode) {
            case 0:
                d(args);
                Member member = this.a;
                Constructor constructor = (Constructor) member;
                nd1 list = new nd1(2);
                list.d(args);
                // trailing null argument for the hidden constructor
                list.a(null);
                ArrayList items = list.a;
                // Exceptions thrown by the constructor itself reach the caller wrapped in
                // InvocationTargetException.
                return constructor.newInstance(items.toArray(new Object[items.size()]));
            default:
                d(args);
                Member member2 = this.a;
                Constructor constructor2 = (Constructor) member2;
                // A copy of the array is passed, so the caller's array is not the one handed to
                // newInstance.
                Object[] copyOf = Arrays.copyOf(args, args.length);
                return constructor2.newInstance(copyOf);
        }
    }
}
