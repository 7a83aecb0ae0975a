/*
 * Two-argument function that captures a set of arguments and forwards them, together with the
 * composer and int passed at call time, to one of two TabRowKt functions chosen by kind.
 */
package unnamed;

import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRowLambda2 implements BinaryFunction {
    public final int kind;
    public final Modifier modifier;
    public final long firstLong;
    public final long secondLong;
    /**
     * All captured values are forwarded in the same order to both targets.
     */
    public final ComposeFunction3 threeArgContent;
    public final BinaryFunction firstContent;
    public final BinaryFunction secondContent;
    public final int changed;

    public TabRowLambda2(Modifier modifier, long j, long j2, ComposeFunction3 composeFunction3, BinaryFunction function2, BinaryFunction function22, int i, int i2) {
        // Kind 0 selects TabRowKt.h, and any other value selects TabRowKt.f; changed is passed
        // through unchanged.
        this.kind = i2;
        this.modifier = modifier;
        this.firstLong = j;
        this.secondLong = j2;
        this.threeArgContent = composeFunction3;
        this.firstContent = function2;
        this.secondContent = function22;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // obj must be a Composer and obj2 a non-null Integer: a null obj2 fails on
                // unboxing, and another type fails on the cast.
                int intValue = (Integer) obj2;
                return TabRowKt.h(this.modifier, this.firstLong, this.secondLong, this.threeArgContent, this.firstContent, this.secondContent, this.changed, composer, intValue);
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return TabRowKt.f(this.modifier, this.firstLong, this.secondLong, this.threeArgContent, this.firstContent, this.secondContent, this.changed, composer2, intValue2);
            }
        }
    }
}
