/*
 * Removes one measure point as an undoable step. Redo finds the point's current index, removes it
 * and clears the selection; undo reinserts it at that index and selects it. Both then post a
 * redraw, and the index field links the two calls.
 */
package unnamed;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;

/**
 * Undoable removal of a measure point (the delete-vertex command); undo puts it back at its index
 * and selects it again.
 */
public final class AddPointAction extends MapTouchHandler {
    public final MeasureModel model;
    public final AGeoPoint point;
    /**
     * -1 means the point was not removed yet or was not found, and in that case undo does nothing.
     */
    public int index = -1;

    public AddPointAction(MeasureModel model, MapView mapView, AGeoPoint point) {
        super(model, mapView);
        this.model = model;
        this.point = point;
    }

    @Override
    public String getTitle() {
        return this.model.context.getString(R.string.delete);
    }

    @Override
    public void redo() {
        this.index = this.model.points.indexOf(this.point);
        if (this.index != -1) {
            this.model.points.remove(this.index);
            this.model.selectedPoint = null;
        }
        postInvalidateOwner();
    }

    @Override
    public void undo() {
        if (this.index != -1) {
            this.model.points.add(this.index, this.point);
            this.model.selectedPoint = this.point;
        }
        postInvalidateOwner();
    }
}
