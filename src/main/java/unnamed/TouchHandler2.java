/*
 * Routes a touch to one of three targets depending on action: it clears a selected parse button,
 * hands the event to a DragStartHelper, or sets a pending action on the map activity and closes
 * its drawer.
 */
package unnamed;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;
import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.google.android.material.search.SearchView;

import kotlin.jvm.internal.Intrinsics;

/**
 * The action field selects how target is cast. Any action other than 0 to 2 consumes nothing.
 */
public final class TouchHandler2 implements View.OnTouchListener {
    public final int action;
    public final Object target;

    public TouchHandler2(Object target, int action) {
        this.action = action;
        this.target = target;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = this.action;

       switch (action) {
           case 0: {
               AddWaypointFromCoordinatesActivity addWaypointFromCoordinatesActivity = (AddWaypointFromCoordinatesActivity) target;
               // An uninitialized parseButton throws before anything else; otherwise a selected
               // button is deselected, and either way the touch is not consumed, so the view still
               // handles it.
               if (addWaypointFromCoordinatesActivity.parseButton == null) {
                   Intrinsics.throwUninitializedPropertyAccessException("parseButton");
                   throw null;
               } else if (!addWaypointFromCoordinatesActivity.parseButton.isSelected()) {
                   return false;
               } else {
                   View view3 = addWaypointFromCoordinatesActivity.parseButton;
                   if (view3 != null) {
                       view3.setSelected(false);
                       return false;
                   }
                   Intrinsics.throwUninitializedPropertyAccessException("parseButton");
                   throw null;
               }
           }
           case 1:
               // The helper's own result decides whether the touch is consumed.
               return ((DragStartHelper) target).onTouch(view, motionEvent);
           case 2: {
               NavDrawerFragment navDrawerFragment = (NavDrawerFragment) target;
               FragmentActivity activity = navDrawerFragment.getActivity();
               BaseMapActivity baseMapActivity = (BaseMapActivity) activity;
               // The pending action is stored before the drawer starts closing, and the touch is
               // consumed; the cast throws if the fragment's activity is not a BaseMapActivity.
               baseMapActivity.pendingAction = new InvalidateRunnable(navDrawerFragment, 3);
               baseMapActivity.getDrawerLayout().closeDrawer(Gravity.LEFT);
               return true;
           }
       }
       return false;
    }
}
