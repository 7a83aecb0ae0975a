/*
 * Zero-argument callback that makes a shape list activity handle a back action with its stored
 * coroutine scope and pane navigator, then returns Unit.
 */
package unnamed;

import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;

import com.miberen.mapapp.shapes.JPCShapeListActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ShapeListNavLambda implements Function0 {
    public final int kind;
    public final JPCShapeListActivity activity;
    public final CoroutineScope scope;
    public final ThreePaneScaffoldNavigator navigator;

    public ShapeListNavLambda(JPCShapeListActivity activity, CoroutineScope scope, ThreePaneScaffoldNavigator navigator, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.scope = scope;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Unit is returned because Function0 must produce an Object.
        Unit unit = Unit.INSTANCE;
        ThreePaneScaffoldNavigator navigator = this.navigator;
        CoroutineScope coroutineScope = scope;
        JPCShapeListActivity shapeListActivity = this.activity;
        // Kind 0 and every other value run the same steps: reading JPCShapeListActivity.NONE has
        // no effect on the call, and handleBack receives the scope and navigator captured at
        // construction.
        switch (kind) {
            case 0:
                {
                    int none = JPCShapeListActivity.NONE;
                    shapeListActivity.handleBack(coroutineScope, navigator);
                    return unit;
                }
            default:
                {
                    int none = JPCShapeListActivity.NONE;
                    shapeListActivity.handleBack(coroutineScope, navigator);
                    return unit;
                }
        }
    }
}
