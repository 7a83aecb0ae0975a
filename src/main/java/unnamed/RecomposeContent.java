/*
 * Keeps the arguments of a SelectionContent.render call and repeats that call with the given
 * Composer each time it is invoked, returning sl4.a.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class RecomposeContent implements Function2 {
    public final boolean enabled;
    public final boolean selected;

    public final Function2 content;
    public final int changed;
    public final int changedFlags;

    public RecomposeContent(boolean enabled,
                            boolean selected,
                            Function2 content,
                            int changed, int changedFlags) {
        this.enabled = enabled;
        this.selected = selected;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Setting the lowest bit before updateChangedFlags turns a changed value of 4 into 5; the
        // second argument to invoke is not read.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SelectionContent.render(this.enabled, this.selected, this.content, composer, flags, this.changedFlags);
        return sl4.a;
    }
}
