package unnamed;

import androidx.compose.runtime.State;

public final class StateValueGetter extends LambdaBase implements ComposeNodeFactory {

    public final int kind;
    public final State state;

    public StateValueGetter(int kind, State state) {
        this.kind = kind;
        this.state = state;
        super(0);
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return this.state.getValue();
            }
            // Any kind other than 0 casts the value to PrintConfig, so a state holding another
            // type throws ClassCastException.
            default: {
                return (PrintConfig)this.state.getValue();
            }
        }
    }
}
