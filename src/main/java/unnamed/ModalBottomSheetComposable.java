/*
 * Holds every argument of a modal bottom sheet call so that Compose can re-run it. invoke takes
 * the Composer and a boxed Integer and passes them, after the stored fields, to one of two sheet
 * functions. The kind code picks the function and also how the untyped contentWindowInsets field
 * is read: as a Function2 for kind 0, as WindowInsets otherwise. The ints changed, changed1 and
 * defaults are forwarded unchanged.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.ModalBottomSheetProperties;
import androidx.compose.material3.ModalBottomSheet_androidKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class ModalBottomSheetComposable implements Function2 {
    public final int kind;

    public final ComposeNodeFactory onDismissRequest;

    public final Modifier modifier;
    public final SheetState sheetState;
    public final float sheetMaxWidth;
    public final Shape shape;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final long scrimColor;
    public final Function2 dragHandle;
    /**
     * Typed as Object because its meaning depends on kind; a value whose type does not match the
     * kind throws ClassCastException in invoke.
     */
    public final Object contentWindowInsets;
    public final ModalBottomSheetProperties properties;
    public final ComposeFunction3 content;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public ModalBottomSheetComposable(ComposeNodeFactory function0, Modifier modifier, SheetState sheetState, float f, Shape shape, long j, long j2, float f2, long j3, Function2 function2, Object obj, ModalBottomSheetProperties modalBottomSheetProperties, ComposeFunction3 composeFunction3, int i, int i2, int i3, int i4) {
        this.kind = i4;
        this.onDismissRequest = function0;
        this.modifier = modifier;
        this.sheetState = sheetState;
        this.sheetMaxWidth = f;
        this.shape = shape;
        this.containerColor = j;
        this.contentColor = j2;
        this.tonalElevation = f2;
        this.scrimColor = j3;
        this.dragHandle = function2;
        this.contentWindowInsets = obj;
        this.properties = modalBottomSheetProperties;
        this.content = composeFunction3;
        this.changed = i;
        this.changed1 = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 calls ModalBottomSheetKt.f and any other kind calls ModalBottomSheet_androidKt.b.
        // Both take the same argument order and differ only in the type of the insets argument.
        switch (this.kind) {
            case 0:
                Function2 function2 = (Function2) this.contentWindowInsets;
                // obj2 must be a boxed Integer; it is unboxed and passed as the last int after the
                // Composer.
                int intValue = ((Integer) obj2).intValue();
                return ModalBottomSheetKt.f(this.onDismissRequest, this.modifier, this.sheetState, this.sheetMaxWidth, this.shape, this.containerColor, this.contentColor, this.tonalElevation, this.scrimColor, this.dragHandle, function2, this.properties, this.content, this.changed, this.changed1, this.defaults, (Composer) obj, intValue);
            default:
                WindowInsets windowInsets = (WindowInsets) this.contentWindowInsets;
                int intValue2 = ((Integer) obj2).intValue();
                return ModalBottomSheet_androidKt.b(this.onDismissRequest, this.modifier, this.sheetState, this.sheetMaxWidth, this.shape, this.containerColor, this.contentColor, this.tonalElevation, this.scrimColor, this.dragHandle, windowInsets, this.properties, this.content, this.changed, this.changed1, this.defaults, (Composer) obj, intValue2);
        }
    }
}
