/*
 * Kotlin function reference of arity 1 to the RouteDatabase constructor that takes a Context, so
 * that constructor can be passed wherever a Function1 is expected.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ContextCtorFunction extends FunctionReferenceImpl implements Function1 {

    /**
     * Shared function object. Each invoke builds a new RouteDatabase.
     */
    public static final ContextCtorFunction INSTANCE = new ContextCtorFunction(1, RouteDatabase.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    public ContextCtorFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Context; any other type throws ClassCastException here.
        return new RouteDatabase((Context) obj);
    }
}
