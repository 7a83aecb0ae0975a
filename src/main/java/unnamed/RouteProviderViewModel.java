/*
 * Holds route-related LiveData for a screen and keeps the active route provider in step with a
 * shared preference. The constructor registers for preference changes; a change to the provider id
 * looks up the matching provider, creates its service and launches follow-up work on the main
 * dispatcher. loadRoute runs background work for currentRoute in routeScope, and onCleared
 * unregisters, clears results and cancels that scope.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.GermanyMapAppSpecifics;
import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;
import java.util.Iterator;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The view model for the routing action.
 */
public final class RouteProviderViewModel extends AndroidViewModel implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final SharedPreferences prefs;
    /**
     * Set to true in the constructor once the listener is registered; onCleared unregisters only
     * when it is set.
     */
    public final boolean listening;

    public final MutableLiveData<Boolean> loading;

    public final MutableLiveData routeResult;
    public final MutableLiveData errorState;
    public final MutableLiveData progress;

    public final MutableLiveData selectedIndex;
    /** The route alternative last chosen in the list of results. */
    public final MutableLiveData selectedRoute = new MutableLiveData<>();
    public final MutableLiveData routeNames;
    public final MutableLiveData busy;
    public final MutableLiveData routes;
    public final MutableLiveData statusMessage;
    public final MutableLiveData detailsText;

    /**
     * Must be set before getPointName is called for a point with no usable name, or that call
     * throws.
     */
    public CoordConverter cacheProvider;
    public RouteProviderInfo provider;
    public ServiceFactory2 activeProvider;
    public PendingTileRequest currentRoute;
    public AGeoPoint startPoint;
    public AGeoPoint endPoint;
    public boolean routeReady;

    /** Scope for route loading jobs; cancelled in onCleared. */
    private final CoroutineScope routeScope = CoroutineScopeKt.MainScope();

    public RouteProviderViewModel(Application app) {
        super(app);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplication().getApplicationContext());
        this.prefs = sp;

        this.loading = new MutableLiveData<>(false);
        this.routeResult = new MutableLiveData<>();
        this.errorState = new MutableLiveData<>();
        this.progress = new MutableLiveData<>();

        // selectedIndex starts at 0, and loading and busy start false, so observers get a value
        // before any route loads.
        this.selectedIndex = new MutableLiveData<>(0);
        this.routeNames = new MutableLiveData<>();
        this.busy = new MutableLiveData<>(false);
        new MutableLiveData<>(Float.valueOf(2.5f));
        new MutableLiveData<>(Float.valueOf(50f));
        this.routes = new MutableLiveData<>();
        this.statusMessage = new MutableLiveData<>();
        this.detailsText = new MutableLiveData<>();
        // onCleared unregisters this listener.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        this.listening = true;
    }

    /**
     * Returns the selected alternative from the current routes, or null when no routes are set. A
     * null index counts as 0, and an index past the end falls back to the last entry: with three
     * entries and index 5, entry 2 is returned. An empty entry list makes CollectionsKt.last
     * throw.
     */
    public final RouteAlternative getCurrentItem() {
        ThemeOption themeOption = (ThemeOption) this.routes.getValue();
        if (themeOption == null) {
            return null;
        }
        ArrayList<RouteAlternative> entries = themeOption.entries;
        Integer selectedIdx = (Integer) this.selectedIndex.getValue();
        int safeSelectedIdx = selectedIdx != null ? selectedIdx : 0;
        return safeSelectedIdx < entries.size() ? entries.get(safeSelectedIdx) : CollectionsKt.last(entries);
    }

    /**
     * Determine the name for the given point.
     *
     * @param p The point to determine the name for.
     * @return The name.
     */
    public final String getPointName(AGeoPoint p) {
        // A blank or missing name extra falls back to the converted coordinates.
        String name = p.getExtra("name");
        if (name == null || StringsKt.isBlank(name)) {
            CoordConverter coordConverter = this.cacheProvider;
            if (coordConverter != null) {
                return CoordConverter.convert(coordConverter, p);
            }
            // An unset cacheProvider raises the Kotlin uninitialized-property exception naming
            // cProv.
            Intrinsics.throwUninitializedPropertyAccessException("cProv");
            throw null;
        }
        return name;
    }

    /**
     * Launches background work for the current route.
     */
    public final void loadRoute(Context ctx) {
        // Does nothing when there is no current route.
        PendingTileRequest pendingTileRequest = this.currentRoute;
        if (pendingTileRequest == null) {
            return;
        }
        this.busy.setValue(false);
        CoroutineDispatcher taskDispatcher = Dispatchers.getDefault();
        // The job runs in routeScope, so onCleared cancels it.
        BuildersKt.launch(this.routeScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJobLambda(this, pendingTileRequest, ctx, null, 3));
    }

    @Override
    public final void onCleared() {
        // The listener is removed and the results are cleared before the scope is cancelled and
        // the base class cleans up.
        if (this.listening) {
            PreferenceManager.getDefaultSharedPreferences(getApplication().getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
        }
        this.errorState.setValue(null);
        this.routes.setValue(null);
        CoroutineScopeKt.cancel(this.routeScope, null);

        super.onCleared();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Only the routeprovider_id key is handled; a null or removed value is ignored.
        if (sp == null || key == null || !key.equals("routeprovider_id")) {
            return;
        }
        String mediatorId = sp.getString(key, (String) null);
        if (mediatorId == null) {
            return;
        }
        Context ctx = getApplication().getApplicationContext();
        Iterable<RouteProviderInfo> mediators = ((GermanyMapAppSpecifics) ServiceLocator.getAppSpecifics(ctx.getApplicationContext())).routeMediators;
        RouteProviderInfo foundProvider = null;
        if (mediators != null) {
            Iterator iterator = mediators.iterator();
            // Takes the first mediator whose id matches. With no match, activeProvider keeps its
            // previous value and nothing is launched.
            while (true) {
                if (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (((RouteProviderInfo) next).id.equals(mediatorId)) {
                        foundProvider = (RouteProviderInfo) next;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (foundProvider != null) {
            this.activeProvider = foundProvider.createService(ctx);
            CoroutineDispatcher taskDispatcher = Dispatchers.getDefault();
            // The work launches in a new main-dispatcher scope rather than routeScope, so
            // onCleared does not cancel it.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendDispatchLambda(this, this.activeProvider, 5));
        }
    }
}
