/*
 * Stores every argument of a lazy grid call and replays that call when invoked with a Composer and
 * an int. The constructor used fixes mode: the one taking the vertical arrangement first builds
 * mode 0, which calls LazyGridDslKt.b, and the one taking the horizontal arrangement first builds
 * mode 1, which calls LazyGridDslKt.d. Both branches pass the arrangements in the same order,
 * horizontal then vertical.
 */
package unnamed;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.grid.GridCells;
import androidx.compose.foundation.lazy.grid.LazyGridDslKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class LazyGridContent implements u51 {
    /**
     * Set only by the choice of constructor: 0 selects b, and any other value selects d.
     */
    public final int mode;
    public final GridCells cells;
    public final Modifier modifier;
    public final LazyGridState state;
    public final PaddingValues contentPadding;
    public final boolean reverseLayout;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Arrangement.Vertical verticalArrangement;
    public final FlingBehavior flingBehavior;
    public final boolean userScrollEnabled;
    public final q51 content;
    /**
     * Both ints are passed on unchanged on every invoke, followed by the Composer and the int
     * given to invoke.
     */
    public final int changed;
    public final int changedFlags;

    /**
     * Taking the vertical arrangement before the horizontal one is the only difference from the
     * next constructor, so swapping those two arguments at a call site picks the other
     * constructor, and with it the other mode, at compile time.
     */
    public LazyGridContent(GridCells cells,
                           Modifier modifier,
                           LazyGridState state,
                           PaddingValues contentPadding,
                           boolean reverseLayout,
                           Arrangement.Vertical verticalArrangement,
                           Arrangement.Horizontal horizontalArrangement,
                           FlingBehavior flingBehavior,
                           boolean userScrollEnabled,
                           q51 content, int changed, int changedFlags) {
        mode = 0;
        this.cells = cells;
        this.modifier = modifier;
        this.state = state;
        this.contentPadding = contentPadding;
        this.reverseLayout = reverseLayout;
        this.verticalArrangement = verticalArrangement;
        this.horizontalArrangement = horizontalArrangement;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    public LazyGridContent(GridCells cells,
                           Modifier modifier,
                           LazyGridState state,
                           PaddingValues contentPadding,
                           boolean reverseLayout,
                           Arrangement.Horizontal horizontalArrangement,
                           Arrangement.Vertical verticalArrangement,
                           FlingBehavior flingBehavior,
                           boolean userScrollEnabled,
                           q51 content, int changed, int changedFlags) {
        mode = 1;
        this.cells = cells;
        this.modifier = modifier;
        this.state = state;
        this.contentPadding = contentPadding;
        this.reverseLayout = reverseLayout;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) obj;
                // obj2 is unboxed, so it must be a non-null Integer, and obj must be the Composer.
                int n = (Integer) obj2;
                return LazyGridDslKt.b(cells, modifier, state, contentPadding, reverseLayout, horizontalArrangement, verticalArrangement, flingBehavior, userScrollEnabled, content, changed, changedFlags, composer, n);
            }
            default: {
                Composer composer = (Composer) obj;
                int n = (Integer) obj2;
                return LazyGridDslKt.d(cells, modifier, state, contentPadding, reverseLayout, horizontalArrangement, verticalArrangement, flingBehavior, userScrollEnabled, content, changed, changedFlags, composer, n);
            }
        }
    }
}
