/*
 * Supplies one of the device's scaled fling velocity limits; kind 0 gives the maximum and any
 * other value the minimum.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class FlingVelocitySupplier implements Supplier {
    public final int kind;

    public final ViewConfiguration configuration;

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // The int is boxed to an Integer because Supplier.get returns an object.
                return this.configuration.getScaledMaximumFlingVelocity();
            default:
                return this.configuration.getScaledMinimumFlingVelocity();
        }
    }

    public FlingVelocitySupplier(ViewConfiguration configuration, int n) {
        super();
        this.kind = n;
        this.configuration = configuration;
    }
}
