/*
 * Captures every argument of one text-field call so that the call can be replayed later as a
 * two-argument function taking a Composer and an Integer changed mask. invoke copies the stored
 * fields into locals. It then forwards them unchanged, in declaration order, to BasicTextFieldKt.p
 * when kind is 0 and to BasicTextFieldKt.l otherwise. The two targets differ in how the stored
 * value is typed, so kind and the runtime class of value must agree.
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

public final class BasicTextFieldLambda implements Function2 {
    /**
     * Selects the target in invoke: 0 picks p with a TextFieldValue, and any other number picks l
     * with a String.
     */
    public final int kind;
    /**
     * Held as Object so that one class serves both targets; a mismatch with kind fails with
     * ClassCastException inside invoke.
     */
    public final Object value;
    public final Function1 onChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean singleLine;
    public final int maxLines;
    public final VisualTransformation visualTransformation;
    public final Function1 onTextLayout;
    public final MutableInteractionSource interactionSource;
    public final Brush cursorBrush;
    public final TriFunction decorationBox;
    /**
     * These three masks are fixed at construction and passed through as they are; only the last
     * integer of each forwarded call comes from the invoke argument.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultsFlags;

    /**
     * Stores the arguments as given, with no checks; kind is the last parameter but is assigned
     * first, which has no effect because every field is final.
     */
    public BasicTextFieldLambda(Object value, Function1 onChange, Modifier modifier, boolean enabled, boolean readOnly, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, VisualTransformation visualTransformation, Function1 onTextLayout, MutableInteractionSource mutableInteractionSource, Brush brush, TriFunction triFunction, int changedFlags, int changedFlags2, int defaultsFlags, int kind) {
        this.kind = kind;
        this.value = value;
        this.onChange = onChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.visualTransformation = visualTransformation;
        this.onTextLayout = onTextLayout;
        this.interactionSource = mutableInteractionSource;
        this.cursorBrush = brush;
        this.decorationBox = triFunction;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object box = this.decorationBox;
        Object fieldValue = this.value;
        Object brush = this.cursorBrush;
        Object source = this.interactionSource;
        Object layoutCallback = this.onTextLayout;
        Object transformation = this.visualTransformation;
        Object actions = this.keyboardActions;
        Object options = this.keyboardOptions;
        Object style = this.textStyle;
        int kind = this.kind;
        Object mod = this.modifier;
        Object changeCallback = this.onChange;
        Composer composer = (Composer) composerArg;
        // Unboxes the caller's changed mask; a non-Integer argument throws ClassCastException and
        // a null one throws NullPointerException.
        int intValue = ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // Example: kind 0 with a TextFieldValue ends here, while kind 1, 2 or -1 with a
                // String takes the default branch below.
                return BasicTextFieldKt.p((TextFieldValue) fieldValue, (Function1) changeCallback, (Modifier) mod, this.enabled, this.readOnly, (TextStyle) style, (KeyboardOptions) options, (KeyboardActions) actions, this.singleLine, this.maxLines, (VisualTransformation) transformation, (Function1) layoutCallback, (MutableInteractionSource) source, (Brush) brush, (TriFunction) box, this.changedFlags, this.changedFlags2, this.defaultsFlags, composer, intValue);
            default:
                return BasicTextFieldKt.l((String) fieldValue, (Function1) changeCallback, (Modifier) mod, this.enabled, this.readOnly, (TextStyle) style, (KeyboardOptions) options, (KeyboardActions) actions, this.singleLine, this.maxLines, (VisualTransformation) transformation, (Function1) layoutCallback, (MutableInteractionSource) source, (Brush) brush, (TriFunction) box, this.changedFlags, this.changedFlags2, this.defaultsFlags, composer, intValue);
        }
    }
}
