/*
 * A Kotlin function reference to the ShapeDatabase constructor that takes a Context. The shared
 * instance in the static field turns any Context passed to invoke into a new ShapeDatabase.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ContextConstructorFactory extends FunctionReferenceImpl implements Function1 {

    /**
     * Arity 1 and the constructor's JVM signature describe the referenced member to Kotlin's
     * reflection support. The trailing 0 goes to the superclass unchanged.
     */
    public static final ContextConstructorFactory constructor = new ContextConstructorFactory(1, ShapeDatabase.class,
            "<init>", "<init>(Landroid/content/Context;)V", 0);

    public ContextConstructorFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p1) {
        return new ShapeDatabase((Context) p1);
    }
}
