/*
 * Wraps a state object and a fixed Long bound as a one-argument function: mode 0 forwards them
 * with the incoming Long to DateRangeInputKt.c, other modes to DateRangeInputKt.a, and returns
 * that result.
 */
package unnamed;

import androidx.compose.material3.DateRangeInputKt;

public final class DateRangeFunction implements q51 {
    public final int mode;
    public final u51 state;
    public final Long bound;


    public DateRangeFunction(u51 state, Long l, int mode) {

        this.mode = mode;

        this.state = state;
        this.bound = l;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Long l = this.bound;
        switch (mode) {
            case 0:
                return DateRangeInputKt.c(this.state, l, ((Long) obj));
            default:
                return DateRangeInputKt.a(this.state, l, ((Long) obj));
        }
    }
}
