/*
 * Captures every argument of one of three app bar calls so the call can be replayed later as a
 * two-argument invoke with a Composer and an Integer change hint. Each constructor fixes kind and
 * stores its arguments in the shared fields, reusing contentOrPadding and extraContent for values
 * of different types. invoke reads kind, casts those two fields back to the types that constructor
 * stored, and forwards everything, followed by the composer and hint, to AppBarKt.h from
 * androidx.compose.material for kind 0, or to F or G from androidx.compose.material3 for kinds 1
 * and 2.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class AppBarLambda implements Invokable2 {

    /**
     * Set only by the constructors (0, 1 or 2) and never changed, which keeps the casts in invoke
     * in step with what was stored.
     */
    public final int kind;
    /**
     * Holds an Invokable2 for kinds 0 and 1 and a PaddingValues for kind 2.
     */
    public final Object contentOrPadding;
    public final WindowInsets windowInsets;
    public final Modifier modifier;
    /**
     * Holds an Invokable2 for kind 0, a PaddingValues for kind 1 and a BottomAppBarScrollBehavior
     * for kind 2; it is typed Object so one field can hold all three.
     */
    public final Object extraContent;
    public final ComposeFunction3 actions;
    /**
     * Colors are kept as raw long values, the form in which Compose Color values are passed.
     */
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    /**
     * changed and changedBits are passed through unchanged, just before the composer, in every
     * kind.
     */
    public final int changed;
    public final int changedBits;

    public AppBarLambda(Invokable2 contentOrPadding, WindowInsets windowInsets, Modifier modifier, Invokable2 extraContent, ComposeFunction3 actions, long containerColor, long contentColor, float elevation, int changed, int changedBits) {
        this.kind = 0;
        this.contentOrPadding = contentOrPadding;
        this.windowInsets = windowInsets;
        this.modifier = modifier;
        this.extraContent = extraContent;
        this.actions = actions;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    /**
     * In this second form the PaddingValues goes into extraContent, which invoke casts back to
     * PaddingValues for kind 1.
     */
    public AppBarLambda(ComposeFunction3 actions, Modifier modifier, Invokable2 contentOrPadding, long containerColor, long contentColor, float elevation, PaddingValues extraContent, WindowInsets windowInsets, int changed, int changedBits) {
        this.kind = 1;
        this.actions = actions;
        this.modifier = modifier;
        this.contentOrPadding = contentOrPadding;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.extraContent = extraContent;
        this.windowInsets = windowInsets;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    /**
     * In this third form the PaddingValues goes into contentOrPadding and the scroll behavior into
     * extraContent, the reverse of where kind 1 keeps its padding.
     */
    public AppBarLambda(Modifier modifier, long containerColor, long contentColor, float elevation, PaddingValues contentOrPadding, WindowInsets windowInsets, BottomAppBarScrollBehavior extraContent, ComposeFunction3 actions, int changed, int changedBits) {
        this.kind = 2;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.contentOrPadding = contentOrPadding;
        this.windowInsets = windowInsets;
        this.extraContent = extraContent;
        this.actions = actions;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                Invokable2 navigationIcon = (Invokable2) this.contentOrPadding;
                Invokable2 titleContent = (Invokable2) this.extraContent;
                Composer composer = (Composer) p1;
                // p2 must be a boxed Integer; a null or another type fails the cast or the
                // unboxing before anything is forwarded.
                int changeHint = ((Integer) p2).intValue();
                return AppBarKt.h(
                        navigationIcon,
                        windowInsets,
                        modifier,
                        titleContent,
                        actions,
                        containerColor,
                        contentColor,
                        elevation,
                        changed,
                        changedBits,
                        composer,
                        changeHint
                );
            }
            case 1: {
                Invokable2 navigationIcon = (Invokable2) this.contentOrPadding;
                PaddingValues contentPadding = (PaddingValues) this.extraContent;
                Composer composer = (Composer) p1;
                int changeHint = ((Integer) p2).intValue();
                return androidx.compose.material3.AppBarKt.F(
                        actions,
                        modifier,
                        navigationIcon,
                        containerColor,
                        contentColor,
                        elevation,
                        contentPadding,
                        windowInsets,
                        changed,
                        changedBits,
                        composer,
                        changeHint
                );
            }
            // Reached only with kind 2, since no constructor sets any other value.
            default: {
                PaddingValues navigationIcon = (PaddingValues) this.contentOrPadding;
                BottomAppBarScrollBehavior scrollBehavior = (BottomAppBarScrollBehavior) this.extraContent;
                Composer composer = (Composer) p1;
                int changeHint = ((Integer) p2).intValue();
                return androidx.compose.material3.AppBarKt.G(
                        modifier,
                        containerColor,
                        contentColor,
                        elevation,
                        navigationIcon,
                        windowInsets,
                        scrollBehavior,
                        actions,
                        changed,
                        changedBits,
                        composer,
                        changeHint
                );
            }
        }
    }
}
