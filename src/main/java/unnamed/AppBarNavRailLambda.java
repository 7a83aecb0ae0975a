/*
 * Stores the arguments of one composable call so it can run later as a two-argument function.
 * invoke casts its arguments to a Composer and an Integer and passes them, with the stored values,
 * to AppBarKt.l when kind is 0 and to NavigationRailKt.c otherwise. The constructors differ only
 * in what goes into paddingOrHeader. The first stores PaddingValues and sets kind 0. The second
 * stores a second v51 slot and sets kind 1.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.AppBarKt;
import androidx.compose.material.NavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class AppBarNavRailLambda implements u51 {
    public final int kind;
    public final Modifier modifier;
    public final long backgroundColor;
    public final long contentColor;
    public final float elevation;
    /**
     * Holds PaddingValues when kind is 0 and a v51 when kind is 1. invoke casts it back by kind,
     * so a mismatched value would fail that cast with ClassCastException.
     */
    public final Object paddingOrHeader;
    public final v51 content;
    public final int changedFlags;
    public final int defaultFlags;

    public AppBarNavRailLambda(Modifier modifier, long backgroundColor, long contentColor, float elevation,  PaddingValues paddingValues, v51 contentSlot, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.paddingOrHeader = paddingValues;
        this.content = contentSlot;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public AppBarNavRailLambda(Modifier modifier, long backgroundColor, long contentColor, float elevation, v51 contentSlot,  v51 header, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.content = contentSlot;
        this.paddingOrHeader = header;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                return AppBarKt.l(modifier, backgroundColor, contentColor, this.elevation, (PaddingValues)paddingOrHeader, content, changedFlags, defaultFlags, (Composer)p1, (Integer)p2);
            default:
                return NavigationRailKt.c(modifier, backgroundColor, contentColor, this.elevation, content, (v51)this.paddingOrHeader, changedFlags, defaultFlags, (Composer)p1, (Integer)p2);
        }
    }
}
