/*
 * A zero-argument factory that calls one of three static OnBackPressedDispatcher methods on its
 * stored dispatcher, chosen by kind, and returns what that call returns.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public final class DispatcherAction implements ComposeNodeFactory {

    public final int kind;
    public final OnBackPressedDispatcher dispatcher;

    public DispatcherAction(OnBackPressedDispatcher onBackPressedDispatcher, int kind) {
        this.kind = kind;
        this.dispatcher = onBackPressedDispatcher;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        OnBackPressedDispatcher onBackPressedDispatcher = this.dispatcher;
        // Kind 0 calls d and kind 1 calls e. Every other value, negative or larger, falls through
        // to a.
        switch (kind) {
            case 0: {
                return OnBackPressedDispatcher.d(onBackPressedDispatcher);
            }
            case 1: {
                return OnBackPressedDispatcher.e(onBackPressedDispatcher);
            }
        }
        return OnBackPressedDispatcher.a(onBackPressedDispatcher);
    }

}
