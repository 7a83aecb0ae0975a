/*
 * One animator listener class serves three kinds of target, chosen by type. Type 0 clears a cursor
 * view's animating flag at the end. Type 1 switches a drag handle's paints to active colours at
 * the start and back to normal at the end. Any other type shows a fullscreen activity's bottom
 * panel and zoom controls at the start and hides them at the end or on cancel. The target is cast
 * to the class its type expects, so a mismatched pair throws ClassCastException, and a view field
 * that is still null raises an uninitialised property exception.
 */
package unnamed;

import android.animation.Animator;
import android.view.KeyEvent;
import android.view.View;

import com.miberen.mapapp.TrackAnimationFullscreenActivity;
import com.miberen.mapapp.ui.TouchDragHandleView;
import com.miberen.mapapp.views.OnScreenCursorsView;
import kotlin.jvm.internal.Intrinsics;

public final class ViewAnimationListener implements Animator.AnimatorListener {
    /**
     * The target is stored as KeyEvent.Callback, which both views and activities implement, and is
     * cast in each callback.
     */
    public final KeyEvent.Callback target;
    /**
     * 0 means the cursor view, 1 the drag handle, and any other value the fullscreen activity.
     */
    public final int type;

    public ViewAnimationListener(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Types 0 and 1 do nothing on cancel, because Animator calls onAnimationEnd after
        // onAnimationCancel, and that method resets them.
        switch (this.type) {
            case 0:
            case 1:
                return;
            default:
                TrackAnimationFullscreenActivity trackAnimationFullscreenActivity = (TrackAnimationFullscreenActivity) this.target;
                View view = trackAnimationFullscreenActivity.bottomPanel;
                if (view != null) {
                    // Alpha drops to 0 first, so controls cut off mid-fade are fully transparent
                    // before they are hidden.
                    view.setAlpha(0.0f);
                    View view2 = trackAnimationFullscreenActivity.zoomControls;
                    if (view2 != null) {
                        view2.setAlpha(0.0f);
                        trackAnimationFullscreenActivity.controlsVisible = false;
                        View view3 = trackAnimationFullscreenActivity.bottomPanel;
                        if (view3 != null) {
                            view3.setVisibility(View.GONE);
                            View view4 = trackAnimationFullscreenActivity.zoomControls;
                            if (view4 != null) {
                                view4.setVisibility(View.GONE);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("zoomControls");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("bottomPanel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("zoomControls");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPanel");
                throw null;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                ((OnScreenCursorsView) this.target).animating = false;
                return;
            case 1: {
                TouchDragHandleView touchDragHandleView = (TouchDragHandleView) this.target;
                // Restores the normal colours that onAnimationStart replaced, and invalidate
                // redraws the handle.
                touchDragHandleView.bgPaint.setColor(touchDragHandleView.bgColor);
                touchDragHandleView.fgPaint.setColor(touchDragHandleView.fgColor);
                touchDragHandleView.invalidate();
                return;
            }
            default: {
                TrackAnimationFullscreenActivity trackAnimationFullscreenActivity = (TrackAnimationFullscreenActivity) this.target;
                // The flag is cleared before the null checks, so it is false even if a view field
                // is still null and the call throws.
                trackAnimationFullscreenActivity.controlsVisible = false;
                View view = trackAnimationFullscreenActivity.bottomPanel;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    View view2 = trackAnimationFullscreenActivity.zoomControls;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("zoomControls");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPanel");
                throw null;
            }
        }
    }

    /**
     * No type reacts to repeats.
     */
    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                // Type 0 needs nothing at the start.
                break;
            case 1: {
                TouchDragHandleView touchDragHandleView = (TouchDragHandleView) this.target;
                // The active colours show while the handle animates, and invalidate schedules a
                // redraw so they appear.
                touchDragHandleView.bgPaint.setColor(touchDragHandleView.bgActiveColor);
                touchDragHandleView.fgPaint.setColor(touchDragHandleView.fgActiveColor);
                touchDragHandleView.invalidate();
                break;
            }
            default: {
                TrackAnimationFullscreenActivity trackAnimationFullscreenActivity = (TrackAnimationFullscreenActivity) this.target;
                View view = trackAnimationFullscreenActivity.bottomPanel;
                if (view != null) {
                    // Both views become visible before the animation runs, and controlsVisible
                    // turns true only once both exist.
                    view.setVisibility(View.VISIBLE);
                    View view2 = trackAnimationFullscreenActivity.zoomControls;
                    if (view2 != null) {
                        view2.setVisibility(View.VISIBLE);
                        trackAnimationFullscreenActivity.controlsVisible = true;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("zoomControls");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPanel");
                throw null;
            }
        }
    }
}
