/*
 * Captures every argument of one backdrop scaffold call so the call can be replayed later as a
 * two-argument composable function. The constructor stores eighteen values in final fields. invoke
 * casts its two arguments to a Composer and an Integer and passes the stored values, in
 * constructor order, together with those two, to BackdropScaffoldKt.v, returning whatever that
 * call returns.
 */
package unnamed;

import androidx.compose.material.AnchoredDraggableState;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class BackdropScaffoldLambda implements u51 {
    public final u51 appBarContent;
    public final long appBarColor;
    public final long backgroundColor;
    public final q51 backLayerContent;
    public final v51 backLayerBackground;
    public final float frontLayerElevation;
    public final BackdropScaffoldState scaffoldState;
    public final float peekHeight;
    public final float gestureDistance;
    public final float frontLayerOffset;
    public final boolean gesturesEnabled;
    public final float appBarElevation;
    public final Shape frontLayerShape;
    public final Modifier modifier;
    public final long contentColor;
    public final AnchoredDraggableState peekState;
    public final boolean frontLayerScrimEnabled;
    public final u51 frontLayer;

    /**
     * Parameters map to fields only by position, so the unnamed primitives must arrive in this
     * order: f is peekHeight, z gesturesEnabled, z2 frontLayerScrimEnabled, j backgroundColor, j2
     * contentColor, f2 frontLayerElevation, f3 appBarElevation, f4 gestureDistance, f5
     * frontLayerOffset and j3 appBarColor.
     */
    public BackdropScaffoldLambda(Modifier modifier, ComposableLambda frontLayer, q51 backLayerContent, float f, boolean z, boolean z2, BackdropScaffoldState scaffoldState, AnchoredDraggableState peekState, Shape shape, long j, long j2, float f2, float f3, float f4, float f5, u51 appBarContent, long j3, v51 backLayerBackground) {
        this.modifier = modifier;
        this.frontLayer = frontLayer;
        this.backLayerContent = backLayerContent;
        this.peekHeight = f;
        this.gesturesEnabled = z;
        this.frontLayerScrimEnabled = z2;
        this.scaffoldState = scaffoldState;
        this.peekState = peekState;
        this.frontLayerShape = shape;
        this.backgroundColor = j;
        this.contentColor = j2;
        this.frontLayerElevation = f2;
        this.appBarElevation = f3;
        this.gestureDistance = f4;
        this.frontLayerOffset = f5;
        this.appBarContent = appBarContent;
        this.appBarColor = j3;
        this.backLayerBackground = backLayerBackground;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException if obj2 is null, and the cast above throws
        // ClassCastException if obj is not a Composer.
        int intValue = (Integer) obj2;
        // Arguments go out in the same order the constructor took them, with the Composer and the
        // int appended last.
        return BackdropScaffoldKt.v(this.modifier, this.frontLayer, this.backLayerContent, this.peekHeight, this.gesturesEnabled, this.frontLayerScrimEnabled, this.scaffoldState, this.peekState, this.frontLayerShape, this.backgroundColor, this.contentColor, this.frontLayerElevation, this.appBarElevation, this.gestureDistance, this.frontLayerOffset, this.appBarContent, this.appBarColor, this.backLayerBackground, composer, intValue);
    }
}
