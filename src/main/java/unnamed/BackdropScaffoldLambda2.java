/*
 * Holds the captured arguments of one of two BackdropScaffoldKt calls and forwards them when
 * invoked with two more arguments. The constructor used fixes kind. The (float, state, provider)
 * constructor gives kind 1, which calls e with an IntSize and Constraints. The (QuadFunction,
 * Constraints, float) constructor gives kind 0, which calls y with a Composer and an Integer.
 */
package unnamed;

import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.IntSize;

public final class BackdropScaffoldLambda2 implements Function2 {
    public final int kind;
    public final float offset;
    /**
     * state and content hold different types for each kind and are cast back to those types in
     * invoke.
     */
    public final Object state;
    public final Object content;

    public BackdropScaffoldLambda2(float f, BackdropScaffoldState backdropScaffoldState, ParagraphProvider paragraphProvider) {
        this.kind = 1;
        this.offset = f;
        this.state = backdropScaffoldState;
        this.content = paragraphProvider;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            default: {
                return BackdropScaffoldKt.e(this.offset, (BackdropScaffoldState)this.state, (ParagraphProvider)this.content, (IntSize)object, (Constraints)object2);
            }
            case 0: 
        }
        return BackdropScaffoldKt.y((QuadFunction)this.state, (Constraints)this.content, this.offset, (Composer)object, (Integer)object2);
    }

    public BackdropScaffoldLambda2(QuadFunction quadFunction, Constraints constraints, float f) {
        this.kind = 0;
        this.state = quadFunction;
        this.content = constraints;
        this.offset = f;
    }
}
