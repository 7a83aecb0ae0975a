/*
 * Turns taps and flings on a drag handle view into open or close requests. Pixel thresholds are
 * derived from screen density at construction, and a fling must exceed both the distance slop and
 * the minimum speed along the chosen axis. The target state comes from the direction and the
 * handle's position. It is offered to the view with requestState and animated only if accepted,
 * while a tap toggles the view's openingDirection.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.miberen.mapapp.ui.TouchDragHandleView;

public final class DragHandleGestureListener extends GestureDetector.SimpleOnGestureListener {
    public boolean vertical;
    public final int slopPx;
    public final int minVelocityPx;
    public final TouchDragHandleView handleView;

    public DragHandleGestureListener(TouchDragHandleView touchDragHandleView, boolean isVertical) {
        this.handleView = touchDragHandleView;
        this.vertical = isVertical;
        float density = touchDragHandleView.getResources().getDisplayMetrics().density;
        // Example: at density 2.5 the slop is 10 px and the minimum speed is 125 px/s; the int
        // casts drop fractions.
        this.slopPx = (int) (4.0f * density);
        this.minVelocityPx = (int) (density * 50.0f);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        motionEvent.getClass();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        e2.getClass();
        // The platform may pass a null start event; then the fling is not handled.
        if (e1 == null)
            return false;

        // distance moved towards the start of the axis and towards its end
        float backward = this.vertical ? e1.getY() - e2.getY() : e1.getX() - e2.getX();
        float forward = this.vertical ? e2.getY() - e1.getY() : e2.getX() - e1.getX();
        float velocity = this.vertical ? velocityY : velocityX;
        boolean open = false;
        TouchDragHandleView view = this.handleView;
        // Only the speed's magnitude is compared, so direction comes from displacement alone; the
        // backward direction is tested first.
        if (backward > this.slopPx && Math.abs(velocity) > this.minVelocityPx) {
            HandlePosition position = view.getPosition();
            // Toward the start: on the vertical axis, moving up opens a bottom handle and closes
            // any other. On the horizontal axis, moving left closes a left handle and opens any
            // other.
            if (this.vertical) {
                switch (position) {
                    case Bottom:
                        open = true;
                        break;
                    default:
                        break;
                }
            } else {
                switch (position) {
                    case Left:
                        break;
                    default:
                        open = true;
                        break;
                }
            }
            if (view.requestState(open)) {
                view.animateHandle(open);
                return true;
            }
        } else {
            // Too short or too slow in both directions: the fling is left unhandled.
            if (!(forward > this.slopPx) || !(Math.abs(velocity) > this.minVelocityPx)) {
                return false;
            }
            HandlePosition position2 = view.getPosition();
            // Toward the end the rules mirror the backward case: moving down closes a bottom
            // handle, and moving right opens a left handle.
            if (this.vertical) {
                switch (position2) {
                    case Bottom:
                        break;
                    default:
                        open = true;
                        break;
                }
            } else {
                switch (position2) {
                    case Left:
                        open = true;
                        break;
                    default:
                        break;
                }
            }
            if (view.requestState(open)) {
                view.animateHandle(open);
                return true;
            }
        }
        // A fling that passed the thresholds is still reported as consumed when requestState
        // refuses it, with no animation.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        motionEvent.getClass();
        TouchDragHandleView view = this.handleView;
        boolean opening = view.openingDirection;
        boolean toggled = !opening;
        // If the view refuses the toggled state, openingDirection keeps its old value and the
        // handle is animated back to that state.
        if (view.requestState(toggled)) {
            opening = toggled;
        }
        view.openingDirection = opening;
        view.animateHandle(opening);
        return true;
    }
}
