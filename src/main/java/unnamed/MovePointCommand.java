/*
 * Undoable command that replaces the point at insertIndex in the overlay's points with
 * targetPoint, keeping the replaced point so that undo can put it back. redo and undo each select
 * the point they insert and request a redraw through postInvalidateOwner.
 */
package unnamed;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class MovePointCommand extends MapTouchHandler {
    public AGeoPoint movedPoint;
    public final MeasureModel overlay;

    public final AGeoPoint targetPoint;
    public final int insertIndex;

    /**
     * insertIndex must be an existing index. redo removes index + 1 after inserting, which fails
     * when insertIndex equals the list size.
     */
    public MovePointCommand(MeasureModel overlay, ScreenTileMapView2 mapView, int insertIndex, AGeoPoint targetPoint) {
        super(overlay, mapView);
        this.overlay = overlay;
        this.insertIndex = insertIndex;
        this.targetPoint = targetPoint;
    }

    @Override
    public String getTitle() {
        String string = this.overlay.context.getString(R.string.move);
        return string;
    }

    /**
     * Inserting shifts the current point to index + 1, where it is removed and kept for undo. For
     * example, [A,B,C] becomes [A,B',B,C] and then [A,B',C].
     */
    @Override
    public void redo() {
        ArrayList points = this.overlay.points;
        int index = this.insertIndex;
        AGeoPoint target = this.targetPoint;
        points.add(index, target);
        this.movedPoint = this.overlay.points.remove(index + 1);
        this.overlay.selectedPoint = target;
        postInvalidateOwner();
    }

    /**
     * Valid only after redo has run, because movedPoint is set there.
     */
    @Override
    public void undo() {
        ArrayList points = this.overlay.points;
        AGeoPoint moved = this.movedPoint;
        if (moved == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movedPoint");
        }
        int index = this.insertIndex;
        // Mirrors redo: the moved point goes back in, and targetPoint, now at index + 1, is
        // removed, so redo can run again afterwards.
        points.add(index, moved);
        this.overlay.points.remove(index + 1);
        AGeoPoint restored = this.movedPoint;
        if (restored == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movedPoint");
        }
        this.overlay.selectedPoint = restored;
        postInvalidateOwner();
    }
}
