package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * The point a touch hit, and its index in the list it was found in.
 */
public final class HitResult {
    public final AGeoPoint point;
    public int index;

    public HitResult(AGeoPoint point) {
        this.point = point;
    }
}
