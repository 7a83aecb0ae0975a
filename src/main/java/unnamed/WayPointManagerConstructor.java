/*
 * Function object for the WayPointManager constructor that takes a Context, for use wherever a
 * one-argument function is expected.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class WayPointManagerConstructor extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared instance that records the reference's arity of 1, the owner class, the name and the
     * JVM signature.
     */
    public static final WayPointManagerConstructor instance = new WayPointManagerConstructor(1, WayPointManager.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    public WayPointManagerConstructor(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Context, and anything else throws ClassCastException.
        return new WayPointManager((Context) obj);
    }
}
