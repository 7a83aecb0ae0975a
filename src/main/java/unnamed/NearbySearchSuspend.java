/*
 * Runs as a coroutine body that builds nearby search results around a point and records them on a
 * SearchEngine. When queries exist and the preference check passes, the point is projected 2500 m
 * in four directions to form a box, and the first query is searched inside it. Whether or not a
 * search ran, a formatted "nearby" title and the result groups are stored on the engine, and the
 * groups are returned.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.germany.R;
import com.miberen.mapapp.CategorizedSearchResults;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class NearbySearchSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchEngine searchEngine;
    public final double longitude;
    public final Context obj;
    public final double latitude;

    public NearbySearchSuspend(SearchEngine searchEngine, Context context, double latitude, double longitude, List queries, Continuation c) {
        // Arity 2 matches invoke's two arguments: the scope and the continuation.
        super(2, c);
        this.searchEngine = searchEngine;
        this.obj = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.queries = queries;
    }

    public final List queries;

    @Override
    public final Continuation create(Object o, Continuation c) {
        // Copies every captured value into a new instance with the given continuation, so each run
        // starts from fresh state.
        return new NearbySearchSuspend(searchEngine, obj, latitude, longitude, queries, c);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((NearbySearchSuspend) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Rethrows if resumed with a failure. The body has no suspension points, so it runs to the
        // end in one call.
        ResultKt.throwOnFailure(o);

        SearchEngine searchEngine = this.searchEngine;
        // Acts as a null check on the engine before any work.
        searchEngine.getClass();
        ArrayList searchResultGroups = new ArrayList();
        Context context = this.obj;
        CoordConverter converter = CoordConverterPrefsKt.getCoordConverter(context);
        List queries = this.queries;
        if (!queries.isEmpty()) {
            OpsCatalog.defaultInstance.getClass();
            if (PrefUtils2.isEnabled()) {
                DistanceMetric solver = new GeodesicSolver();
                AGeoPoint centerPoint = new AGeoPoint(latitude, longitude);
                // One point is reused: each projection overwrites it, so the needed coordinate is
                // read right after every call.
                AGeoPoint result1 = new AGeoPoint();
                solver.computeDestination(centerPoint, 2500.0, 0.0, result1);
                double resultB = result1.latitude;
                solver.computeDestination(centerPoint, 2500.0, 90.0, result1);
                double resultC = result1.longitude;
                solver.computeDestination(centerPoint, 2500.0, 180.0, result1);
                double resultD = result1.latitude;
                solver.computeDestination(centerPoint, 2500.0, 270.0, result1);
                double resultE = result1.longitude;
                // Edges are passed in this order: latitude at bearing 0, longitude at 90, latitude
                // at 180, longitude at 270.
                BBox84 geoBox = new BBox84(resultB, resultC, resultD, resultE);
                SearchRequest searchRequest = new SearchRequest();
                // Only the first query is searched; the others are ignored.
                String firstQuery = (String) CollectionsKt.first(queries);
                Location location = new Location("");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                Collection searchResults = searchRequest.search(context, firstQuery, geoBox, location);
                // A null or empty result adds no "Nearby" group, leaving the returned list empty.
                if (searchResults != null) {
                    if (!searchResults.isEmpty()) {
                        CategorizedSearchResults groupResults = new CategorizedSearchResults("Nearby");
                        groupResults.results.addAll(searchResults);
                        searchResultGroups.add(groupResults);
                    }
                }
            }
        }
        // The title is built even when no search ran, from the coordinate formatted by the user's
        // converter.
        Object[] objectArray = new Object[1];
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        objectArray[0] = CoordConverter.format(converter, location);
        String resultString = context.getString(R.string.nearby_0, objectArray);
        if (resultString == null) throw null;
        // The engine keeps this holder as shared state; the same list object is also returned to
        // the caller.
        searchEngine.pendingResult = new SearchResultsHolder(resultString, searchResultGroups);
        return searchResultGroups;
    }
}
