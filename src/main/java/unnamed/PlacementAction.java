/*
 * PlacementAction is a one-argument function that receives a Placeable.PlacementScope and forwards
 * it, together with three stored Placeables and six ints, to one of three placement functions.
 * Kind 0 selects NavigationBarKt.h, kind 1 selects NavigationItemKt.g, and any other kind selects
 * NavigationRailKt.f. The two constructors store the same fields from differently ordered
 * parameters.
 */
package unnamed;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.ui.layout.Placeable;

public final class PlacementAction implements Function1 {
    public final int kind;

    /**
     * This constructor always sets kind 1. Its parameters are in the order placeable, two ints,
     * placeable, two ints, placeable, two ints.
     */
    public PlacementAction(Placeable placeable, int i, int i2, Placeable placeable2, int i3, int i4, Placeable placeable3, int i5, int i6) {
        this.kind = 1;
        this.placeable0 = placeable;
        this.leftOffset = i;
        this.topOffset = i2;
        this.placeable1 = placeable2;
        this.x2 = i3;
        this.y2 = i4;
        this.placeable2 = placeable3;
        this.spacing = i5;
        this.offset = i6;
    }

    public final Placeable placeable0;
    public final int leftOffset;
    public final int topOffset;
    public final Placeable placeable1;
    public final int x2;
    public final int y2;
    public final Placeable placeable2;
    public final int spacing;
    public final int offset;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // All three branches pass the fields in the same order, so kind is the only thing
                // that changes the outcome.
                return NavigationBarKt.h(this.placeable0, this.leftOffset, this.topOffset, this.placeable1, this.x2, this.y2, this.placeable2, this.spacing, this.offset, (Placeable.PlacementScope) obj);
            case 1:
                return NavigationItemKt.g(this.placeable0, this.leftOffset, this.topOffset, this.placeable1, this.x2, this.y2, this.placeable2, this.spacing, this.offset, (Placeable.PlacementScope) obj);
            default:
                return NavigationRailKt.f(this.placeable0, this.leftOffset, this.topOffset, this.placeable1, this.x2, this.y2, this.placeable2, this.spacing, this.offset, (Placeable.PlacementScope) obj);
        }
    }

    /**
     * Here the first two Placeables come before the ints, and kind comes last. A caller that mixes
     * up the two orders silently swaps values.
     */
    public PlacementAction(Placeable placeable, Placeable placeable2, int i, int i2, Placeable placeable3, int i3, int i4, int i5, int i6, int kind) {
        this.kind = kind;
        this.placeable0 = placeable;
        this.placeable1 = placeable2;
        this.leftOffset = i;
        this.topOffset = i2;
        this.placeable2 = placeable3;
        this.x2 = i3;
        this.y2 = i4;
        this.spacing = i5;
        this.offset = i6;
    }
}
