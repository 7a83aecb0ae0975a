/*
 * Adapts a seekable transition state into a one-argument function. The function takes a Long and
 * forwards it, with the state, to SeekableTransitionState.c when kind is 0 or to
 * SeekableTransitionState.b otherwise, and returns that call's result.
 */
package unnamed;

import androidx.compose.animation.core.SeekableTransitionState;

public final class SeekTransitionAdapter implements Function1 {
    public final int kind;
    public final SeekableTransitionState state;

    public SeekTransitionAdapter(SeekableTransitionState seekableTransitionState, int kind) {
        this.kind = kind;
        this.state = seekableTransitionState;
    }

    @Override
    public final Object invoke(Object arg) {
        SeekableTransitionState seekableTransitionState = this.state;
        Long l = (Long) arg;
        switch (this.kind) {
            case 0:
                return SeekableTransitionState.c(seekableTransitionState, l);
            default:
                return SeekableTransitionState.b(seekableTransitionState, l);
        }
    }
}
