/*
 * Function reference that turns a reflected Method into a new MethodHolder; INSTANCE is the shared
 * object to pass around.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectConstructorAdapter extends FunctionReference implements Function1 {
    /**
     * Arity 1, owner MethodHolder, and the constructor's name and JVM signature taking one Method.
     */
    public static final ReflectConstructorAdapter INSTANCE = new ReflectConstructorAdapter(1, MethodHolder.class, "<init>", "<init>(Ljava/lang/reflect/Method;)V", 0);

    public ReflectConstructorAdapter(int i10, Class cls, String str, String str2, int i11) {
        super(i10, cls, str, str2, i11);
    }

    @Override
    public final Object invoke(Object obj) {
        Method method = (Method) obj;
        return new MethodHolder(method);
    }
}
