/*
 * Runs the cached-maps list screen's actions from one Function0, with kind choosing the action:
 * prepare the delete confirmation, restart a download, show a dialog, open the coverage screen,
 * cancel the current task, or open bulk download progress. Kinds zero to three act only when the
 * view model has a selected download id, and do nothing else when it is null. Every branch ends by
 * setting the held MutableState to false and returns Unit.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import com.miberen.mapapp.BulkDownloadProgressActivity;
import com.miberen.mapapp.CacheCoverageActivity;
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity;
import com.miberen.mapapp.lrt.LongRunningTask;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CachedMapsActions implements Function0 {
    public final int kind;
    public final JPCCachedMapsListActivity activity;
    public final MutableState state;

    public CachedMapsActions(JPCCachedMapsListActivity activity, MutableState mutableState, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        MutableState mutableState = state;
        JPCCachedMapsListActivity listActivity = activity;
        switch (kind) {
            case 0: {
                int defaultValue = JPCCachedMapsListActivity.DEFAULT_VALUE;
                CacheMapsViewModel viewModel = listActivity.getViewModel();
                // A null id means nothing is selected, so the branch only resets the state.
                Long selectedId = viewModel.selectedDownloadId.getValue();
                if (selectedId != null) {
                    long longValue = selectedId;
                    // Linear search for the first displayed cached map whose id equals the
                    // selected id; match stays null when none does, which makes the bbox test
                    // below false and hides the checkbox.
                    Iterator it = viewModel.cachedMaps.iterator();
                    Object match;
                    while (true) {
                        if (!it.hasNext()) {
                            match = null;
                            break;
                        }
                        Object next = it.next();
                        if (((DisplayedCachedMapInfo) next).cachedMapInfo.id == longValue) {
                            match = next;
                            break;
                        }
                    }
                    DisplayedCachedMapInfo displayedCachedMapInfo = (DisplayedCachedMapInfo) match;
                    // Only a bbox map offers the checkbox for its downloaded tiles (the tile
                    // files task deletes those of bbox maps only).
                    viewModel.getShowDeleteCachedDataCheckbox().setValue(Intrinsics.areEqual(displayedCachedMapInfo != null ? displayedCachedMapInfo.cachedMapInfo.type : null, "bbox"));
                    // The confirmation is requested whenever an id is selected, even if no
                    // displayed entry matched it.
                    viewModel.getShowDeleteConfirm().setValue(Boolean.TRUE);
                }
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
            case 1: {
                int defaultValue = JPCCachedMapsListActivity.DEFAULT_VALUE;
                Long selectedId = listActivity.getViewModel().selectedDownloadId.getValue();
                if (selectedId != null) {
                    long longValue = selectedId;
                    try {
                        int taskDefault = Constants.DEFAULT;
                        // The progress screen opens only when restartDownload returns true.
                        if (ExportFileNames.restartDownload(listActivity, longValue, 4)) {
                            listActivity.openDownloadProgress(listActivity);
                        }
                    } catch (Exception e) {
                        int errorDefault = Constants.DEFAULT;
                        Toast.makeText(listActivity, ServiceLocator.errorMessage(e, listActivity), Toast.LENGTH_SHORT).show();
                    }
                }
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
            case 2: {
                int defaultValue = JPCCachedMapsListActivity.DEFAULT_VALUE;
                CacheMapsViewModel viewModel = listActivity.getViewModel();
                // Only the presence of a selected id matters here; its value is not read.
                if (viewModel.selectedDownloadId.getValue() != null) {
                    viewModel.getShowDialog().setValue(Boolean.TRUE);
                }
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
            case 3: {
                int defaultValue = JPCCachedMapsListActivity.DEFAULT_VALUE;
                CacheMapsViewModel viewModel = listActivity.getViewModel();
                Long selectedId = viewModel.selectedDownloadId.getValue();
                if (selectedId != null) {
                    long longValue = selectedId;
                    Intent intent = new Intent(listActivity, CacheCoverageActivity.class);
                    // The coverage screen gets the selected id as a long extra under "_id"; a
                    // selected id of 42 sends 42L.
                    intent.putExtra("_id", longValue);
                    listActivity.startActivity(intent);
                    // Selection is cleared only after the coverage screen has been started.
                    viewModel.clearSelection();
                }
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
            case 4: {
                int defaultValue = JPCCachedMapsListActivity.DEFAULT_VALUE;
                CacheMapsViewModel viewModel = listActivity.getViewModel();
                TaskObserver taskObserver = listActivity.taskController;
                viewModel.getClass();
                // Nothing is cancelled when the activity has no task controller or the controller
                // has no current task; the state resets either way.
                if (taskObserver != null) {
                    LongRunningTask task = taskObserver.getCurrentTask();
                    if (task != null) {
                        task.cancel();
                    }
                }
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
            // Any kind above four opens the bulk download progress screen with no extras and needs
            // no selection.
            default: {
                int defaultValue = JPCCachedMapsListActivity.DEFAULT_VALUE;
                listActivity.startActivity(new Intent(listActivity, BulkDownloadProgressActivity.class));
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
        }
    }
}
