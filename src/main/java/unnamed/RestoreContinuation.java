/*
 * Holds the suspended state of LegendWmsCapsItem.loadCapabilities. On resume it stores the result,
 * sets the sign bit of label as a marker, and calls loadCapabilities again with this continuation
 * and a null first argument.
 */
package unnamed;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RestoreContinuation extends ContinuationImpl {
    public Context context;
    public int label;
    public final LegendWmsCapsItem owner;
    public Object result;

    public RestoreContinuation(LegendWmsCapsItem legendWmsCapsItem, ContinuationImpl continuation) {
        super(continuation);
        this.owner = legendWmsCapsItem;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LegendWmsCapsItem.loadCapabilities(this.owner, null, this);
    }
}
