/*
 * A placement callback for a navigation item that captures measured placeables, a flag, widths,
 * indices, offsets and the measure scope. When invoked with a placement scope it hands all of them
 * to a library placement function: kind 0 to NavigationBarKt.d, any other kind to
 * NavigationRailKt.c. All fields are final and set once in the constructor, so each invocation
 * passes the same values.
 */
package unnamed;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

public final class NavigationPlacement implements Function1 {
    /**
     * 0 selects the bar helper; every other value selects the rail helper.
     */
    public final int kind;
    public final Placeable firstPlaceable;
    public final boolean expanded;
    public final float firstWidth;
    public final Placeable secondPlaceable;
    public final int secondIndex;
    public final float secondOffset;
    public final float thirdOffset;
    public final Placeable thirdPlaceable;
    public final int thirdIndex;
    public final float fourthOffset;
    public final Placeable fourthPlaceable;
    public final int fourthIndex;
    public final float fifthOffset;
    public final int fifthIndex;
    public final MeasureScope measureScope;

    /**
     * Arguments are stored as received, and both helper calls pass them back in the same order, so
     * any change here must be matched in both calls.
     */
    public NavigationPlacement(Placeable firstPlaceable, boolean expanded, float firstWidth, Placeable secondPlaceable, int secondIndex, float secondOffset, float thirdOffset, Placeable thirdPlaceable, int thirdIndex, float fourthOffset, Placeable fourthPlaceable, int fourthIndex, float fifthOffset, int fifthIndex, MeasureScope measureScope, int kind) {
        this.kind = kind;
        this.firstPlaceable = firstPlaceable;
        this.expanded = expanded;
        this.firstWidth = firstWidth;
        this.secondPlaceable = secondPlaceable;
        this.secondIndex = secondIndex;
        this.secondOffset = secondOffset;
        this.thirdOffset = thirdOffset;
        this.thirdPlaceable = thirdPlaceable;
        this.thirdIndex = thirdIndex;
        this.fourthOffset = fourthOffset;
        this.fourthPlaceable = fourthPlaceable;
        this.fourthIndex = fourthIndex;
        this.fifthOffset = fifthOffset;
        this.fifthIndex = fifthIndex;
        this.measureScope = measureScope;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                MeasureScope measureScope = this.measureScope;
                // The argument must be a Placeable.PlacementScope or the cast throws; the helper's
                // result is returned unchanged.
                return NavigationBarKt.d(this.firstPlaceable, this.expanded, this.firstWidth, this.secondPlaceable, this.secondIndex, this.secondOffset, this.thirdOffset, this.thirdPlaceable, this.thirdIndex, this.fourthOffset, this.fourthPlaceable, this.fourthIndex, this.fifthOffset, this.fifthIndex, measureScope, (Placeable.PlacementScope) arg);
            }
            default: {
                MeasureScope measureScope = this.measureScope;
                return NavigationRailKt.c(this.firstPlaceable, this.expanded, this.firstWidth, this.secondPlaceable, this.secondIndex, this.secondOffset, this.thirdOffset, this.thirdPlaceable, this.thirdIndex, this.fourthOffset, this.fourthPlaceable, this.fourthIndex, this.fifthOffset, this.fifthIndex, measureScope, (Placeable.PlacementScope) arg);
            }
        }
    }
}
