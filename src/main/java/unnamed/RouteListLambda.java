/*
 * Callback for RouteListActivity whose caseId picks one of three reactions: rebuilding the list
 * when routes arrive, showing or ending the action mode for a selection title, or returning a
 * confirmed selection to the caller. Every branch returns Unit.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.mapapp.lists.RouteListActivity;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RouteListLambda implements Function1 {
   public final RouteListActivity activity;

   /**
    * 0 handles an ArrayList of routes, 1 a nullable title String, and any other value a
    * SelectionResult; arg must match that type.
    */
   public final int caseId;

   public RouteListLambda(RouteListActivity activity, int caseId) {
      super();
      this.caseId = caseId;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object arg) {
      Unit result = Unit.INSTANCE;
      RouteListActivity activity = this.activity;
      switch (this.caseId) {
         case 0: {
            ArrayList routes = (ArrayList) arg;
            activity.invalidateOptionsMenu();
            // A null list throws here, after the options menu has already been invalidated.
            routes.getClass();
            CallbackAdapter callback = new CallbackAdapter((Object) activity, 20);
            activity.prepareList();
            RecyclerView recyclerView = activity.getRecyclerView();
            // A fresh adapter is built for each delivered list and shares the view model's
            // selection object.
            ItemAdapter adapter = new RouteListAdapter(activity, routes, callback, activity.getRouteViewModel().selection);
            adapter.setSelectionMode(SelectionMode.LongCLickToSwitchSelectionMode);
            adapter.selectionEnabled = true;
            recyclerView.setAdapter(adapter);
            activity.updateListState();
            return result;
         }
         case 1: {
            String title = (String) arg;
            ActionMode actionMode = activity.actionMode;
            // A non-null title reuses an existing action mode and only changes its title; a null
            // title finishes the mode and clears the reference.
            if (title != null) {
               if (actionMode == null) {
                  // startSupportActionMode can return null, hence the check before setTitle.
                  actionMode = activity.startSupportActionMode((ActionMode.Callback) (new RouteActionModeCallback(activity)));
               }

               activity.actionMode = actionMode;
               if (actionMode != null) {
                  actionMode.setTitle(title);
               }
            } else {
               if (actionMode != null) {
                  actionMode.finish();
               }

               activity.actionMode = null;
            }

            return result;
         }
         default: {
            SelectionResult selection = (SelectionResult) arg;
            selection.getClass();
            // Unconfirmed selections are ignored. A confirmed value is stored in SelectionState
            // before deliverResult and finish run, in that order.
            if (selection.confirmed) {
               ArrayList items = SelectionState.items;
               SelectionState.selectedValue = selection.value;
               activity.deliverResult();
               activity.finish();
            }

            return result;
         }
      }
   }
}
