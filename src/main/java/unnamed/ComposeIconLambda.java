/*
 * Captures the arguments of one deferred composable call and replays them when invoked with a
 * Composer and an int. kind is fixed at construction and chooses which library function receives
 * the stored values. The untyped fields first, text and modifier hold different types for each
 * kind, so the casts in invoke must match the constructor that built the object.
 */
package unnamed;

import androidx.compose.material.TextFieldImplKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.TextStyle;

public final class ComposeIconLambda implements BinaryFunction {
    public final Object first;
    public final Object text;
    public final Object modifier;
    public final long sizeValue;
    public final int startIndex;
    public final int flags;
    public final int kind;

    // Used for kind 0 (ImageVector icon) and kind 1 (ImageBitmap icon).
    public ComposeIconLambda(Object first, String text, Modifier modifier, long sizeValue, int startIndex, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.text = text;
        this.modifier = modifier;
        this.sizeValue = sizeValue;
        this.startIndex = startIndex;
        this.flags = flags;
    }

    // Used for the text field decoration (kind 2).
    public ComposeIconLambda(long sizeValue, TextStyle first, Float text, BinaryFunction modifier, int startIndex, int flags) {
        this.kind = 2;
        this.sizeValue = sizeValue;
        this.first = first;
        this.text = text;
        this.modifier = modifier;
        this.startIndex = startIndex;
        this.flags = flags;
    }

    /**
     * x must be a Composer and y a non-null Integer; unboxing a null y throws NullPointerException
     * before any branch runs.
     */
    public final Object invoke(Object x, Object y) {
        Composer composer = (Composer) x;
        int intValue = (Integer) y;
        switch (kind) {
            case 0:
                return IconKt.d((ImageVector) first, (String) text, (Modifier) modifier, sizeValue, startIndex, flags, (Composer) composer, (Integer) intValue);
            case 1:
                return IconKt.e((ImageBitmap) first, (String) text, (Modifier) modifier, sizeValue, startIndex, flags, (Composer) composer, (Integer) intValue);
            // Every kind other than 0 and 1 lands here, which is how the second constructor's
            // fixed kind 2 is served.
            default:
                return TextFieldImplKt.d(sizeValue, (TextStyle) first, (Float) text, (BinaryFunction) modifier, startIndex, flags, composer, intValue);
        }
    }
}
