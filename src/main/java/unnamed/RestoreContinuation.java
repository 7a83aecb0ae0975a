package unnamed;

import android.content.Context;

public final class RestoreContinuation extends gf0 {
    public Context context;
    public int label;
    public final LegendWmsCapsItem owner;
    public Object result;

    public RestoreContinuation(LegendWmsCapsItem legendWmsCapsItem, gf0 continuation) {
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
