/*
 * Routes a one-argument callback to one of several screens or helpers, picked by an integer tag
 * fixed at construction. invoke casts the stored target and the argument to the types that tag's
 * branch expects, applies the effect to view-model state, a task, a toast or an adapter, and
 * returns Unit. A target or argument of the wrong type fails with ClassCastException only when
 * invoke runs, and an unknown tag throws IllegalArgumentException.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.miberen.germany.R;
import com.miberen.mapapp.GermanyMapsActivity;
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity;
import com.miberen.mapapp.jpc.JPCMoveDBItemActivity;
import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity;
import com.miberen.mapapp.lrt.LongRunningTask;
import com.miberen.mapapp.messages.MessageListActivity;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatcher implements Function1 {
    public final int tag;
    public final Object target;

    @Override
    public final Object invoke(Object p0) {
        int i = this.tag;
        Unit unit = Unit.INSTANCE;
        Object callbackTarget = this.target;
        switch (i) {
            case 1:
                GermanyMapsActivity germanyMapsActivity = (GermanyMapsActivity) callbackTarget;
                // Acts only when the flag is true and the view model reports an action pending;
                // one runnable is queued to the UI thread, a second is posted to the activity's
                // handler to run 1000 ms later, and actionState is then set to false.
                if (((Boolean) p0).booleanValue() && germanyMapsActivity.getViewModel().actionPending) {
                    int i2 = Constants.logLevel;
                    germanyMapsActivity.runOnUiThread(new MapsActivityRunnable(germanyMapsActivity, 0));
                    germanyMapsActivity.getHandler().postDelayed(new MapsActivityRunnable(germanyMapsActivity, 1), 1000L);
                    germanyMapsActivity.getViewModel().actionState.setValue(Boolean.FALSE);
                }
                return unit;
            case 5:
                JPCCachedMapsListActivity jPCCachedMapsListActivity = (JPCCachedMapsListActivity) callbackTarget;
                Boolean bool = (Boolean) p0;
                // getClass serves as a null check, so a null argument throws NullPointerException
                // before the view model is touched; the same pattern guards the strings in the
                // later branches.
                bool.getClass();
                jPCCachedMapsListActivity.getViewModel().getDeleteCachedData().setValue(bool);
                return unit;
            case 6:
                JPCCurrentlyRunningTasksActivity jPCCurrentlyRunningTasksActivity = (JPCCurrentlyRunningTasksActivity) callbackTarget;
                LongRunningTask longRunningTask = (LongRunningTask) p0;
                longRunningTask.getClass();
                jPCCurrentlyRunningTasksActivity.getViewModel().getClass();
                // The task is null-checked before cancel; the view model is only null-checked and
                // not otherwise used here.
                longRunningTask.cancel();
                return unit;
            case 7:
                JPCImportMultipleShapesActivity jPCImportMultipleShapesActivity = (JPCImportMultipleShapesActivity) callbackTarget;
                String fileName = (String) p0;
                fileName.getClass();
                jPCImportMultipleShapesActivity.getViewModel().getFileName().setValue(fileName);
                return unit;
            case 8:
                JPCMoveDBItemActivity jPCMoveDBItemActivity = (JPCMoveDBItemActivity) callbackTarget;
                String folderName = (String) p0;
                folderName.getClass();
                ShapeDetailsViewModel viewModel = jPCMoveDBItemActivity.getViewModel();
                viewModel.getClass();
                ShapeDatabase shapeDatabase = viewModel.activeJob;
                // With no active job the result defaults to -1, the same value that skips
                // launchSave, so a missing job and a failed insert take the same path.
                long insertShape = shapeDatabase != null ? shapeDatabase.insertShape(jPCMoveDBItemActivity, folderName) : -1L;
                if (insertShape != -1) {
                    viewModel.launchSave();
                }
                // loadingState is cleared whether or not the insert succeeded, so it is never left
                // true after this branch.
                viewModel.loadingState.setValue(Boolean.FALSE);
                return unit;
            case 17:
                MessageListActivity messageListActivity = (MessageListActivity) callbackTarget;
                Context context = messageListActivity;
                Integer count = (Integer) p0;
                // The count both selects the plural form and is passed as the format argument, so
                // the toast shows the number itself.
                String quantityString = context.getResources().getQuantityString(R.plurals.new_messages, count.intValue(), count);
                quantityString.getClass();
                Toast.makeText(context, quantityString, Toast.LENGTH_SHORT).show();
                return unit;
            case 20:
                RouteOverlay2 routeOverlay2 = (RouteOverlay2) callbackTarget;
                // The boxed value is stored without unboxing, so a null argument is kept as null
                // rather than throwing here.
                routeOverlay2.zoomFiltered = (Boolean) p0;
                return unit;
            case 21:
                NavDrawerFragment navDrawerFragment = (NavDrawerFragment) callbackTarget;
                ((Boolean) p0).booleanValue();
                int i8 = Constants.logLevel;
                BaseAdapter baseAdapter = navDrawerFragment.adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                    return unit;
                }
                // An unset adapter is reported under the name "adapter"; if Intrinsics.throwUninitializedPropertyAccessException returns, throw
                // null still raises NullPointerException, so this path never returns normally.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            default:
                // The message carries the bad tag, for example "tag 3".
                throw new IllegalArgumentException("tag " + i);
        }
    }

    /**
     * General constructor: callbackTag picks the branch in invoke, and callbackTarget must be of
     * the type that branch casts to.
     */
    public CallbackDispatcher(Object callbackTarget, int callbackTag) {
        this.tag = callbackTag;
        this.target = callbackTarget;
    }
}
