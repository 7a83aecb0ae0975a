/*
 * Contextual action bar callback for the cached maps list. It copies the activity's selected ids
 * once, at construction. onCreateActionMode adds items with numeric ids. onActionItemClicked sends
 * each id to one action: delete confirmation, restart, rename dialog, show on map, details screen,
 * coverage screen, or an info update task. Several of these clear the activity's selection
 * afterwards. On destruction it clears the adapter's selection and removes itself from the
 * activity's actionMode fields.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.germany.R;
import com.miberen.mapapp.CacheCoverageActivity;
import com.miberen.mapapp.CachedMapDetailsActivity;
import com.miberen.mapapp.CachedMapsListActivity;
import com.miberen.mapapp.GermanyMapAppSpecifics;
import com.miberen.mapapp.lrt.UpdateCachedMapInfoTask;
import com.miberen.mapapp.manager.BulkDownloadManager;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

public final class CachedMapsActionMode implements ActionMode.Callback {
    public final CachedMapsListActivity activity;
    /**
     * This is a copy made at construction, so later changes to the activity's selection are not
     * reflected here.
     */
    public long[] selectedIds;

    /**
     * public constructor.
     *
     * @param activity parent activity
     */
    public CachedMapsActionMode(CachedMapsListActivity activity) {
        super();
        this.activity = activity;
        selectedIds = CollectionsKt.toLongArray((Collection) activity.selectedIds);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Item ids 1 to 6 added here are matched by the switch in onActionItemClicked; that switch
        // also handles id 7, which is not added here.
        menu.add(Menu.NONE, 5, Menu.NONE, R.string.show_on_map).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.cache_coverage).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 6, Menu.NONE, R.string.show_details).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 4, Menu.NONE, R.string.restart).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 3, Menu.NONE, R.string.edit_name).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // An empty snapshot makes every item report the click as unhandled and do nothing.
        if (selectedIds.length == 0) {
            return false;
        }

        switch (item.getItemId()) {
            case 1: {
                // single() throws unless exactly one id is present, so delete, rename and details
                // need one selected map; restart, show on map, coverage and update use only the
                // first id.
                final long id = ArraysKt.single(selectedIds);
                // A map known to the manager gets a confirmation dialog whose checkbox to also
                // delete cached data starts checked, with the id passed in a nested bundle; any
                // other id is deleted at once without asking.
                if (activity.bulkMan.contains(id)) {
                    final OkCancelDialogFragment dlg = new OkCancelDialogFragment();

                    final Bundle b = new Bundle();
                    b.putString("msg", activity.getString(R.string.dlg_delete_confirm_msg));
                    b.putString("bt.pos.txt", activity.getString(R.string.delete));
                    b.putString("cb.text", activity.getString(R.string.delete_cached_data));
                    b.putBoolean("res.cb.state", true);
                    final Bundle b2 = new Bundle();
                    b2.putLong("com.miberen.mapapp.blkDlId", id);
                    b.putParcelable("com.miberen.mapapp.ptbundle", b2);
                    b.putInt("action", 1);
                    dlg.setArguments(b);

                    try {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        if (fm != null) {
                            final FragmentTransaction ft = fm.beginTransaction();
                            // An existing fragment tagged "dialog" is removed in the same
                            // transaction, so at most one dialog with that tag is added by this
                            // path.
                            final Fragment prev = fm.findFragmentByTag("dialog");
                            if (prev != null)
                                ft.remove(prev);
                            dlg.show(ft, "dialog");
                        }
                    } catch (Exception e) {
                        // the dialog could not be shown
                    }
                } else {
                    activity.bulkMan.delete(id);
                }
                // The click counts as handled even when showing the dialog threw and nothing
                // appeared.
                return true;
            }
            case 4: {
                BulkDownloadManager.CachedMapInfo cachedMapInfo = activity.bulkMan.getCachedMapInfo(selectedIds[0]);
                // Restart is skipped for unknown maps or while the activity is finishing or
                // destroyed; selection clears and progress opens only if restartDownload returns
                // true.
                if (cachedMapInfo != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (ExportFileNames.restartDownload(activity, cachedMapInfo.id, 4)) {
                        activity.clearSelection();
                        activity.openBulkDownloadProgress(cachedMapInfo);
                    }
                }
                return true;
            }
            case 3: {
                final BulkDownloadManager.CachedMapInfo cachedMapInfo = activity.bulkMan.getCachedMapInfo(ArraysKt.single(selectedIds));

                final RenameDialog d = new RenameDialog();

                final Bundle b = new Bundle();

                // The current name is offered as the suggestion, and every selected id is passed
                // to the dialog.
                b.putString("requestKey", "rename");
                b.putString("name.sug", cachedMapInfo.name);
                b.putString("name.hint", activity.getString(R.string.name));
                b.putLongArray("itemIds", selectedIds);

                b.putInt("action", 3);
                d.setArguments(b);

                FragmentManager manager = activity.getSupportFragmentManager();
                // The activity is the lifecycle owner, and the listener fires on a "rename"
                // result, clearing the selection and reloading the list.
                manager.setFragmentResultListener("rename", activity, (key, result) -> {
                    if (!"rename".equals(key)) return;
                    activity.clearSelection();
                    activity.reloadMaps();
                });
                DialogUtils.showDialog(manager, d, true, "dialog");

                return true;
            }
            case 5: {
                BulkDownloadManager.CachedMapInfo cmi = activity.bulkMan.getCachedMapInfo(selectedIds[0]);
                // Without a bounding box nothing opens, yet the click is still reported as
                // handled.
                if (cmi != null && cmi.bbox != null) {
                    final GermanyMapAppSpecifics appSpecifics = (GermanyMapAppSpecifics) AppSpecificsUtils.getAppSpecifics(activity);
                    final Intent intent = new Intent(activity, appSpecifics.mapActivity);
                    intent.setAction(Intent.ACTION_VIEW);
                    // SINGLE_TOP lets a map activity already on top of the stack receive this
                    // intent through onNewIntent instead of being recreated.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("com.miberen.view.what", "com.miberen.cached_layer");
                    intent.putExtra("blkDlId", cmi.id);
                    activity.startActivity(intent);
                    activity.clearSelection();
                    return true;
                }
                return true;
            }
            case 6: {
                final Intent intent = new Intent(activity, CachedMapDetailsActivity.class);
                intent.putExtra("blk_id", ArraysKt.single(selectedIds));
                activity.startActivity(intent);
                activity.clearSelection();
                return true;
            }
            case 2: {
                final Intent intent = new Intent(activity, CacheCoverageActivity.class);
                intent.putExtra("_id", selectedIds[0]);
                activity.startActivity(intent);
                activity.clearSelection();
                return true;
            }
            case 7: {
                // The update task for the first selected id runs through the activity's task
                // helper, with its fragment manager passed along.
                TaskObserver helper = activity.longTaskHelper;
                helper.startTask(activity, activity.getSupportFragmentManager(),
                        new UpdateCachedMapInfoTask(activity, new long[]{selectedIds[0]}));
                return true;
            }
        }
        // Item ids not matched above are reported as unhandled.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The adapter may be null, and then only the activity's references are cleared, so the
        // activity no longer holds this mode or callback.
        final CachedMapsRecyclerAdapter listener = activity.cachedMapsAdapter;
        if (listener != null) {
            listener.clearSelection();
        }

        activity.actionMode = null;
        activity.actionModeCallback = null;
    }
}
