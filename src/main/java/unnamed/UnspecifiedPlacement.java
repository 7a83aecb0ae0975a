/*
 * Singleton placement marker for an unspecified position. It cannot be turned into a Rect, every
 * instance compares equal to every other, and the hash is a fixed constant that matches this.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.unit.LayoutDirection;

public final class UnspecifiedPlacement implements PlacementSpec {
    public static final UnspecifiedPlacement UNSPECIFIED = new UnspecifiedPlacement();

    @Override
    public final Rect toRect(long j, LayoutDirection layoutDirection) {
        layoutDirection.getClass();
        // After the null check on layoutDirection this method always throws, so the marker never
        // produces a rectangle.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof UnspecifiedPlacement)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash suits equals, because every UnspecifiedPlacement is equal to every other
        // one.
        return -664876665;
    }

    @Override
    public final String toString() {
        return "Unspecified";
    }
}
