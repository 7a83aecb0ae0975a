/*
 * Binds two ElevationStats values, given as editor state and locale, into a one-argument function.
 * The function takes a GestureEvent and hands all three values to a static helper on
 * HandwritingGestureApi34.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34;

public final class HandwritingGestureLambda implements UnaryFunction {
    public final int kind;
    public final ElevationStats $editorState$inlined;
    public final ElevationStats $locale$inlined;

    public HandwritingGestureLambda(ElevationStats editorState, ElevationStats locale, int kind) {
        this.kind = kind;
        this.$editorState$inlined = editorState;
        this.$locale$inlined = locale;
    }

    @Override
    public final Object invoke(Object obj) {
        ElevationStats locale = this.$locale$inlined;
        ElevationStats editorState = this.$editorState$inlined;
        // The cast throws ClassCastException if the argument is anything but a GestureEvent.
        GestureEvent event = (GestureEvent) obj;
        // Kind 0 selects one helper and every other kind selects the other. Both receive the
        // arguments in the same order.
        switch (this.kind) {
            case 0:
                return HandwritingGestureApi34.a(editorState, locale, event);
            default:
                return HandwritingGestureApi34.b(editorState, locale, event);
        }
    }
}
