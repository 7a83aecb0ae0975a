/*
 * One undoable change of the measure tool's selected point. It keeps the new point and the one
 * selected before. Redo and undo switch model.selectedPoint between the two, then post a redraw of
 * the owning view.
 */
package unnamed;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;

/**
 * Undoable change of the selected measure point: redo selects point, undo the one selected before.
 */
public final class SelectPointAction extends MapTouchHandler {
    public final MeasureModel model;
    public final AGeoPoint point;
    public final AGeoPoint previousPoint;

    public SelectPointAction(MeasureModel model, MapView mapView, AGeoPoint point, AGeoPoint previousPoint) {
        super(model, mapView);
        this.model = model;
        this.point = point;
        this.previousPoint = previousPoint;
    }

    @Override
    public String getTitle() {
        return this.model.context.getString(R.string.select);
    }

    @Override
    public void undo() {
        this.model.selectedPoint = this.previousPoint;
        // Without this redraw, the map would keep showing the old selection until something else
        // repaints it.
        postInvalidateOwner();
    }

    @Override
    public void redo() {
        this.model.selectedPoint = this.point;
        postInvalidateOwner();
    }
}
