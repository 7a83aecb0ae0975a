/*
 * Runs a text search across an ordered list of providers in parallel, then groups, sorts and
 * labels the results for display. The constructor opens the search database and builds the
 * provider list, sizing the thread pool to the number of providers. search filters providers by
 * connectivity, submits one task per provider that adds into a shared list, and waits up to five
 * seconds. It then copies what arrived, groups results by display name into categories and writes
 * labels into each result's description. Terms that produced results are recorded in the searches
 * table, and the outcome is kept in lastResult.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.miberen.germany.R;
import com.miberen.mapapp.CategorizedSearchResults;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.search.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class SearchEngine {
    /**
     * Opened writable once in the constructor and used by every saveSearchTerm call.
     */
    public final SQLiteDatabase database;
    public final ArrayList<SearchProvider> providers;
    public final ArrayList<SearchProvider> locationProviders;
    public final int corePoolSize;
    public final int maxPoolSize;
    public final Pattern specialCharPattern;
    public final Context appContext;
    /**
     * Replaced at the end of each search that was not interrupted.
     */
    public SearchResultsHolder lastResult;
    public SearchResultsHolder pendingResult;

    public static final PrefUtils2 defaultSource;

    static {
        PrefUtils2 prefUtils = new PrefUtils2();
        prefUtils.creator = PrefSource.INSTANCE;
        defaultSource = prefUtils;
    }

    // Suffix letters used to label results within a category
    public final Character[] letters = new Character[]{'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

    public SearchEngine(Context context) {
        appContext = context.getApplicationContext();
        database = new WaypointsDbHelper(appContext, "search.db", null, 1, 1).getWritableDatabase();
        providers = new ArrayList<>();
        specialCharPattern = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]");

        try {
            // If this provider cannot be built, the exception is swallowed and the list goes on
            // without it.
            providers.add(new ContextSearchProvider(appContext));
        } catch (Exception e) {
            int level = Constants.logLevel;
        }
        providers.add(new DefaultSearchProvider());
        providers.add(new PlaceSearchProvider(4));
        providers.add(new PlaceSearchProvider(1));

        // Any exception in this block is swallowed, including the ClassCastException raised when
        // the repository lists an item, so construction continues with the providers below and
        // nothing is added here.
        try {
            ProviderList providerList = ServiceLocator.getAppSpecifics(appContext).getMapLayerRepo(appContext);
            ArrayList pluginProviders = new ArrayList<>();
            Iterator iterator = providerList.items.iterator();
            if (iterator.hasNext()) {
                Object o = iterator.next();
                throw new ClassCastException(o.getClass().getName());
            }
            if (!pluginProviders.isEmpty()) {
                for (Object o : pluginProviders) {
                    if (o != null) {
                        throw new ClassCastException();
                    }
                }
            }
        } catch (Exception e) {
            int level = Constants.logLevel;
        }

        providers.add(new VariantSearchProvider(1));
        providers.add(new VariantSearchProvider(0));
        providers.add(new PlaceSearchProvider(0));
        providers.add(new PlaceSearchProvider(5));
        providers.add(new PlaceSearchProvider(3));
        providers.add(new PlaceSearchProvider(2));
        // The network keyword provider is only added when the overpass_keyword_search resource
        // flag is set.
        if (appContext.getResources().getBoolean(R.bool.overpass_keyword_search)) {
            providers.add(new ExportTask());
        }

        locationProviders = new ArrayList<>();
        locationProviders.add(new CoordinateSearchProvider());
        // Pool size equals the number of text providers, so each can get its own thread;
        // location-provider tasks beyond that wait in the queue.
        maxPoolSize = providers.size();
        corePoolSize = maxPoolSize;
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
    }

    /**
     * True only when the keyword-search flag is set, the active network has one of the five listed
     * transports and PrefUtils2.isEnabled() agrees; null capabilities give false.
     */
    public static boolean isNetworkSearchAvailable(Context context) {
        if (context.getResources().getBoolean(R.bool.overpass_keyword_search)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))) {
                if (PrefUtils2.isEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches the term case-insensitively: if a row exists, only its time is refreshed; otherwise
     * a new row with term and time is inserted. Saving "Berlin" after "berlin" updates the
     * existing row, which keeps the spelling "berlin".
     */
    public final void saveSearchTerm(String term) throws IOException {
        ContentValues values = new ContentValues();
        String[] args = new String[]{term};
        SQLiteDatabase database = this.database;
        Cursor cursor = database.rawQuery("SELECT _id , term FROM searches WHERE term =? COLLATE NOCASE;", args);
        boolean found;
        try {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                values.put("time", Long.valueOf(System.currentTimeMillis()));
                String[] idArgs = new String[]{String.valueOf(id)};
                database.update("searches", values, "_id=?", idArgs);
                int level = Constants.logLevel;
                found = true;
            } else {
                found = false;
            }
        } catch (Throwable e) {
            // On failure the cursor is closed with the exception attached and the error rethrown,
            // so no insert happens.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, e);
            }
        }

        cursor.close();
        if (!found) {
            values.put("time", Long.valueOf(System.currentTimeMillis()));
            values.put("term", term);
            database.insert("searches", "term", values);
        }
    }

    public final ArrayList search(Context context, String term, BBox84 geoBounds, Location location) throws IOException {
        ArrayList categories = new ArrayList<>();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Online means the active network offers Wi-Fi, cellular, Ethernet, VPN or LoWPAN
        // transport.
        boolean online = networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN));

        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 5000L, TimeUnit.SECONDS, queue);
        executor.setThreadFactory(new NamedThreadFactory("SearchEngine", true));
        ArrayList collected = new ArrayList<>();
        boolean submitted = false;

        for (SearchProvider provider : providers) {
            // Without a network only providers that work offline are queried
            if (!online && !provider.supportsOffline()) {
                continue;
            }
            // Each task gets the shared collected list to add into; text providers get no
            // location, while the location providers below get the caller's.
            executor.submit(new TaskRunnable(provider, context, term, geoBounds, null, collected, 0));
            submitted = true;
        }

        // Location providers are only queried when a location is given.
        if (location != null) {
            for (SearchProvider provider : locationProviders) {
                if (!online && !provider.supportsOffline()) {
                    continue;
                }
                executor.submit(new TaskRunnable(provider, context, term, geoBounds, location, collected, 0));
                submitted = true;
            }
        }

        ArrayList results;
        if (submitted) {
            try {
                executor.shutdown();
                // Waits at most 5000 ms; tasks still running keep going afterwards, but whatever
                // they add after the copy below is not part of this search.
                executor.awaitTermination(5000L, TimeUnit.MILLISECONDS);
                results = new ArrayList<>();
                // Providers still running add under the list's lock (TaskRunnable), so the copy takes it too.
                synchronized (collected) {
                    results.addAll(collected);
                }
                // Each result gets its straight-line distance in metres to the caller's location
                // and is marked selected.
                if (location != null) {
                    for (Object o : results) {
                        SearchResult result = (SearchResult) o;
                        result.distance = result.getLocation().distanceTo(location);
                        result.selected = true;
                    }
                }

                // The term is saved trimmed, and only when at least one result came back; an
                // IOException from saving propagates to the caller.
                if (!results.isEmpty()) {
                    saveSearchTerm(StringsKt.trim(term).toString());
                }
            } catch (InterruptedException e) {
                int level = Constants.logLevel;
                executor.shutdownNow();
                Thread.currentThread().interrupt();
                return categories;
            }
        } else {
            // Nothing was submitted, for example when offline with no offline-capable provider;
            // categories stays empty and lastResult gets an empty holder.
            results = null;
        }

        if (results != null && !results.isEmpty()) {
            HashMap map = new HashMap<>();
            // Ranks follow the order in which results reached the shared list, starting at 1, so
            // they mirror the order in which providers added them.
            int rank = 1;
            for (Object o : results) {
                SearchResult result = (SearchResult) o;
                result.rank = rank;
                rank++;
                String key = result.displayName;
                // Results sharing a displayName form one category; its relevance is overwritten by
                // each added result, so it ends as the last one's distance. Two results with
                // distances 300 and 100, in that order, leave relevance 100.
                if (map.containsKey(key)) {
                    CategorizedSearchResults category = (CategorizedSearchResults) map.get(key);
                    category.results.add(result);
                    category.relevance = result.distance;
                } else {
                    CategorizedSearchResults category = new CategorizedSearchResults(key);
                    category.results.add(result);
                    category.relevance = result.distance;
                    map.put(key, category);
                }
            }

            // HashMap iteration order is unspecified, so categories come out in no fixed order
            // unless the location sort below reorders them.
            for (Object key : map.keySet()) {
                CategorizedSearchResults category = (CategorizedSearchResults) map.get((String) key);
                if (category != null) {
                    ArrayList categoryResults = category.results;
                    if (categoryResults != null) {
                        // With a location, each category is sorted by EtaComparator(3) after
                        // distances are set; without one, by TermComparator against the query
                        // term.
                        if (location != null) {
                            for (Object o : categoryResults) {
                                SearchResult result = (SearchResult) o;
                                result.distance = result.getLocation().distanceTo(location);
                                result.selected = true;
                            }
                            Collections.sort(categoryResults, new EtaComparator(3));
                        } else {
                            Collections.sort(categoryResults, new TermComparator(term, 0));
                        }
                    }
                    categories.add(category);
                }
            }

            if (!categories.isEmpty() && location != null) {
                Collections.sort(categories, new EtaComparator(2));
            }

            // Label results: "<category><letter>" for several categories, else a running number
            int categoryCount = categories.size();
            Iterator categoryIterator = categories.iterator();
            int categoryIndex = 0;
            while (categoryIterator.hasNext()) {
                categoryIndex++;
                Iterator resultIterator = ((CategorizedSearchResults) categoryIterator.next()).results.iterator();
                int resultIndex = 0;
                while (resultIterator.hasNext()) {
                    int next = resultIndex + 1;
                    SearchResult result = (SearchResult) resultIterator.next();
                    String label;
                    // The third result in the second category gets "2c"; letters wrap after 26, so
                    // the 27th result reuses 'a'. With a single category the labels run "1", "2",
                    // "3".
                    if (categoryCount > 1) {
                        Character[] letters = this.letters;
                        label = "" + categoryIndex + letters[resultIndex % letters.length].charValue();
                    } else {
                        label = String.valueOf(next);
                    }
                    // The label replaces whatever description the provider set.
                    result.description = label;
                    resultIndex = next;
                }
            }
        }

        // Stored even when categories is empty.
        lastResult = new SearchResultsHolder(term, categories);
        return categories;
    }

}
