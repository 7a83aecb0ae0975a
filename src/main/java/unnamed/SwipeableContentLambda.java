/*
 * Captures the full configuration of a swipeable modifier: anchors, state, orientation, enabled
 * and reverse flags, interaction source, thresholds, resistance and velocity threshold. Each call
 * to invoke hands that configuration, together with the call's modifier, composer and int, to
 * SwipeableKt.e and returns its result unchanged. The captured values are final, so every call
 * uses the same settings.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.ResistanceConfig;
import androidx.compose.material.SwipeableKt;
import androidx.compose.material.SwipeableState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

public final class SwipeableContentLambda implements ComposeFunction3 {
    public final Map anchors;
    public final boolean enabled;
    public final MutableInteractionSource interactionSource;
    public final Orientation orientation;
    public final boolean reverseDirection;
    public final ResistanceConfig resistance;
    public final u51 thresholds;
    public final float velocityThreshold;
    public final SwipeableState swipeableState;

    public SwipeableContentLambda(final SwipeableState swipeableState, final Map anchors, final Orientation orientation, final boolean enabled, final boolean reverseDirection, final MutableInteractionSource interactionSource, final u51 thresholds, final ResistanceConfig resistance, final float velocityThreshold) {
        this.anchors = anchors;
        this.swipeableState = swipeableState;
        this.resistance = resistance;
        this.thresholds = thresholds;
        this.velocityThreshold = velocityThreshold;
        this.orientation = orientation;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.reverseDirection = reverseDirection;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        // The third argument must be a non-null Integer. null throws NullPointerException on
        // unboxing, and any other type throws ClassCastException. The first and second arguments
        // are cast to Modifier and Composer in the same way.
        final int intValue = (Integer) o3;
        return SwipeableKt.e(anchors, swipeableState, resistance, thresholds, velocityThreshold, orientation, enabled,
                interactionSource, reverseDirection, (Modifier) o, (Composer) o2, intValue);
    }
}
