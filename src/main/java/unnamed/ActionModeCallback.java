/*
 * Contextual action bar callback for a list screen whose view model tracks selected item ids and
 * selected group ids. onCreateActionMode adds entries under fixed integer ids. onPrepareActionMode
 * shows the single-target edit entries only when exactly one item or one group is selected.
 * onActionItemClicked maps the same ids to activity calls or to dialogs built from the current
 * selection, and subclasses can add entries through getExtraMenuEntries. When the mode ends, the
 * adapter is reloaded and the selection cleared.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import androidx.core.os.BundleKt;
import kotlin.Pair;

public abstract class ActionModeCallback implements ActionMode.Callback {

    /**
     * Owner of the view model and of the dialogs; every click handler reads the selection through
     * it.
     */
    public final ItemListActivity activity;
    public final RecyclerView recyclerView;

    public ActionModeCallback(ItemListActivity activity, RecyclerView rv) {
        this.activity = activity;
        this.recyclerView = rv;
    }

    /**
     * The default is empty, which keeps edit and edit-name as top-level entries; a non-empty list
     * moves them into a submenu together with the extra entries.
     */
    public List getExtraMenuEntries() {
        return CollectionsKt.emptyList();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ItemListActivity itemListActivity = this.activity;
        switch (item.getItemId()) {
            case 1:
                itemListActivity.reload();
                return true;
            case 2: {
                Context appCtx = itemListActivity.getApplicationContext();
                RouteListViewModel2 vm = itemListActivity.getViewModel();
                HashSet selectedGroup = vm.selectedGroupIds;
                HashSet selectedIds = vm.selectedIds;
                AlertDialogFragment dlg = new AlertDialogFragment();
                Bundle args = BundleKt.bundleOf(new Pair<>("action", 2));
                // With no groups selected, the message only counts items, e.g. formatCount(3);
                // otherwise the plural folders text for the group count is followed by the item
                // count in brackets, e.g. 2 groups and 5 items give "<folders for 2>
                // (<formatCount(5)>)".
                if (selectedGroup.size() == 0) {
                    args.putString("msg", appCtx.getString(R.string.qst_delete_0, vm.formatCount(selectedIds.size())));
                } else {
                    Object[] objArr = new Object[1];
                    int itemCount = selectedIds.size();
                    Object[] objArr2 = new Object[1];
                    int groupCount = selectedGroup.size();
                    StringBuilder sb = new StringBuilder();
                    Resources resources = appCtx.getResources();
                    objArr2[0] = groupCount;
                    objArr[0] = sb.append(resources.getQuantityString(R.plurals.folders, groupCount, objArr2)).append(" (")
                            .append(vm.formatCount(itemCount)).append(")").toString();
                    String message = appCtx.getString(R.string.qst_delete_0, objArr);
                    args.putString("msg", message);
                }
                args.putString("bt.pos.txt", appCtx.getString(R.string.delete));
                dlg.setArguments(args);
                DialogUtils.showDialog(itemListActivity, dlg, "dialog");
                return true;
            }
            case 3: {
                String label = itemListActivity.getViewModel().getLabel();
                FolderSelectDialog dlg = new FolderSelectDialog();
                Bundle args = new Bundle();
                args.putLong("folderId", -1L);
                args.putString("title", itemListActivity.getString(R.string.select_a_folder));
                args.putString("base_path_name", label);
                dlg.setArguments(args);
                DialogUtils.showDialog(itemListActivity, dlg, "dialog");
                return true;
            }
            case 4: {
                // The set has no defined order, but onPrepareActionMode shows this entry only when
                // exactly one item is selected, so the first element is that item.
                Long id = CollectionsKt.firstOrNull(itemListActivity.getViewModel().selectedIds);
                if (id != null) {
                    itemListActivity.selectItem(id.longValue());
                }
                return true;
            }
            case 5: {
                // As with item 4, visibility limits this entry to exactly one selected group.
                Long id2 = CollectionsKt.firstOrNull(itemListActivity.getViewModel().selectedGroupIds);
                if (id2 != null) {
                    long itemId = id2.longValue();
                    ListItem group = itemListActivity.getViewModel().findItem(itemId);
                    // A group missing from the view model opens no dialog, but the click is still
                    // reported as handled.
                    if (group != null) {
                        RenameDialog dlg = new RenameDialog();
                        Bundle args = BundleKt.bundleOf(new Pair<>("action", 5));
                        // The dialog receives the group's id in a one-element array and its
                        // current name as the suggestion.
                        args.putLongArray("itemIds", new long[]{group.id});
                        args.putString("name.sug", group.name);
                        args.putString("name.hint", itemListActivity.getString(R.string.name));
                        dlg.setArguments(args);
                        DialogUtils.showDialog(itemListActivity, dlg, "dialog");
                        return true;
                    }
                }
                return true;
            }
            case 10:
                // Export and share differ only in the flag passed to showItemActionDialog.
                itemListActivity.showItemActionDialog(true);
                return true;
            case 11:
                itemListActivity.showItemActionDialog(false);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Arguments are group, id, order and title; the order values 0, 2, 6, 8, 10 and 12 fix the
        // display order, with delete last.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.show_on_map).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 3, 2, R.string.move).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        if (getExtraMenuEntries().isEmpty()) {
            menu.add(Menu.NONE, 4, 6, R.string.edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menu.add(Menu.NONE, 5, Menu.NONE, R.string.edit_name).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else {
            // Submenu id 42 has no case in onActionItemClicked and falls to its default false.
            Menu addSubMenu = menu.addSubMenu(Menu.NONE, 42, 6, R.string.edit);
            addSubMenu.add(Menu.NONE, 4, Menu.NONE, R.string.edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            addSubMenu.add(Menu.NONE, 5, Menu.NONE, R.string.edit_name).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            // Each extra entry is added with its own id and title; the unchecked cast expects the
            // list to hold ActionMenuEntry objects.
            for (ActionMenuEntry e : (List<ActionMenuEntry>) getExtraMenuEntries()) {
                addSubMenu.add(Menu.NONE, e.id, Menu.NONE, e.title).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
        menu.add(Menu.NONE, 10, 8, R.string.export).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 11, 10, R.string.share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 2, 12, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        RecyclerView rv = this.recyclerView;
        RecyclerView.Adapter adapter = rv.getAdapter();
        ItemAdapter itemAdapter = (ItemAdapter) adapter;
        // The cast requires the adapter to be an ItemAdapter; the reload is posted, so it runs on
        // a later pass of the view's message queue, after clearSelection below has emptied the
        // selection.
        rv.post(itemAdapter::reload);
        this.activity.getViewModel().clearSelection();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        RouteListViewModel2 vm = this.activity.getViewModel();
        MenuItem findItem = menu.findItem(4);
        if (findItem != null) {
            // Edit is shown only for exactly one selected item, edit-name only for exactly one
            // selected group; both sets may be non-empty at once.
            findItem.setVisible(vm.selectedIds.size() == 1);
        }
        menu.findItem(5).setVisible(vm.selectedGroupIds.size() == 1);
        return true;
    }
}
