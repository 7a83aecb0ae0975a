/*
 * A zero-argument function that returns the shape list activity's default view model provider
 * factory, fetched again each time it is invoked.
 */
package unnamed;

import com.miberen.mapapp.shapes.JPCShapeListActivity;
import kotlin.jvm.functions.Function0;

public final class ShapeListViewModelFactorySupplier implements Function0 {
    public final JPCShapeListActivity activity;

    public ShapeListViewModelFactorySupplier(JPCShapeListActivity jPCShapeListActivity) {
        this.activity = jPCShapeListActivity;
    }

    @Override // unnamed.ComposeNodeFactory
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
