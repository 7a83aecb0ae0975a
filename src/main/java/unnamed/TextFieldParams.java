/*
 * Captures every argument of a text-field container call so the call can run later as a
 * two-argument function that supplies a Composer and a change mask. invoke casts the stored target
 * to the outlined or the filled defaults, chosen by kind, and forwards the captured fields
 * together with the two call arguments. The captured fields never change after construction.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class TextFieldParams implements TwoArgFunction {
    /**
     * Picks the invoke branch; only 0 selects the outlined defaults.
     */
    public final int kind;
    /**
     * Must be an OutlinedTextFieldDefaults when kind is 0 and a TextFieldDefaults otherwise, or
     * the cast in invoke throws ClassCastException.
     */
    public final Object target;
    public final boolean enabled;
    public final boolean isError;
    public final InteractionSource interactionSource;
    public final Modifier modifier;
    public final TextFieldColors colors;
    public final Shape shape;
    public final float focusedThickness;
    public final float unfocusedThickness;
    /**
     * Passed through unchanged with defaultFlags; only the second invoke argument comes from the
     * caller at call time.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public TextFieldParams(Object target, boolean enabled, boolean isError, InteractionSource interactionSource, Modifier modifier, TextFieldColors textFieldColors, Shape shape, float focusedThickness, float unfocusedThickness, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
        this.isError = isError;
        this.interactionSource = interactionSource;
        this.modifier = modifier;
        this.colors = textFieldColors;
        this.shape = shape;
        this.focusedThickness = focusedThickness;
        this.unfocusedThickness = unfocusedThickness;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    // kind 0 draws the outlined container, any other kind the filled one.
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    OutlinedTextFieldDefaults defaults = (OutlinedTextFieldDefaults) target;
                    Composer composer = (Composer) composerArg;
                    // changedArg must be an Integer; a null here fails on unboxing with a
                    // NullPointerException.
                    int intValue = (Integer) changedArg;
                    // Returns whatever the defaults call returns, unchanged.
                    return OutlinedTextFieldDefaults.c(defaults, enabled, isError, interactionSource, modifier, colors, shape,
                            focusedThickness, unfocusedThickness, changedFlags, defaultFlags, composer, intValue);
                }
            // Every nonzero kind, negative values included, lands here.
            default:
                {
                    TextFieldDefaults defaults = (TextFieldDefaults) target;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    return TextFieldDefaults.a(defaults, enabled, isError, interactionSource, modifier, colors, shape,
                            focusedThickness, unfocusedThickness, changedFlags, defaultFlags, composer, intValue);
                }
        }
    }
}
