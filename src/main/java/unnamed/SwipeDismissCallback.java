/*
 * Drives horizontal dragging of a SwipeDismmissLinearLayout through ViewDragHelper. Any child can
 * be captured, its left edge is kept at zero or more, and the layout's lastWidth bounds the drag
 * range. While the layout's edge is Right, each new left position is stored in pendingOffset. On
 * release the view settles at lastWidth or back at 0, and a redraw is posted while settling runs.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.miberen.mapapp.ui.SwipeDismmissLinearLayout;

import java.util.Objects;

/**
 * [ViewDragHelper.Callback] implementation which defines swipe behaviour for
 * [SwipeDismmissLinearLayout].
 */
public final class SwipeDismissCallback extends ViewDragHelper.Callback {

    public final SwipeDismmissLinearLayout layout;

    public SwipeDismissCallback(SwipeDismmissLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        int debugLevel = DebugConfig.level;
        Object tag = child.getTag();
        child.toString();
        Objects.toString(tag);

        return true;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        int max;
        switch (layout.swipeEdge) {
            case Right:
                max = Math.max(0, left);
                break;
            default:
                max = Math.max(0, left);
        }

        return max;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.lastWidth;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        int debugLevel = DebugConfig.level;

        switch (layout.swipeEdge) {
            case Right:
                // Only the Right edge records the offset that onViewReleased later compares with
                // half the width.
                layout.pendingOffset = left;
                if (left == layout.lastWidth) {
                    layout.getDismissListener();
                }
            default:
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        int targetRight;
        // A fling faster than dismissDistance decides on its own; otherwise the stored offset
        // decides. With lastWidth 400, an offset of 250 settles at 400, 150 settles at 0, and
        // exactly 200 settles at 400.
        if ((double)xvel > layout.dismissDistance) {
            targetRight = layout.lastWidth;
        } else if ((double)xvel < -layout.dismissDistance) {
            targetRight = 0;
        } else {
            float offset = layout.pendingOffset;
            float halfWidth = (float)layout.lastWidth / 2.0F;
            if (offset > halfWidth) {
                targetRight = layout.lastWidth;
            } else if (offset < halfWidth) {
                targetRight = 0;
            } else {
                targetRight = layout.lastWidth;
            }
        }

        int debugLevel = DebugConfig.level;
        // settleCapturedViewAt returns true while the settle animation still needs more frames,
        // which is why a redraw is requested.
        if (layout.dragHelper != null && layout.dragHelper.settleCapturedViewAt(targetRight, 0)) {
            ViewCompat.postInvalidateOnAnimation(layout);
        }
    }
}
