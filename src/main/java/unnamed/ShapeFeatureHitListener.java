package unnamed;

import android.widget.Toast;

import com.miberen.mapapp.layers.DrawnFeatureInfo;
import com.miberen.mapapp.shapes.ShapeDetailsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Feature-hit listener of the shape details screen's map preview (kind 16): shows the description
 * of the feature that was hit. A tap that hits nothing does nothing.
 */
public final class ShapeFeatureHitListener implements Function1 {
    public final ShapeDetailsActivity activity;
    public final int kind;

    public ShapeFeatureHitListener(ShapeDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawnFeatureInfo info = (DrawnFeatureInfo) obj;
        if (info != null) {
            Toast.makeText(activity, info.getDescription(activity), Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
