/*
 * Captures the arguments for one of two composable calls and replays them when invoked with a
 * Composer and an Integer. The first constructor sets variant 0 and forwards content, modifier,
 * four slot functions, ListItemColors, two floats and two ints to ListItemKt.c. The second sets
 * variant 1 and forwards a SearchBarState, content, modifier, Shape, SearchBarColors, two floats,
 * WindowInsets, SearchBarScrollBehavior and two ints to SearchBarKt.s. Both variants share the
 * same fields, so what a field holds depends on the variant.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.ListItemColors;
import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarScrollBehavior;
import androidx.compose.material3.SearchBarState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class ListItemSlotsLambda implements TwoArgFunction
{
    /**
     * Set only by the constructors, to 0 or 1, and read by invoke to choose which call to make and
     * how to cast the shared fields back.
     */
    public final int variant;
    /**
     * Variant 0 stores slot1 here, slot2 in shapeOrSlot, slot3 in colorsOrSlot, slot4 in
     * insetsOrSlot and the ListItemColors in behaviorOrColors; variant 1 stores the
     * SearchBarState, Shape, SearchBarColors, WindowInsets and SearchBarScrollBehavior in those
     * same five fields.
     */
    public final Object stateOrSlot;
    public final TwoArgFunction content;
    public final Modifier modifier;
    public final Object shapeOrSlot;
    public final Object colorsOrSlot;
    public final float tonalElevation;
    public final float shadowElevation;
    public final Object insetsOrSlot;
    public final Object behaviorOrColors;
    public final int changedFlags;
    public final int defaultFlags;

    public ListItemSlotsLambda(TwoArgFunction content, Modifier modifier, TwoArgFunction slot1, TwoArgFunction slot2, TwoArgFunction slot3, TwoArgFunction slot4, ListItemColors listItemColors, float f, float f2, int i, int i2) {
        variant = 0;
        this.content = content;
        this.modifier = modifier;
        this.stateOrSlot = slot1;
        this.shapeOrSlot = slot2;
        this.colorsOrSlot = slot3;
        this.insetsOrSlot = slot4;
        this.behaviorOrColors = listItemColors;
        this.tonalElevation = f;
        this.shadowElevation = f2;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    public ListItemSlotsLambda(SearchBarState searchBarState, TwoArgFunction content, Modifier modifier, Shape shape, SearchBarColors searchBarColors, float f, float f2, WindowInsets windowInsets, SearchBarScrollBehavior searchBarScrollBehavior, int i, int i2) {
        variant = 1;
        this.stateOrSlot = searchBarState;
        this.content = content;
        this.modifier = modifier;
        this.shapeOrSlot = shape;
        this.colorsOrSlot = searchBarColors;
        this.tonalElevation = f;
        this.shadowElevation = f2;
        this.insetsOrSlot = windowInsets;
        this.behaviorOrColors = searchBarScrollBehavior;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Casts the fields back in the order the first constructor stored them, so a
                // change to either side must be mirrored in the other.
                return ListItemKt.c(this.content, this.modifier, (TwoArgFunction) this.stateOrSlot, (TwoArgFunction) this.shapeOrSlot, (TwoArgFunction) this.colorsOrSlot, (TwoArgFunction) this.insetsOrSlot, (ListItemColors) this.behaviorOrColors, this.tonalElevation, this.shadowElevation, this.changedFlags, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return SearchBarKt.s((SearchBarState) this.stateOrSlot, this.content, this.modifier, (Shape) this.shapeOrSlot, (SearchBarColors) this.colorsOrSlot, this.tonalElevation, this.shadowElevation, (WindowInsets) this.insetsOrSlot, (SearchBarScrollBehavior) this.behaviorOrColors, this.changedFlags, this.defaultFlags, composer, intValue);
        }
    }
}
