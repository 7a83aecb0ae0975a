/*
 * Stores a modifier, shape, background colour, two elevations, border, enabled flag, interaction
 * source, clip flag and two content lambdas. When invoked it passes them all, plus the Composer
 * and Integer arguments, to a SurfaceKt method picked by mode a.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class j14 implements u51 {
    public final int a;
    public final Modifier b;
    public final Shape c;
    public final long d;
    public final float e;
    public final BorderStroke f;
    public final float g;
    public final boolean h;
    public final MutableInteractionSource m;
    public final boolean n;
    public final c61 q;
    public final u51 p;

    public j14(Modifier modifier, Shape shape, long backgroundColor, float tonalElevation, BorderStroke border, float shadowElevation, boolean enabled, MutableInteractionSource interactionSource, boolean clip, c61 contentLambda, u51 content, int mode) {
        this.a = mode;
        this.b = modifier;
        this.c = shape;
        this.d = backgroundColor;
        this.e = tonalElevation;
        this.f = border;
        this.g = shadowElevation;
        this.h = enabled;
        this.m = interactionSource;
        this.n = clip;
        this.q = contentLambda;
        this.p = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Mode 0 calls SurfaceKt.g with the c61 in q cast to f51, and every other mode calls
        // SurfaceKt.a with it cast to q51, so the lambda given must match the mode or the cast
        // throws.
        switch (this.a) {
            case 0:
                return SurfaceKt.g(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.m, this.n, (f51) this.q, this.p, (Composer) p1, (Integer) p2);
            default:
                return SurfaceKt.a(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.m, this.n, (q51) this.q, this.p, (Composer) p1, (Integer) p2);
        }
    }
}
