/*
 * Fills in defaults selected by mask bits, then calls the DrawFunction held at
 * helper.delegate.action with boxed offsets.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;

public abstract class DrawOffsetHelper {

    // bits of the mask select default values for the arguments
    public static void drawDefaults(AnimationScope2 helper, float earth, long p1, long p2, int invoke$default) {
        // Bit 1 sets earth to 1, bit 2 zeroes p1 and bit 8 zeroes p2; with mask 3 only p2 is kept.
        // The third argument passed on is always 0.
        if ((invoke$default & 1) != 0) {
            earth = 1.0f;
        }

        if ((invoke$default & 2) != 0) {
            p1 = Offset.Companion.getZero_F1C5BW0();
        }

        if ((invoke$default & 8) != 0) {
            p2 = Offset.Companion.getZero_F1C5BW0();
        }

        ((DrawFunction) helper.delegate.action).invoke(earth, Offset.box_impl(p1), 0.0f, Offset.box_impl(p2));
    }
}
