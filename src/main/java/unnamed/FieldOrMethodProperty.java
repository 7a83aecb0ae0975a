/*
 * Reflective caller built either around a field, where a call writes the field, or around a
 * method, with the state field recording which of the two it wraps. In field mode the arguments
 * are validated and the last argument is written into the field, and the receiver is taken from
 * the arguments only when a declaring class was recorded. invokeMethod runs the method with a
 * given receiver and turns results of void methods into Unit.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A reflective member call on a field (state 0) or on a method (state 1).
 */
public abstract class FieldOrMethodProperty extends MemberCall {
    public final boolean nullable;
    public int state;

    /**
     * Field access; the last argument is the value to set.
     */
    public FieldOrMethodProperty(Field field, boolean nullable, boolean hasReceiver) {
        // A field write returns nothing, so Void.TYPE is the return type and the field's generic
        // type is the only parameter type.
        super(field, Void.TYPE, hasReceiver ? field.getDeclaringClass() : null, new Type[]{field.getGenericType()});
        this.state = 0;
        this.nullable = nullable;
    }

    public FieldOrMethodProperty(@NotNull Method getter, boolean callDefaultImpls, int flags) {
        // When bit value 2 is set in flags, a receiver is expected exactly for non-static methods;
        // otherwise callDefaultImpls decides.
        this(getter, ((flags & 2) != 0) ? !Modifier.isStatic(getter.getModifiers()) : callDefaultImpls, getter.getGenericParameterTypes());
    }

    public FieldOrMethodProperty(Method getter, boolean callDefaultImpls, Type[] types) {
        super(getter, getter.getGenericReturnType(), callDefaultImpls ? getter.getDeclaringClass() : null, types);
        this.state = 1;

        if (getter.getGenericReturnType().equals(Void.TYPE)) {
            this.nullable = true;
        } else {
            this.nullable = false;
        }
    }

    @Override
    public Object call(@NotNull Object[] arguments) throws IllegalAccessException, InvocationTargetException {
        validate(arguments);
        ((Field) this.member).set(this.receiverClass != null ? SequenceUtils.getReceiver(arguments) : null, SequenceUtils.getLastArgument(arguments));

        return Unit.INSTANCE;
    }

    @Override
    public void validate(Object[] arguments) {
        switch (this.state) {
            case 0: {
                super.validate(arguments);
                if (this.nullable && SequenceUtils.getLastArgument(arguments) == null) {
                    Logger2.throwIllegalArgumentMessage("null is not allowed as a value for this property.");
                }
                return;
            }

            default: {
                super.validate(arguments);
            }
        }
    }

    public Object invokeMethod(@NotNull Object[] arguments, Object receiver) throws IllegalAccessException, InvocationTargetException {
        // The method receives a fresh copy of the argument array rather than the caller's array.
        Object result = ((Method) this.member).invoke(receiver, Arrays.copyOf(arguments, arguments.length));
        // In method mode nullable is set exactly for void return types, so such calls yield Unit
        // instead of the null that reflection returns.
        if (this.nullable) {
            return Unit.INSTANCE;
        } else {
            return result;
        }
    }
}
