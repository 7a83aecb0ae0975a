/*
 * Two-argument composable lambda that forwards a stored long, a Float and a u51 content lambda,
 * along with the Composer and int it receives, to a TextFieldImplKt function. The constructor used
 * decides which one: (long, Float, u51) sets kind 1 and calls c, while (Float, u51, long) sets
 * kind 0 and calls b. The arguments reach either function in the same order.
 */
package unnamed;

import androidx.compose.material.TextFieldImplKt;
import androidx.compose.runtime.Composer;

public final class TextFieldLambda implements u51 {
    public final Float floatValue;
    public final u51 content;
    public final int kind;
    public final long longValue;

    public TextFieldLambda(long longValue, Float floatValue, u51 content) {
        this.kind = 1;
        this.longValue = longValue;
        this.floatValue = floatValue;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p2, Object p3) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p2;
                // p3 must be a non-null Integer; anything else fails on the cast or on unboxing.
                int intValue = ((Integer) p3).intValue();
                return TextFieldImplKt.b(this.longValue, this.floatValue, this.content, composer, intValue);
            }
            default: {
                Composer composer = (Composer) p2;
                int intValue = ((Integer) p3).intValue();
                return TextFieldImplKt.c(this.longValue, this.floatValue, this.content, composer, intValue);
            }
        }
    }

    public TextFieldLambda(Float floatValue, u51 content, long longValue) {
        this.kind = 0;
        this.floatValue = floatValue;
        this.content = content;
        this.longValue = longValue;
    }
}
