/*
 * Captures every argument of a BasicTextFieldKt call so the call can be replayed later with a
 * Composer and an int. The kind passed last to the constructor picks the target. Kind 0 treats
 * value as a String and calls a; any other kind treats it as a TextFieldValue and calls i. Both
 * branches forward the stored fields unchanged, in constructor order, then append the Composer and
 * the unboxed second argument. The two targets therefore take identical parameter lists apart from
 * the type of the first one.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;

public final class BasicTextFieldLambda2 implements Function2 {
    public final int kind;
    /**
     * The runtime type must match kind. A value that does not fit the cast for its kind throws
     * ClassCastException in invoke.
     */
    public final Object value;
    /**
     * onValueChange and onTextLayout are only passed through; this class never calls them.
     */
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final VisualTransformation visualTransformation;
    public final Function1 onTextLayout;
    public final MutableInteractionSource interactionSource;
    public final Brush cursorBrush;
    public final ComposeFunction3 decorationBox;
    /**
     * changed, changed1 and changed2 are forwarded as the three ints just before the Composer;
     * this class never reads their bits.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Parameters fill fields in declaration order, except the final int n6, which becomes kind.
     * n3, n4 and n5 fill changed, changed1 and changed2.
     */
    public BasicTextFieldLambda2(Object object, Function1 function1, Modifier modifier, boolean bl, boolean bl2, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean bl3, int n, int n2, VisualTransformation visualTransformation, Function1 function12, MutableInteractionSource mutableInteractionSource, Brush brush, ComposeFunction3 composeFunction3, int n3, int n4, int n5, int n6) {
        this.kind = n6;
        this.value = object;
        this.onValueChange = function1;
        this.modifier = modifier;
        this.enabled = bl;
        this.readOnly = bl2;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = bl3;
        this.maxLines = n;
        this.minLines = n2;
        this.visualTransformation = visualTransformation;
        this.onTextLayout = function12;
        this.interactionSource = mutableInteractionSource;
        this.cursorBrush = brush;
        this.decorationBox = composeFunction3;
        this.changed = n3;
        this.changed1 = n4;
        this.changed2 = n5;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Object object3 = this.value;
        switch (this.kind) {
            // Only a kind of exactly 0 reaches this branch; every other kind, including negative
            // ones, takes the TextFieldValue branch.
            case 0: {
                String string = (String)object3;
                Composer composer = (Composer)object;
                Function1 function1 = this.onValueChange;
                Modifier modifier = this.modifier;
                boolean bl = this.enabled;
                boolean bl2 = this.readOnly;
                TextStyle textStyle = this.textStyle;
                KeyboardOptions keyboardOptions = this.keyboardOptions;
                KeyboardActions keyboardActions = this.keyboardActions;
                boolean bl3 = this.singleLine;
                int n = this.maxLines;
                int n2 = this.minLines;
                VisualTransformation visualTransformation = this.visualTransformation;
                Function1 function12 = this.onTextLayout;
                MutableInteractionSource mutableInteractionSource = this.interactionSource;
                Brush brush = this.cursorBrush;
                ComposeFunction3 composeFunction3 = this.decorationBox;
                int n3 = this.changed;
                int n4 = this.changed1;
                int n5 = this.changed2;
                // The unboxed second argument becomes the last parameter, after the composer.
                int n6 = (Integer)object2;
                return BasicTextFieldKt.a(string, function1, modifier, bl, bl2, textStyle, keyboardOptions, keyboardActions, bl3, n, n2, visualTransformation, function12, mutableInteractionSource, brush, composeFunction3, n3, n4, n5, composer, n6);
            }
            // Same forwarding as the String branch, except that value is cast to TextFieldValue
            // and the call goes to i.
            default: {
                TextFieldValue textFieldValue = (TextFieldValue)object3;
                Composer composer = (Composer)object;
                Function1 function1 = this.onValueChange;
                Modifier modifier = this.modifier;
                boolean bl = this.enabled;
                boolean bl4 = this.readOnly;
                TextStyle textStyle = this.textStyle;
                KeyboardOptions keyboardOptions = this.keyboardOptions;
                KeyboardActions keyboardActions = this.keyboardActions;
                boolean bl5 = this.singleLine;
                int n = this.maxLines;
                int n7 = this.minLines;
                VisualTransformation visualTransformation = this.visualTransformation;
                Function1 function12 = this.onTextLayout;
                MutableInteractionSource mutableInteractionSource = this.interactionSource;
                Brush brush = this.cursorBrush;
                ComposeFunction3 composeFunction3 = this.decorationBox;
                int n8 = this.changed;
                int n9 = this.changed1;
                int n10 = this.changed2;
                int n11 = (Integer)object2;
                return BasicTextFieldKt.i(textFieldValue, function1, modifier, bl, bl4, textStyle, keyboardOptions, keyboardActions, bl5, n, n7, visualTransformation, function12, mutableInteractionSource, brush, composeFunction3, n8, n9, n10, composer, n11);
            }
        }
    }
}
