package unnamed;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializers chosen by id. PolylineRenderer's ids 28 and 29 make the Path it draws into.
 */
public final class LazyInitializer implements Function0 {
    public final int id;

    public LazyInitializer(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        return new Path();
    }
}
