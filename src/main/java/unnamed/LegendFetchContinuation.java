/*
 * Continuation for the suspending WmsLegendView.fetchLegend. It keeps the resumed result, a label
 * and a saved Context in L$0. On resumption it calls fetchLegend again, passing itself instead of
 * a Context.
 */
package unnamed;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LegendFetchContinuation extends ContinuationImpl {
    public Context L$0;
    public int label;
    public Object result;
    public final WmsLegendView this$0;

    public LegendFetchContinuation(WmsLegendView view, ContinuationImpl completion) {
        super(completion);
        this.this$0 = view;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the sign bit of label is set, so the lower bits that fetchLegend stored are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchLegend((Context)null, this);
    }
}
