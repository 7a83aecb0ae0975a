/*
 * Routes task-progress, task-start and task-finish callbacks to one of five screen objects. Each
 * callback switches on kind and casts target to the matching screen type. Some branches post a
 * runnable to a view's UI thread. Others launch a coroutine in a view model's viewModelScope,
 * which is cancelled when that view model is cleared. The fragment branch drives a ProgressDialog
 * directly. Several branches act only when the task class name appears in the screen's list of
 * cache-task names. Events with no matching branch are dropped silently.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.miberen.mapapp.CachedMapsListActivity;
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity;
import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity;
import com.miberen.mapapp.lrt.LongRunningTask;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Kind selects the target type. 0 is CachedMapsListActivity, 1 is JPCCachedMapsListActivity, 2 is
 * JPCCurrentlyRunningTasksActivity and 3 is TaskProgressFragment. Any other kind is
 * LayerDetailFragment. A target of the wrong type throws ClassCastException.
 */
public final class ActivityEventListener extends LongRunningTaskCallbackStub {
    /**
     * Fixed at construction. It selects both the cast applied to target and the branch taken in
     * every callback.
     */
    public final int kind;
    /**
     * The screen object the callbacks act on. It is held strongly for as long as this listener is
     * referenced.
     */
    public final Object target;

    public ActivityEventListener(Object callbackTarget, int callbackKind) {
        super();
        this.kind = callbackKind;
        this.target = callbackTarget;
    }

    @Override
    public final void onTaskProgress(String taskClassName, long progress, long max, CharSequence message) {
        int i = this.kind;
        Object callbackTarget = this.target;
        switch (i) {
            case 0:
                return;
            case 1:
                JPCCachedMapsListActivity jPCCachedMapsListActivity = (JPCCachedMapsListActivity) callbackTarget;
                int i2 = JPCCachedMapsListActivity.DEFAULT_VALUE;
                CacheMapsViewModel viewModel = jPCCachedMapsListActivity.getViewModel();
                // Kind 1 forwards progress only for task class names listed by CacheMapsViewModel.
                // Other tasks are ignored.
                if (CacheMapsViewModel.Companion.getCacheTaskClassNames().contains(taskClassName)) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TileLoadCoroutine(viewModel, progress, max, message, 0));
                    return;
                }
                return;
            case 2:
                JPCCurrentlyRunningTasksActivity jPCCurrentlyRunningTasksActivity = (JPCCurrentlyRunningTasksActivity) callbackTarget;
                int i3 = JPCCurrentlyRunningTasksActivity.REQUEST_CODE;
                CurrentTasksViewModel viewModel2 = jPCCurrentlyRunningTasksActivity.getViewModel();
                // Unlike kind 1, kind 2 forwards progress for every task without filtering by
                // class name.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TileLoadCoroutine(viewModel2, progress, max, message, 1));
                return;
            case 3:
                TaskProgressFragment progressFragment = (TaskProgressFragment) callbackTarget;
                // Updates happen only while the fragment is attached and not cancelled. Otherwise
                // the event is dropped.
                if (progressFragment.isAdded() && !progressFragment.cancelled) {
                    ProgressDialog prgDialog = progressFragment.prgDialog;
                    // max and progress are narrowed from long to int, keeping only the low 32
                    // bits. Example: 4294967296L becomes 0. For a max outside the int range,
                    // getMax never equals it, so setMax runs on every event.
                    if (prgDialog.getMax() != max) {
                        progressFragment.prgDialog.setMax((int) max);
                    }
                    progressFragment.prgDialog.setProgress((int) progress);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTaskStarted(LongRunningTask longRunningTask) {
        int i = this.kind;
        Object callbackTarget = this.target;
        switch (i) {
            case 0:
                // Kind 0 checks the task class name before casting target. Starts of other tasks
                // never touch the activity.
                if (CachedMapsListActivity.Companion.getCacheTaskClassNames().contains(longRunningTask.taskClassName)) {
                    CachedMapsListActivity cachedMapsListActivity = (CachedMapsListActivity) callbackTarget;
                    View view = cachedMapsListActivity.viewSwitcher;
                    // View.post runs the runnable on the UI thread. If the view is null, Intrinsics.throwUninitializedPropertyAccessException is
                    // called, and throw null raises a NullPointerException if R0 returns.
                    if (view != null) {
                        view.post(new CachedMapsTaskRunnable(cachedMapsListActivity, longRunningTask, 1));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewSwitcher");
                        throw null;
                    }
                } else {
                    return;
                }
            case 1:
                JPCCachedMapsListActivity jPCCachedMapsListActivity = (JPCCachedMapsListActivity) callbackTarget;
                int i2 = JPCCachedMapsListActivity.DEFAULT_VALUE;
                CacheMapsViewModel viewModel = jPCCachedMapsListActivity.getViewModel();
                // Kind 1 filters by class name against the view model's list. Kind 2 passes every
                // started task on.
                if (CacheMapsViewModel.Companion.getCacheTaskClassNames().contains(longRunningTask.taskClassName)) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendDispatchLambda(viewModel, longRunningTask, 17));
                    return;
                }
                return;
            case 2:
                JPCCurrentlyRunningTasksActivity jPCCurrentlyRunningTasksActivity = (JPCCurrentlyRunningTasksActivity) callbackTarget;
                int i3 = JPCCurrentlyRunningTasksActivity.REQUEST_CODE;
                CurrentTasksViewModel viewModel2 = jPCCurrentlyRunningTasksActivity.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendDispatchLambda(viewModel2, longRunningTask, 19));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTaskFinished(String taskClassName, String message, boolean success) {
        int i = this.kind;
        Object callbackTarget = this.target;
        switch (i) {
            case 0:
                CachedMapsListActivity cachedMapsListActivity = (CachedMapsListActivity) callbackTarget;
                if (CachedMapsListActivity.Companion.getCacheTaskClassNames().contains(taskClassName)) {
                    // Maps are reloaded on the calling thread first. Only the message display is
                    // posted to the viewSwitcher's UI thread.
                    cachedMapsListActivity.reloadMaps();
                    View view = cachedMapsListActivity.viewSwitcher;
                    if (view != null) {
                        view.post(new MessageRunnable(1, cachedMapsListActivity, message));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewSwitcher");
                        throw null;
                    }
                } else {
                    return;
                }
            case 1:
                JPCCachedMapsListActivity jPCCachedMapsListActivity = (JPCCachedMapsListActivity) callbackTarget;
                // Kinds 1 and 2 skip finishing or destroyed activities, so no coroutine is
                // launched for a dying screen. Kind 1 then also filters by class name.
                if (!jPCCachedMapsListActivity.isFinishing() && !jPCCachedMapsListActivity.isDestroyed()) {
                    int i2 = JPCCachedMapsListActivity.DEFAULT_VALUE;
                    CacheMapsViewModel viewModel = jPCCachedMapsListActivity.getViewModel();
                    if (CacheMapsViewModel.Companion.getCacheTaskClassNames().contains(taskClassName)) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJobLambda(viewModel, jPCCachedMapsListActivity, message, null, 13));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                JPCCurrentlyRunningTasksActivity jPCCurrentlyRunningTasksActivity = (JPCCurrentlyRunningTasksActivity) callbackTarget;
                if (!jPCCurrentlyRunningTasksActivity.isFinishing() && !jPCCurrentlyRunningTasksActivity.isDestroyed()) {
                    int i3 = JPCCurrentlyRunningTasksActivity.REQUEST_CODE;
                    CurrentTasksViewModel viewModel2 = jPCCurrentlyRunningTasksActivity.getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendDispatchLambda(viewModel2, message, 18));
                    return;
                }
                return;
            case 3:
                TaskProgressFragment progressFragment = (TaskProgressFragment) callbackTarget;
                // The dialog is dismissed only when the fragment is attached and the finished
                // task's class name equals the fragment's own. A null dialog means nothing
                // happens.
                if (progressFragment.isAdded() && taskClassName.equals(progressFragment.taskClassName)) {
                    Dialog dialog = progressFragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    }
                    return;
                }
                return;
            default:
                LayerDetailFragment layerDetailFragment = (LayerDetailFragment) callbackTarget;
                HashMap hashMap = LayerDetailFragment.cache;
                // Matches the delete-task name built from the layer id. Example: layerId 42 gives
                // "tsk.del.dir_42". An unset activeSwitch raises the same uninitialized-property
                // error as viewSwitcher.
                if (taskClassName.equals("tsk.del.dir_" + layerDetailFragment.layerId)) {
                    View view2 = layerDetailFragment.activeSwitch;
                    if (view2 != null) {
                        view2.post(new DeferredActionRunner(layerDetailFragment, 29));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("activeSwitch");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}
