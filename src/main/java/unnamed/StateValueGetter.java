/*
 * A zero-argument getter for a Compose State value. Kind 0 returns the value as is, and any other
 * kind casts it to PrintConfig, which throws ClassCastException if the value is of another type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.compose.runtime.State;

public final class StateValueGetter extends Lambda implements Function0 {

    public final int kind;
    public final State state;

    public StateValueGetter(int kind, State state) {
        super(0);
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return this.state.getValue();
            }
            default: {
                return (PrintConfig)this.state.getValue();
            }
        }
    }
}
