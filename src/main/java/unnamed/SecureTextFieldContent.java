/*
 * Captures every argument of a secure text field call so it can run later as a two-argument
 * function. invoke receives the Composer and an Integer, unboxes the Integer, and forwards it
 * after the captured values to one of two SecureTextFieldKt functions chosen by kind. Apart from
 * kind, no field is read or changed here; each is passed through unchanged in constructor order.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.SecureTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

public final class SecureTextFieldContent implements BinaryFunction {

    /**
     * Selects the target: 0 routes invoke to SecureTextFieldKt.b and any other value to a.
     */
    public final int kind;
    public final TextFieldState state;
    public final Modifier modifier;
    public final TextStyle textStyle;
    public final TextFieldLabelPosition labelPosition;
    public final boolean readOnly;
    public final Shape shape;
    public final TextFieldColors colors;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    /**
     * defaultFlags and the three changed values are forwarded untouched as the trailing ints
     * before the composer; nothing here reads their bits.
     */
    public final int defaultFlags;
    /**
     * The leading icon is typed as a three-argument function while the other slots take
     * two-argument functions, so they are not interchangeable.
     */
    public final ComposeFunction3 leadingIcon;
    public final BinaryFunction trailingIcon;
    public final BinaryFunction prefix;
    public final BinaryFunction suffix;
    public final BinaryFunction placeholder;
    public final BinaryFunction supportingText;
    public final BinaryFunction errorText;
    public final char maskChar;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActionHandler keyboardActionHandler;
    public final BinaryFunction counter;
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final boolean enabled;
    public final InputTransformation inputTransformation;
    public final int lines;

    /**
     * Parameters come in the order the callee takes them, except kind, which comes last and is
     * kept only for dispatch. The field declarations follow a different order, so match by name
     * when editing.
     */
    public SecureTextFieldContent(TextFieldState state, Modifier modifier, boolean enabled, TextStyle textStyle, TextFieldLabelPosition labelPosition, ComposeFunction3 leadingIcon, BinaryFunction trailingIcon, BinaryFunction prefix, BinaryFunction suffix, BinaryFunction placeholder, BinaryFunction supportingText, BinaryFunction errorText, boolean readOnly, InputTransformation inputTransformation, int lines, char maskChar, KeyboardOptions keyboardOptions, KeyboardActionHandler keyboardActionHandler, BinaryFunction counter, Shape shape, TextFieldColors colors, PaddingValues contentPadding, MutableInteractionSource interactionSource, int changed, int changed1, int changed2, int defaultFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.labelPosition = labelPosition;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.placeholder = placeholder;
        this.supportingText = supportingText;
        this.errorText = errorText;
        this.readOnly = readOnly;
        this.inputTransformation = inputTransformation;
        this.lines = lines;
        this.maskChar = maskChar;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActionHandler = keyboardActionHandler;
        this.counter = counter;
        this.shape = shape;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The first argument must be a Composer and the second a non-null Integer. A null second
     * argument fails on unboxing with NullPointerException, and other types fail the casts.
     */
    @Override
    public final Object invoke(Object composer, Object obj2) {
        switch (kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // Unboxed here because the callee takes a primitive int right after the composer.
                int intValue = (Integer) obj2;
                return SecureTextFieldKt.b(state, modifier, enabled, textStyle, labelPosition, leadingIcon, trailingIcon,
                        prefix, suffix, placeholder, supportingText, errorText, readOnly, inputTransformation, lines,
                        maskChar, keyboardOptions, keyboardActionHandler, counter, shape, colors, contentPadding,
                        interactionSource, changed, changed1, changed2, defaultFlags, currentComposer, intValue);
            }
            // Both branches pass identical arguments; only the called function differs.
            default: {
                Composer currentComposer = (Composer) composer;
                int intValue = (Integer) obj2;
                return SecureTextFieldKt.a(state, modifier, enabled, textStyle, labelPosition, leadingIcon, trailingIcon,
                        prefix, suffix, placeholder, supportingText, errorText, readOnly, inputTransformation, lines,
                        maskChar, keyboardOptions, keyboardActionHandler, counter, shape, colors, contentPadding,
                        interactionSource, changed, changed1, changed2, defaultFlags, currentComposer, intValue);
            }
        }
    }
}
