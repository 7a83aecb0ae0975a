package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ContextCtorFunction extends FunctionReferenceImpl implements Function1 {

    /**
     * Shared function object. Each invoke builds a new RouteDatabase.
     */
    public static final ContextCtorFunction INSTANCE = new ContextCtorFunction(1, RouteDatabase.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    public ContextCtorFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Context, otherwise ClassCastException is thrown.
        return new RouteDatabase((Context) obj);
    }
}
