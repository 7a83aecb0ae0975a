/*
 * Single Function1 class whose id picks one of four Compose calls, each given the stored float and
 * State: ids 0 and 1 take a GraphicsLayerScope argument, while id 2 and any other id take a Float.
 */
package unnamed;

import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.SliderKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class BackdropLambda implements Function1 {
    public final int id;
    public final float value;
    public final State state;

    /**
     * The two constructors differ only in parameter order and set the same three fields.
     */
    public BackdropLambda(float value, State state, int id) {
        this.id = id;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (id) {
            case 0: {
                State state = this.state;
                GraphicsLayerScope scope = (GraphicsLayerScope) obj;
                return BackdropScaffoldKt.B(value, state, scope);
            }
            case 1: {
                State state = this.state;
                GraphicsLayerScope scope = (GraphicsLayerScope) obj;
                return BackdropScaffoldKt.k(value, state, scope);
            }
            case 2: {
                // The argument is unboxed to float, so a null or non-Float argument throws.
                float floatValue = (Float) obj;
                return SliderKt.i(this.state, value, floatValue);
            }
            default: {
                float floatValue = (Float) obj;
                return SliderKt.v(this.state, value, floatValue);
            }
        }
    }

    public BackdropLambda(State state, float value, int id) {
        this.id = id;
        this.state = state;
        this.value = value;
    }
}
