/*
 * Query listener for the search view of a SearchRequest, which it reads and updates through the
 * searchView, searchJob and finished fields. On submit, it cancels an unfinished earlier search.
 * Input starting with "about:" is handled locally as a command that opens a screen. Any other
 * query starts a SearchCoroutine on the main dispatcher. On each text change, it collects
 * suggestions from local databases and, when possible, from an online catalog. It sorts them,
 * copies them into a MatrixCursor and installs that cursor as the view's suggestion adapter.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.FragmentManager;

import com.miberen.germany.R;
import com.miberen.mapapp.AboutActivity;
import com.miberen.mapapp.prefs.V11OptionsActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchSuggestionListener implements SearchView.OnQueryTextListener {
    public final SearchRequest searchActionMode;

    public SearchSuggestionListener(SearchRequest searchActionMode) {
        this.searchActionMode = searchActionMode;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        int i = Constants.TAG;
        "SearchActionMode#onQueryTextSubmit: ".concat(query);
        Context context = this.searchActionMode.context;
        SearchView searchView = this.searchActionMode.searchView;
        // A missing searchView skips the whole submit and throws at the end of the method.
        if (searchView != null) {
            searchView.clearFocus();
            Job previousSearchJob = this.searchActionMode.searchJob;
            // The old job is cancelled only while the request is not marked finished. The job
            // launched below then replaces it in searchJob.
            if (previousSearchJob != null && !this.searchActionMode.finished) {
                previousSearchJob.cancel(null);
            }
            BaseMapActivity activity = this.searchActionMode.activity;
            "SearchActionMode#searchAsync: ".concat(query);
            // Surrounding spaces are trimmed and the text is lower-cased with Locale.ROOT, so "
            // About:Info " becomes "about:info" whatever the device locale. This normalized form
            // is used only for the command check. The search below gets the raw query.
            String term = StringsKt.trim(query).toString().toLowerCase(Locale.ROOT);
            if (StringsKt.startsWith(term, "about:", false)) {
                // Removes the six characters of "about:". For example, "about:ops" leaves "ops",
                // and "about:" alone leaves "".
                String identifier = term.substring(6);
                "identifier: ".concat(identifier);
                // "options" and "settings" open the same options screen. Unknown identifiers, the
                // empty one included, open the about screen just as "info" does.
                switch (identifier) {
                    case "options":
                        ActivityLauncher.start(activity, V11OptionsActivity.class);
                        break;
                    // The fragment is added on top of R.id.mainlayout with the tag "dialog" and a
                    // fade in and out. It is added, not replaced, so the map stays underneath.
                    case "ops": {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        supportFragmentManager.beginTransaction()
                                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                                .add(R.id.mainlayout, new OpsFragment(), "dialog").commit();
                        break;
                    }
                    case "info":
                        ActivityLauncher.start(activity, AboutActivity.class);
                        break;
                    case "settings":
                        ActivityLauncher.start(activity, V11OptionsActivity.class);
                        break;
                    default:
                        ActivityLauncher.start(activity, AboutActivity.class);
                        break;
                }
                // After a command, the search action mode closes if the helper and the mode both
                // exist. A normal search leaves it open for the results.
                ActionModeController handler = activity.actionModeHelper;
                if (handler != null) {
                    ActionMode actionMode = handler.searchActionMode;
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                }
            } else {
                Location location = LocationProvider2.getLastKnownLocation(context);
                CoroutineDispatcher dispatcher = Dispatchers.getMain();
                // The job is stored on the request so the next submit can cancel it. It receives
                // the untrimmed query and the last known location.
                this.searchActionMode.searchJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchCoroutine(this.searchActionMode, query, location, null, 3));
            }
            // "input_method" is Context.INPUT_METHOD_SERVICE. The keyboard is hidden after both
            // the command path and the search path.
            Object systemService = context.getSystemService("input_method");
            InputMethodManager imm = (InputMethodManager) systemService;
            SearchView searchView2 = this.searchActionMode.searchView;
            if (searchView2 != null) {
                imm.hideSoftInputFromWindow(searchView2.getWindowToken(), 0);
                // Returning true reports that the listener handled the submit, so SearchView
                // performs no default action.
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("searchView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("searchView");
        throw null;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // Blank text returns false straight away and leaves any earlier suggestions adapter in
        // place.
        if (!StringsKt.isBlank(query)) {
            SearchRequest mode = this.searchActionMode;
            SearchEngine searchEngine = mode.searchEngine;
            Context context = mode.context;
            // suggestion types: 0 history, 1 city, 2 waypoint, 3 track, 4 route, 11 online
            HashSet<SearchSuggestion> suggestions = new HashSet<>();
            // Queries matching specialCharPattern skip every source. The cursor stays empty, so
            // the method returns false.
            if (!StringsKt.isBlank(query) && !searchEngine.specialCharPattern.matcher(query).find()) {
                // One try covers every source. An exception stops collection at that source, keeps
                // what was gathered so far and still builds the cursor below.
                try {
                    // History and tracks match on a prefix ("query%"), while waypoints and routes
                    // match anywhere in the text ("%query%"). Cities also use a prefix. SQLite
                    // LIKE ignores case for ASCII letters.
                    Cursor cursor = searchEngine.database.query("searches", new String[]{"term"}, "term LIKE ?",
                            new String[]{query + "%"}, null, null, null);
                    try {
                        while (cursor.moveToNext()) {
                            String term = cursor.getString(cursor.getColumnIndexOrThrow("term"));
                            // History, city and online suggestions have no row, so their itemId is
                            // -1.
                            suggestions.add(new SearchSuggestion(term, 0, -1L));
                        }
                    } catch (Throwable t) {
                        // closeFinally closes the cursor while keeping the original error, which
                        // is then rethrown. On normal completion, the close after the loop runs
                        // instead.
                        CloseableKt.closeFinally(cursor, t);
                        throw t;
                    }
                    cursor.close();
                    Cursor waypoints = WayPointManager.getInstance(context).getDatabase()
                            .query("waypoints", new String[]{"name", "_id"}, "name LIKE ?",
                            new String[]{"%" + query + "%"}, null, null, null);
                    try {
                        while (waypoints.moveToNext()) {
                            String name = waypoints.getString(waypoints.getColumnIndexOrThrow("name"));
                            long id = waypoints.getLong(waypoints.getColumnIndexOrThrow("_id"));
                            // Because the set is a HashSet, a suggestion equal to one already
                            // collected, by SearchSuggestion's own equals, is kept only once.
                            suggestions.add(new SearchSuggestion(name, 2, id));
                        }
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(waypoints, t);
                        throw t;
                    }
                    waypoints.close();
                    Cursor tracks = ExportHolder.getInstance(context).database
                            .query("tracks", new String[]{"name", "_id"}, "name LIKE ?",
                            new String[]{query + "%"}, null, null, null);
                    try {
                        while (tracks.moveToNext()) {
                            String name = tracks.getString(tracks.getColumnIndexOrThrow("name"));
                            long id = tracks.getLong(tracks.getColumnIndexOrThrow("_id"));
                            suggestions.add(new SearchSuggestion(name, 3, id));
                        }
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(tracks, t);
                        throw t;
                    }
                    tracks.close();
                    Cursor routes = RouteDatabase.getInstance(context).getDatabase()
                            .query("routes", new String[]{"name", "_id"}, "name LIKE ? OR desc LIKE ?",
                            new String[]{"%" + query + "%", "%" + query + "%"}, null, null, null);
                    try {
                        while (routes.moveToNext()) {
                            String name = routes.getString(routes.getColumnIndexOrThrow("name"));
                            long id = routes.getLong(routes.getColumnIndexOrThrow("_id"));
                            suggestions.add(new SearchSuggestion(name, 4, id));
                        }
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(routes, t);
                        throw t;
                    }
                    routes.close();
                    Cursor cities = CityDatabase.instanceHolder.getInstance(context).database
                            .query("cities", new String[]{"label"}, "label LIKE ?",
                            new String[]{query + "%"}, null, null, null);
                    // Only the city cursor is checked for null. A null skips city suggestions
                    // without throwing.
                    if (cities != null) {
                        try {
                            // The limit of 25 counts every suggestion collected so far, not only
                            // cities. For example, 20 earlier hits leave room for 5 cities, and 25
                            // or more leave none. Online suggestions come after this and are not
                            // limited.
                            while (cities.moveToNext() && suggestions.size() < 25) {
                                String label = cities.getString(cities.getColumnIndexOrThrow("label"));
                                suggestions.add(new SearchSuggestion(label, 1, -1L));
                            }
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(cities, t);
                            throw t;
                        }
                        cities.close();
                    }
                    // Online terms are added only when network search is available and OnlineState
                    // also reports availability.
                    if (SearchEngine.isNetworkSearchAvailable(context)) {
                        SingletonHolder holder = OpsCatalog.defaultInstance;
                        if (OnlineState.isAvailable()) {
                            for (String term : ((OpsCatalog) holder.getInstance(context)).search(query)) {
                                suggestions.add(new SearchSuggestion(term, 11, -1L));
                            }
                        }
                    }
                } catch (Exception e) {
                    int i = Constants.TAG;
                }
            }
            String[] columns = {"_id", "term", "sugType", "itemId"};
            MatrixCursor matrixCursor = new MatrixCursor(columns);
            // Set iteration order is unspecified, so sorting with SelectorComparator(4) decides
            // the order of the rows.
            Iterator iterator = CollectionsKt.sortedWith(suggestions, new SelectorComparator(4)).iterator();
            // CursorAdapter needs an "_id" column, so each row gets its position from 0 to n-1 as
            // its id.
            int row = 0;
            while (iterator.hasNext()) {
                SearchSuggestion suggestion = (SearchSuggestion) iterator.next();
                MatrixCursor.RowBuilder builder = matrixCursor.newRow();
                builder.add("_id", Integer.valueOf(row));
                builder.add("term", suggestion.term);
                builder.add("sugType", Integer.valueOf(suggestion.type));
                builder.add("itemId", Long.valueOf(suggestion.itemId));
                row++;
            }
            // With no suggestions, the method returns false and keeps the previous adapter.
            if (matrixCursor.getCount() > 0) {
                SearchView searchView = mode.searchView;
                if (searchView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchView");
                    throw null;
                }
                BaseMapActivity activity = mode.activity;
                String[] from = {"term", "sugType"};
                // term goes to text1 and sugType to text2. The view binder set below controls how
                // each column is actually shown.
                int[] to = {android.R.id.text1, android.R.id.text2};
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(activity, R.layout.search_suggestion_with_desc, matrixCursor, from, to, 0);
                adapter.setViewBinder(new SuggestionViewBinder());
                searchView.setSuggestionsAdapter(adapter);
                // Each change with results creates a new adapter over a new cursor, and this
                // replaces the view's current adapter.
                return true;
            }
        }
        return false;
    }
}
