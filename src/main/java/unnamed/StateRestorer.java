/*
 * Compose disposable-effect result that, when the effect is disposed, writes the stored boolean
 * back into the holder's flagState.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;

public final class StateRestorer implements DisposableEffectResult {

    public final BooleanStateHolder state;
    public final boolean value;

    public StateRestorer(BooleanStateHolder state, boolean value) {
        this.state = state;
        this.value = value;
    }
    @Override // androidx.compose.runtime.DisposableEffectResult
    public void dispose() {
        this.state.flagState.setValue(this.value);
    }
}
