/*
 * List fragment for browsing waypoints and folders. It tracks the current folder id (-1 at the top
 * level), a sort order kept in activity preferences, and two selections, folders and items, held
 * in ItemList instances that share one comparator. onCreate reads the location, preferences and
 * arguments, and onCreateView binds the views. onActivityCreated restores the state that
 * onSaveInstanceState wrote, and onResume queries the top level or reopens the saved folder. Item
 * clicks update the selections and drive the support action mode; subclasses supply all data
 * access.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;
import java.util.Iterator;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.TypeIntrinsics;

public abstract class WaypointFolderFragment extends ListFragmentBase implements EnterNameDialogListener {

    public CoordConverter dataSource;
    /**
     * Orders 0, 1 and 2 select comparators in sortAdapter. The value is saved under wp_sort_order
     * in onPause and read back in onCreate.
     */
    public int sortOrder;
    public View frameLayout;
    public SharedPreferences prefs;
    /**
     * Read in onCreate. While it is null, distance sort (order 2) is unavailable and
     * showLastKnownLocation does nothing.
     */
    public Location lastLocation;
    public View folderHeaderContainer;
    public View folderBorderLeft;
    public TextView folderTitleTV;
    public View locationView;
    public TextView tvLocation;
    public TextView tvLabelLocation;
    /**
     * -1 means the top level, with no folder open.
     */
    public long currentFolderId = -1;

    /**
     * Comparator shared by both selections, including the lists rebuilt in onActivityCreated.
     */
    public final ItemComparator idSet;

    public ItemList selectedFolders;
    public ItemList selectedItems;

    /**
     * Set in onCreateView; getListRoot throws if it is read before then.
     */
    public View listRootView;

    /**
     * Read in onCreate to decide whether the fragment contributes an options menu.
     */
    public boolean optionsMenuEnabled = true;

    public WaypointFolderFragment(int layout) {
        super(layout);
        idSet = new ItemComparator(7);
        selectedFolders = new ItemList(idSet);
        selectedItems = new ItemList(idSet);
        // Clears the inherited restoreCheckedItems flag; checked rows are restored from the two
        // selections by restoreCheckedState.
        restoreCheckedItems = false;
    }

    /**
     * Throws UninitializedPropertyAccessException naming listRoot when called before onCreateView
     * has stored the view.
     */
    public final View getListRoot() {
        View view = this.listRootView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listRoot");
        throw null;
    }

    /**
     * Does nothing without a location, or while the activity is absent, finishing or destroyed.
     * The label shows the accuracy formatted by formatElevation, followed by a colon. A coroutine
     * on the main dispatcher then runs LocationLookupTask with the coordinates and a
     * MultiCaseLambda. A null tvLabelLocation throws instead.
     */
    public final void showLastKnownLocation() {
        final Location l = lastLocation;
        if (l != null) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                StringBuilder sb = new StringBuilder();
                sb.append(
                        getString(R.string.last_known_location_0, DistanceFormatter.formatElevation(l.getAccuracy(), null)));
                sb.append(":");
                TextView textView = tvLabelLocation;
                if (textView != null) {
                    textView.setText(sb.toString());
                    Context context = getContext();
                    if (context != null) {
                        double latitude = l.getLatitude();
                        double longitude = l.getLongitude();
                        MultiCaseLambda callback = new MultiCaseLambda(this, context, 0, l);
                        ServiceHolder service = new ServiceHolder(context, 7);
                        // look up the location in the background and hand the result to the callback
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new LocationLookupTask(callback, service, latitude, longitude, null));
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvLabelLocation");
                    throw null;
                }
            }
        }
    }

    /**
     * Keeps the action mode in step with the checked rows. With any checked id, it starts the
     * support action mode if needed and titles it with the count. With none, it finishes the mode
     * and drops the reference. The last step retitles the mode with the size of selectedItems, so
     * that number is the one shown.
     */
    @Override
    public final void onCheckedItemsRestored() {
        long[] ids = this.getCheckedItemIds();

        // if nothing checked -> finish action mode
        if (ids.length != 0) {
            if (this.actionMode == null) {
                FragmentActivity activity = this.getActivity();
                activity.getClass();
                // The host must be an AppCompatActivity or the cast throws ClassCastException. The
                // getClass call above throws NullPointerException when the fragment is detached.
                this.actionMode = ((AppCompatActivity) activity).startSupportActionMode(createActionModeCallback());
            }
            if (this.actionMode != null) {
                actionMode.setTitle(String.valueOf(ids.length));
                actionMode.invalidate();
            }
        } else if (ids.length == 0) {
            if (actionMode != null) {
                actionMode.finish();
                actionMode = null;
            }
        }
        if (this.actionMode != null) {
            this.actionMode.setTitle(String.valueOf(this.selectedItems.size()));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The folder id is always saved, -1 included, so a restored fragment reopens the same
        // level.
        outState.putLong("folder.item_id", this.currentFolderId);
        // An empty selection leaves its key absent, which onActivityCreated treats as nothing to
        // restore.
        if (!this.selectedFolders.isEmpty()) {
            outState.putLongArray("sel.folders", WaypointFolderFragment.toLongArray(this.selectedFolders));
        } else {
            outState.remove("sel.folders");
        }
        if (!this.selectedItems.isEmpty()) {
            outState.putLongArray("sel.items", WaypointFolderFragment.toLongArray(this.selectedItems));
        } else {
            outState.remove("sel.items");
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Sorts the adapter for order 0, 1 or 2 and records the order; any other value changes
     * sortOrder without sorting. A null adapter changes nothing. Only a changed order invalidates
     * the options menu, which reruns onPrepareOptionsMenu so the enabled sort entries follow the
     * new order.
     */
    public final void sortAdapter(ArrayAdapter adapter, int sortMethod) {
        if (adapter == null) {
            return;
        }

        boolean storeSortmethod = sortMethod != this.sortOrder;
        this.sortOrder = sortMethod;

        switch (sortMethod) {
            case 0:
                adapter.sort(new SortComparatorChain(4));
                break;

            case 1:
                adapter.sort(new SortComparatorChain(5));
                break;

            case 2:
                // Order 2 builds a chain from a "dist" comparator followed by an EtaComparator.
                SortComparatorChain chain = new SortComparatorChain((byte) 0);
                chain.addComparator(new ListItemComparator("dist"));
                chain.addComparator(new EtaComparator(10));
                adapter.sort(chain);
                break;
        }

        if (storeSortmethod) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The new-folder entry is shown only at the top level.
        MenuItem mi = menu.findItem(MENU_NEW_FOLDER_ID);
        if (mi != null) {
            mi.setVisible(currentFolderId == -1);
        }
        // Items 131, 132 and 133 are each disabled while sortOrder is 0, 1 or 2 respectively; 133
        // is also disabled while no location is known.
        mi = menu.findItem(131);
        if (mi != null) {
            mi.setEnabled(sortOrder != 0);
        }
        mi = menu.findItem(132);
        if (mi != null) {
            mi.setEnabled(sortOrder != 1);
        }

        mi = menu.findItem(133);
        if (mi != null) {
            mi.setEnabled(sortOrder != 2 && lastLocation != null);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getClass();
        // Opens a RenameDialog titled and hinted for a new folder, targeting this fragment with
        // REQUEST_CODE_GET_NEW_FOLDER_NAME.
        if (item.getItemId() == WaypointFolderFragment.MENU_NEW_FOLDER_ID) {
            RenameDialog dlg = new RenameDialog();
            Bundle args = new Bundle();
            args.putString("title", getString(R.string.new_folder));
            args.putString("name.hint", getString(R.string.name));
            args.putString("", getString(R.string.new_folder));
            dlg.setArguments(args);
            dlg.setTargetFragment(this, REQUEST_CODE_GET_NEW_FOLDER_NAME);
            DialogUtils.showDialog(this, dlg);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a FolderSelectDialog that starts at the top level (-1) and uses title as the base path
     * name. It targets this fragment with REQUEST_CODE_SELECT_TARGET_FOLDER. list must not be
     * null.
     */
    public final void showFolderPicker(String title, ArrayList list) {
        list.getClass();

        FolderSelectDialog dlg = new FolderSelectDialog();
        Bundle args = new Bundle();
        args.putLong("folderId", -1L);
        args.putString("title", getString(R.string.select_a_folder));
        args.putString("base_path_name", title);
        dlg.setArguments(args);
        dlg.setTargetFragment(this, REQUEST_CODE_SELECT_TARGET_FOLDER);
        DialogUtils.showDialog(this, dlg);

    }

    /**
     * Runs after onCreate, so a saved folder id replaces the one taken from the arguments, and a
     * missing key resets it to -1. Saved selections are reloaded through loadItemsByIds; a null
     * result keeps the existing empty selection. On a fresh start, only a sort order passed in the
     * arguments is applied.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("folder.item_id")) {
                this.currentFolderId = savedInstanceState.getLong("folder.item_id");
            } else {
                this.currentFolderId = -1L;
            }

            if (savedInstanceState.containsKey("sel.folders")) {
                ArrayList folders = this.loadItemsByIds(savedInstanceState.getLongArray("sel.folders"));
                if (folders != null) {
                    this.selectedFolders = new ItemList(folders, this.idSet);
                }
            }

            if (savedInstanceState.containsKey("sel.items")) {
                ArrayList items = this.loadItemsByIds(savedInstanceState.getLongArray("sel.items"));
                if (items != null) {
                    this.selectedItems = new ItemList(items, this.idSet);
                }
            }

            if (savedInstanceState.containsKey("sort.order")) {
                this.sortOrder = savedInstanceState.getInt("sort.order");
            }

        } else {
            Bundle args = this.getArguments();
            if (args != null && args.containsKey("sort.order")) {
                this.sortOrder = args.getInt("sort.order");
            }
        }
    }

    /**
     * Loads the last known location, the coordinate converter and the activity-private
     * preferences. A stored distance sort (2) falls back to 0 when no location is known. A folder
     * id in the arguments is used unless it is -1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(optionsMenuEnabled);

        FragmentActivity activity = this.requireActivity();
        activity.getClass();

        Context appCtx = activity.getApplicationContext();
        appCtx.getClass();

        this.lastLocation = LocationProvider2.getLastKnownLocation(appCtx);
        this.dataSource = CoordConverterPrefsKt.getCoordConverter(appCtx);
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        this.prefs = preferences;
        preferences.getClass();

        this.sortOrder = preferences.getInt("wp_sort_order", 0);
        if (this.sortOrder == 2 && this.lastLocation == null) {
            this.sortOrder = 0;
        }

        Bundle args = this.getArguments();
        if (args != null && args.containsKey("folder.item_id")) {
            long folderId = args.getLong("folder.item_id");
            if (folderId != -1L) {
                this.currentFolderId = folderId;
            }
        }

    }

    /**
     * Keeps the inherited root view and binds the list frame and the location views. A missing
     * view id throws NullPointerException through getClass. Returns the same root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            throw new NullPointerException();
        }
        this.listRootView = super.onCreateView(inflater, container, savedInstanceState);
        View view = getListRoot().findViewById(R.id.flist);
        view.getClass();
        this.frameLayout = view;

        view = getListRoot().findViewById(R.id.location);
        view.getClass();
        this.locationView = view;
        view = getListRoot().findViewById(R.id.label_location);
        view.getClass();
        this.tvLabelLocation = (TextView) view;
        view = getListRoot().findViewById(R.id.tv_location);
        view.getClass();
        this.tvLocation = (TextView) view;
        return this.getListRoot();
    }

    /**
     * Opens a folder. The header views and their shared click listener are looked up once, on the
     * first call. The list frame, left border and header then fade in, and the empty text switches
     * to the empty-folder string. The folder's children are queried with its id as the single
     * argument.
     */
    public final void showFolder(ListItem folder) {
        Context context = this.requireContext();
        context.getClass();
        if (this.folderHeaderContainer == null) {
            DispatchingClickListener clickListener = new DispatchingClickListener(this, 1);

            ((ImageView) this.getListRoot().findViewById(R.id.iv_up)).setOnClickListener(clickListener);
            ((ImageView) this.getListRoot().findViewById(R.id.iv_folder)).setOnClickListener(clickListener);
            this.folderHeaderContainer = this.getListRoot().findViewById(R.id.folder_header_container);
            View view = this.getListRoot().findViewById(R.id.folder_left_border);
            view.getClass();
            this.folderBorderLeft = view;
            view = this.getListRoot().findViewById(R.id.folder_header_tv);
            view.getClass();
            this.folderTitleTV = (TextView) view;
        }

        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        // Starts the fade when the view first draws. The same Animation object is shared by all
        // three views.
        fadeIn.setStartTime(Animation.START_ON_FIRST_FRAME);
        View frame;
        frame = this.frameLayout;
        if (frame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
            throw null;
        }
        frame.setAnimation(fadeIn);
        View header;
        header = this.folderBorderLeft;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("folderBorderLeft");
            throw null;
        }
        header.setAnimation(fadeIn);
        header.setVisibility(View.VISIBLE);
        header = this.folderHeaderContainer;
        if (header != null) {
            header.setAnimation(fadeIn);
            header.setVisibility(View.VISIBLE);
        }

        this.emptyTextResId = R.string.empty_folder;
        getListRoot().postInvalidate();
        TextView titleView;
        titleView = this.folderTitleTV;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("folderTitleTV");
            throw null;
        }
        titleView.setText(folder.name);
        this.currentFolderId = folder.id;
        // Callback code 1 is used inside a folder; onResume uses 0 at the top level.
        this.queryItems(new String[]{String.valueOf(this.currentFolderId)}, new DataCallback(this, 1));
    }

    /**
     * At the top level, queries with -1 as the argument. Inside a folder, reloads that folder by
     * id and shows it, but does nothing unless exactly one item comes back.
     */
    @Override
    public void onResume() {
        if (this.currentFolderId == -1L) {
            this.queryItems(new String[]{String.valueOf(this.currentFolderId)}, new DataCallback(this, 0));
        } else {
            ArrayList items = this.loadItemsByIds(new long[]{this.currentFolderId});
            if (items != null && items.size() == 1) {
                ListItem folder = (ListItem) items.get(0);
                this.showFolder(folder);
            }
        }

        super.onResume();
    }

    /**
     * Persists the sort order so that onCreate can restore it next time.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences prefs = this.prefs;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putInt("wp_sort_order", this.sortOrder);
                editor.apply();
            }
        }
    }

    /**
     * Runs after the list view has toggled the row. An item counts as a folder when it is a group,
     * or a Track or WayPoint flagged as a folder. Checking a folder adds it and its direct
     * children. Unchecking one removes it and any selected items whose ids belong to its children.
     * A plain item is added, or removed by id, and then the action mode is refreshed.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View v, int position, long id) {
        adapterView.getClass();
        v.getClass();
        ListItem item = this.getItemAt(position);
        if (item != null) {
            boolean isFolder = item.isGroup || item instanceof Track && ((Track) item).isFolder || item instanceof WayPoint && ((WayPoint) item).isFolder;
            if (this.getListView().isItemChecked(position)) {
                if (isFolder) {
                    this.selectedFolders.add(item);
                    ArrayList children = this.loadChildItems(item.id);
                    if (!children.isEmpty()) {
                        this.selectedItems.addAll(children);
                    }
                } else {
                    this.selectedItems.add(item);
                }
            } else if (isFolder) {
                this.selectedFolders.remove(item);
                ArrayList childIds = this.getFolderItemIds(item.id);
                if (!this.selectedItems.isEmpty()) {
                    if (!childIds.isEmpty()) {
                        WaypointFolderFragment.removeMatchingItems(this.selectedItems, childIds);
                    }
                }
            } else {
                ItemList selectedItems = this.selectedItems;
                long id2 = item.id;
                ArrayList items = new ArrayList<>();
                // A one-element id list lets removeMatchingItems handle a single item; the
                // autoboxed Long compares by value.
                items.add(id2);
                WaypointFolderFragment.removeMatchingItems(selectedItems, items);
            }
            this.onCheckedItemsRestored();
        }
    }

    /**
     * Returns the ids of selectedItems in iteration order as boxed longs. Entries in
     * selectedFolders are not included.
     */
    public final ArrayList getSelectedItemIds() {
        ItemList items = this.selectedItems;
        // Presizes the list to the selection's size; 10 applies only to an iterable that is not a
        // collection.
        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            ListItem item = (ListItem) iterator.next();
            ids.add(item.id);
        }

        return ids;
    }

    /**
     * Returns the ids of the direct children from loadChildItems, in that order; an empty folder
     * gives an empty list.
     */
    public final ArrayList getFolderItemIds(long parentId) {
        ArrayList ids = new ArrayList<>();
        ArrayList children = this.loadChildItems(parentId);

        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            ListItem child = (ListItem) iterator.next();
            ids.add(Long.valueOf(child.id));
        }

        return ids;
    }

    public abstract String getItemName(int position);

    /**
     * Re-checks the rows of every selected folder and item that the adapter still holds, skipping
     * those for which indexOfItem returns -1. Folders are checked before items. The action mode is
     * refreshed only when at least one row was checked.
     */
    public final void restoreCheckedState() {
        ArrayList positions = new ArrayList<>();
        Iterator iterator;
        if (!this.selectedFolders.isEmpty()) {
            iterator = this.selectedFolders.iterator();

            while (iterator.hasNext()) {
                ListItem folder = (ListItem) iterator.next();
                int position = this.indexOfItem(folder);
                if (position != -1) {
                    positions.add(position);
                }
            }
        }

        if (this.selectedItems.size() > 0) {
            iterator = this.selectedItems.iterator();

            while (iterator.hasNext()) {
                ListItem item = (ListItem) iterator.next();
                int position = this.indexOfItem(item);
                if (position != -1) {
                    positions.add(position);
                }
            }
        }

        iterator = positions.iterator();
        while (iterator.hasNext()) {
            int position = ((Number) iterator.next()).intValue();
            this.getListView().setItemChecked(position, true);
        }

        if (positions.size() > 0) {
            this.onCheckedItemsRestored();
        }
    }

    /**
     * May return null; callers then keep their current selection or skip showing the folder.
     */
    public abstract ArrayList loadItemsByIds(long[] ids);


    public abstract void handleItem(ListItem item);

    /**
     * A null result makes onItemClick ignore the click.
     */
    public abstract ListItem getItemAt(int position);

    /**
     * Must return -1 for items the adapter does not hold; restoreCheckedState skips those.
     */
    public abstract int indexOfItem(ListItem item);

    /**
     * Called with the folder id as its single string argument, -1 at the top level.
     */
    public abstract void queryItems(String[] args, DataCallback callback);

    /**
     * Must not return null; onItemClick and getFolderItemIds use the result directly.
     */
    public abstract ArrayList loadChildItems(long folderId);

    /**
     * Menu item id of the new-folder entry, used by onPrepareOptionsMenu and
     * onOptionsItemSelected.
     */
    public static final int MENU_NEW_FOLDER_ID = 120;
    public static final int REQUEST_CODE_GET_NEW_FOLDER_NAME = 120;
    public static final int REQUEST_CODE_SELECT_TARGET_FOLDER = 302;

    /**
     * Removes from items every element whose id is in ids, collecting the matches first so the
     * list is not changed while it is indexed. An empty ids list returns at once. Example: items
     * with ids 1, 2 and 3 and ids [2, 3] leave only id 1.
     */
    public static final void removeMatchingItems(ArrayList items, ArrayList ids) {
        if (ids.size() == 0) {
            return;
        }

        ArrayList matches = new ArrayList<>();
        items.getClass();

        int index = 0;

        for (int size = items.size(); index < size; ++index) {
            Object element = items.get(index);
            element.getClass();

            ListItem item = (ListItem) element;
            // ids holds boxed Longs, so item.id is boxed and contains compares by value.
            if (ids.contains(item.id)) {
                matches.add(item);
            }
        }

        Iterator iterator = matches.iterator();
        iterator.getClass();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            element.getClass();

            ListItem match = (ListItem) element;
            TypeIntrinsics.asMutableCollection(items).remove(match);
        }

    }

    /**
     * Copies the item ids, in list order, into a new array. Null or empty input gives null, which
     * is why onSaveInstanceState calls it only for non-empty selections.
     */
    public static final long[] toLongArray(ArrayList items) {
        if (items != null) {
            if (items.size() != 0) {
                int size = items.size();
                long[] ids = new long[size];

                for (int i = 0; i < size; ++i) {
                    ListItem item = (ListItem) items.get(i);
                    ids[i] = item.id;
                }

                return ids;
            }
        }

        return null;
    }
}
