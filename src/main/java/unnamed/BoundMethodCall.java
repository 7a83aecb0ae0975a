/*
 * Invokes a reflected method with a fixed prefix of arguments followed by per-call arguments,
 * passing a null receiver as for a static method.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Method caller whose bound arguments are passed ahead of the call arguments.
 */
public final class BoundMethodCall extends FieldOrMethodProperty implements ArgumentCaller {
    public final Object[] boundArguments;

    public BoundMethodCall(Method caller, Object[] objArr) {
        // Drops as many generic parameter types as there are bound values, so the declared types
        // cover only the caller's part: a method (A, B, C) with one bound value leaves (B, C).
        super(caller, false, (Type[]) ArrayUtils2.drop(objArr.length, caller.getGenericParameterTypes()).toArray(new Type[0]));
        this.boundArguments = objArr;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        validate(args);
        ArgumentList arrayList = new ArgumentList(2);
        arrayList.addAll(this.boundArguments);
        arrayList.addAll(args);
        ArrayList list = arrayList.list;
        return invokeMethod(list.toArray(new Object[list.size()]), null);
    }
}
