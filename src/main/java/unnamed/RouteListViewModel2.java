/*
 * Holds the shared state of a list screen whose subclass supplies the items, group loading,
 * formatting and storage. The constructor reads the stored map center, the last known location and
 * a coordinate formatter. With a network it starts a location lookup; otherwise it writes the
 * formatted location to infoText. Items live in the subclass's LiveData as an ArrayList of
 * ListItem. updateDistances writes "dist" and "distMapCenter" values onto them, sortList uses
 * those as sort keys, and setSortOrder re-sorts and republishes the list. Selection is tracked as
 * a single selectedItem through select, and as sets of group and item IDs through updateSelection
 * and clearSelection, summarized in summary.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Base [AndroidViewModel] for lists with sorting, distances and a selection of items and groups.
 */
public abstract class RouteListViewModel2 extends AndroidViewModel {

    /**
     * Currently selected item.
     */
    public ListItem selectedItem;

    /**
     * Selection set handed over by the last call of [updateSelection].
     */
    public Set lastSelection;

    /**
     * Current sort order.
     */
    public SortMode sortOrder = SortMode.Date;

    /**
     * ID of the item that was selected before the current one.
     */
    public long lastSelectedId = -1L;

    public final HashMap<Long, Integer> cache = new HashMap<>();

    /**
     * LiveData telling whether an item is selected.
     */
    public final MutableLiveData<Boolean> selectionActive = new MutableLiveData<>(Boolean.FALSE);

    /**
     * Scope bound to the main dispatcher; the constructor's location lookup runs on a separate new
     * scope, not on this one.
     */
    public final CoroutineScope scope;

    /**
     * IDs of the selected groups.
     */
    public final HashSet<Long> selectedGroupIds;

    /**
     * IDs of the selected items, including the items of selected groups.
     */
    public final HashSet<Long> selectedIds;

    /**
     * LiveData with the formatted count of selected items, null without selection.
     */
    public final MutableLiveData<String> summary;

    /**
     * Map center stored in the preferences.
     */
    public final AGeoPoint mapCenter;

    /**
     * Created unevaluated, so the ApplicationLazyInitializer runs on the first access to the
     * value, not in the constructor.
     */
    public final Lazy lazyData;

    /**
     * Null when no location is known; then neither a lookup nor info text is produced, and
     * updateDistances leaves out the "dist" value.
     */
    public final Location lastLocation;

    public final CoordConverter coordFormatter;

    public final Resources resources;

    public final GeoCalculator distanceCalc;

    public final MutableLiveData<String> title;

    public final MutableLiveData<String> infoText;

    public RouteListViewModel2(Application application) {
        super(application);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
        selectedGroupIds = new HashSet<>();
        selectedIds = new HashSet<>();
        summary = new MutableLiveData<>(null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
        // The preferences hold the center as integer millionths of a degree, so a stored 48137000
        // becomes 48.137; a missing key yields 0.0.
        double lat = prefs.getInt("map.lat", 0) / 1E06;
        double lon = prefs.getInt("map.lon", 0) / 1E06;
        mapCenter = new AGeoPoint(lat, lon);
        ApplicationLazyInitializer initializer = new ApplicationLazyInitializer(application, 0);
        lazyData = LazyKt.lazy(initializer);
        lastLocation = LocationProvider2.getLastKnownLocation(application.getApplicationContext());
        Context formatterContext = application.getApplicationContext();
        coordFormatter = CoordConverterPrefsKt.getCoordConverter(formatterContext);
        resources = application.getResources();
        distanceCalc = new GeoCalculator();
        title = new MutableLiveData<>("");
        infoText = new MutableLiveData<>(null);
        // Without a last known location, infoText keeps its initial null.
        if (lastLocation != null) {
            Context context = application.getApplicationContext();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null capabilities result is treated as offline and falls through to the direct
            // formatting below.
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            // with an active network the location task is started, else the location is formatted directly
            if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))) {
                double latitude = lastLocation.getLatitude();
                double longitude = lastLocation.getLongitude();
                // The lookup receives the location's coordinates and a callback holding this
                // model.
                LocationLookupCallback callback = new LocationLookupCallback(this, context, 1, lastLocation);
                ServiceHolder options = new ServiceHolder(context, 7);
                // Runs on a new main-dispatcher scope; the return skips the offline formatting
                // that follows.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(mainDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationLookupTask(callback, options, latitude, longitude, null));
                return;
            }
            // Offline fallback: infoText shows the coordinates as formatted by coordFormatter.
            infoText.setValue(CoordConverter.formatLocation(coordFormatter, context, lastLocation));
        }
    }

    /**
     * Unlike updateSelection with an empty set, this also forgets lastSelection.
     */
    public final void clearSelection() {
        selectedGroupIds.clear();
        selectedIds.clear();
        lastSelection = null;
        summary.setValue(null);
    }

    /**
     * IDs of the selected groups followed by the IDs of the selected items.
     */
    public final ArrayList getAllSelectedIds() {
        // Group IDs come first, then item IDs, each in the iteration order of its HashSet.
        ArrayList list = new ArrayList<>();
        list.addAll(selectedGroupIds);
        list.addAll(selectedIds);
        return list;
    }

    /**
     * Linear scan of the current item list. Returns the first item with the given id, or null when
     * the list is unset or holds no match.
     */
    public final ListItem findItem(long id) {
        ArrayList list = (ArrayList) getItemsLiveData().getValue();

        if (list != null) {
            for (Object element : list) {
                ListItem it = (ListItem) element;
                if (it.id == id) {
                    return it;
                }
            }

            return null;
        }

        return null;
    }

    /**
     * The order is stored even when no list is loaded yet. A loaded list is sorted in place and
     * set again, so observers are notified.
     */
    public final void setSortOrder(SortMode order) {
        sortOrder = order;
        ArrayList list = (ArrayList) getItemsLiveData().getValue();
        if (list != null) {
            sortList(list, order);
            getItemsLiveData().setValue(list);
        }
    }

    /**
     * Records the previous item's id in lastSelectedId, or -1 when nothing was selected. Then
     * publishes whether an item is selected now and lets the subclass refresh.
     */
    public final void select(ListItem item) {
        ListItem previous = selectedItem;
        this.lastSelectedId = previous != null ? previous.id : -1L;
        selectedItem = item;
        Boolean active = item != null;
        this.selectionActive.setValue(active);
        notifyDataChanged();
    }

    /**
     * selection is the full new set of IDs and baseItem the entry whose state changed. An empty
     * set clears both ID sets. Otherwise only baseItem is added or removed, depending on whether
     * its id is in selection. With a null baseItem the ID sets stay unchanged and only the summary
     * is recomputed.
     */
    public final void updateSelection(Set selection, ListItem baseItem) {
        if (selection.isEmpty()) {
            selectedGroupIds.clear();
            selectedIds.clear();
            summary.setValue(null);
        } else {
            if (baseItem != null) {
                if (selection.contains(baseItem.id)) {
                    int debugLevel = DebugConfig.level;
                    long identifier = baseItem.id;
                    if (baseItem.isGroup) {
                        selectedGroupIds.add(identifier);
                        // A group adds its own id to the group set, and the ids of all its items,
                        // loaded without a query, to the item set.
                        ArrayList groupItems = loadItemsInGroup(baseItem.id, null);
                        ArrayList groupItemIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groupItems, 10));
                        for (ListItem item : (ArrayList<ListItem>) groupItems) {
                            groupItemIds.add(Long.valueOf(item.id));
                        }
                        selectedIds.addAll(groupItemIds);
                    } else {
                        selectedIds.add(identifier);
                    }
                } else {
                    int debugLevel = DebugConfig.level;
                    long identifier = baseItem.id;
                    if (baseItem.isGroup) {
                        selectedGroupIds.remove(identifier);
                        ArrayList groupItems = loadItemsInGroup(baseItem.id, null);
                        ArrayList groupItemIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groupItems, 10));
                        for (ListItem item : (ArrayList<ListItem>) groupItems) {
                            groupItemIds.add(Long.valueOf(item.id));
                        }
                        // Removing a group drops every one of its item ids, including items that
                        // were picked individually before.
                        selectedIds.removeAll((Collection) CollectionsKt.toSet(groupItemIds));
                    } else {
                        selectedIds.remove(identifier);
                    }
                }
            }

            // The count covers item IDs only. A selected group without items gives formatCount(0);
            // one group of 3 items plus 2 other items gives formatCount(5).
            if (selectedGroupIds.isEmpty() && selectedIds.isEmpty()) {
                summary.setValue(null);
            } else {
                summary.setValue(formatCount(selectedIds.size()));
            }
        }

        // Stored in every branch, including the empty-set case.
        lastSelection = selection;
    }

    /**
     * Stores the distances of all non-group items to the last location and to the map center.
     */
    public final void updateDistances(ArrayList list) {
        // Group rows get no distances. "dist" is written only when a last location exists;
        // "distMapCenter" is always written. These are the keys sortList sorts by.
        if (!list.isEmpty()) {
            for (ListItem it : (ArrayList<ListItem>) list) {
                if (!it.isGroup) {
                    DistanceInfo gpc = getItemDistance(it);
                    GeoCalculator calc = this.distanceCalc;
                    Location location = this.lastLocation;
                    if (location != null) {
                        it.putValue(calc.distance(location.getLatitude(), location.getLongitude(), gpc.getLatitude(), gpc.getLongitude()), "dist");
                    }
                    it.putValue(calc.distanceBetween(mapCenter, gpc), "distMapCenter");
                }
            }
        }
    }

    public abstract void expandGroup(long id, String query);

    /**
     * Get a list of `ListItem`s for the given group ID.
     */
    public abstract ArrayList loadItemsInGroup(long groupId, String query);

    /**
     * Picks a comparator by the mode's ordinal. Ordinal 2 sorts by the value stored under "dist"
     * and 3 by "distMapCenter". Ordinal 1 uses ListItemComparator(5). Ordinal 0 and any ordinal
     * above 3 use ListItemComparator(4).
     */
    public void sortList(ArrayList list, SortMode mode) {
        switch (mode.ordinal()) {
            case 1:
                CollectionsKt.sortWith(list, new ListItemComparator(5));
                break;
            case 2:
                CollectionsKt.sortWith(list, new ListItemComparator("dist"));
                break;
            case 3:
                CollectionsKt.sortWith(list, new ListItemComparator("distMapCenter"));
                break;
            default:
                CollectionsKt.sortWith(list, new ListItemComparator(4));
        }

    }

    /**
     * Must hold an ArrayList of ListItem or null, because findItem and setSortOrder cast its value
     * to ArrayList.
     */
    public abstract MutableLiveData getItemsLiveData();

    /**
     * Get [DistanceInfo] from the given [ListItem] to calculate the distance to.
     */
    public abstract DistanceInfo getItemDistance(ListItem item);

    public abstract void reload();

    /**
     * Deletes the items and folders with the given ids from the list's store.
     */
    public abstract void deleteItems(long[] ids);

    /**
     * Receives only the size of selectedIds, never the number of selected groups.
     */
    public abstract String formatCount(int count);

    public abstract String getLabel();

    /**
     * Called by select after every change of selectedItem.
     */
    public abstract void notifyDataChanged();

    public abstract void onQueryChanged(String query);
}
