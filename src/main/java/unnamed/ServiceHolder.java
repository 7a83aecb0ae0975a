/*
 * Holds two untyped fields, primary and secondary, whose contents depend on which constructor ran,
 * and each interface method casts them to the types its role needs. A method called on an instance
 * built for a different role fails with a ClassCastException. The routing role builds a service
 * URL from waypoints and a profile, checks an LRU cache keyed by that URL, then fetches the JSON
 * reply and parses it with Gson into a ThemeOption. Other roles reverse-geocode over HTTP, forward
 * map-layer callbacks and route-detail results to fragments, hand out sequential integer ids, and
 * read two-byte values from a fixed-layout grid file.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.StringDecoder;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.routing.MediatorRoute;
import com.miberen.routing.MediatorRouteResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ServiceHolder implements ServiceFactory2, SettingsConstants, StringSource, Config, ResultListenerHolder, TiledMapLayerListener {

    public static long sharedValue;
    public Object primary;
    public Object secondary;

    /**
     * The int selects which pair of containers is created; any value other than 1, 5, 11 or 23
     * falls to the default branch, which builds two letter lookup tables.
     */
    public ServiceHolder(int field) {
        switch (field) {
            case 1: {
                primary = new LinkedList();
                secondary = new LinkedList();
                break;
            }
            // Mode 5 backs the routing methods: primary becomes the cache wrapper read by
            // create(), and secondary becomes the fixed list of five profiles returned by
            // listNames(), each paired with a short key and an icon through setIndex.
            case 5: {
                primary = new CallbackAdapter((byte) 0, 17);
                PendingTileRequest[] arr = new PendingTileRequest[5];

                (arr[0] = new PendingTileRequest(RouteProfile.FootWalking, "foot")).setIndex(R.drawable.ic_bt_routetype_walk);
                (arr[1] = new PendingTileRequest(RouteProfile.FootHiking, "hike")).setIndex(R.drawable.ic_bt_routetype_hike);
                (arr[2] = new PendingTileRequest(RouteProfile.CyclingRegular, "bike")).setIndex(R.drawable.ic_bt_routetype_bike_state);
                (arr[3] = new PendingTileRequest(RouteProfile.CyclingMountain, "mtb")).setIndex(R.drawable.ic_bt_routetype_bike_mtb_state);
                (arr[4] = new PendingTileRequest(RouteProfile.DrivingCar, "car")).setIndex(R.drawable.ic_bt_routetype_car_state);

                secondary = CollectionsKt.listOf(arr);
                break;
            }
            case 11: {
                primary = new HashMap();
                secondary = new HashMap();
                break;
            }
            // Mode 23 backs getOrAssignId(): primary maps keys to ids, and secondary is the
            // counter that issues them, starting at 0.
            case 23: {
                primary = new ConcurrentHashMap();
                secondary = new AtomicInteger(0);
                break;
            }
            default: {
                Hashtable hashtable = new Hashtable();
                primary = hashtable;
                Hashtable hashtable2 = new Hashtable();
                secondary = hashtable2;
                hashtable.put(1, "A");
                hashtable.put(2, "B");
                hashtable.put(3, "C");
                hashtable.put(4, "D");
                hashtable.put(5, "E");
                hashtable.put(6, "F");
                hashtable.put(7, "G");
                hashtable.put(8, "H");
                hashtable.put(9, "J");
                hashtable.put(10, "K");
                hashtable.put(11, "L");
                hashtable.put(12, "M");
                hashtable.put(13, "N");
                hashtable.put(14, "P");
                hashtable.put(15, "Q");
                hashtable.put(16, "R");
                hashtable.put(17, "S");
                hashtable.put(18, "T");
                hashtable.put(19, "U");
                hashtable.put(20, "V");
                hashtable.put(21, "W");
                hashtable.put(22, "X");
                hashtable.put(23, "Y");
                hashtable.put(24, "Z");
                hashtable2.put(0, "V");
                hashtable2.put(1, "A");
                hashtable2.put(2, "B");
                hashtable2.put(3, "C");
                hashtable2.put(4, "D");
                hashtable2.put(5, "E");
                hashtable2.put(6, "F");
                hashtable2.put(7, "G");
                hashtable2.put(8, "H");
                hashtable2.put(9, "J");
                hashtable2.put(10, "K");
                hashtable2.put(11, "L");
                hashtable2.put(12, "M");
                hashtable2.put(13, "N");
                hashtable2.put(14, "P");
                hashtable2.put(15, "Q");
                hashtable2.put(16, "R");
                hashtable2.put(17, "S");
                hashtable2.put(18, "T");
                hashtable2.put(19, "U");
                hashtable2.put(20, "V");
            }
        }
    }

    public ServiceHolder() {
    }

    public ServiceHolder(ArrayList arrayList) {
        primary = arrayList;
    }

    /**
     * The boolean is not read; the arguments are stored in order, unlike the two-argument
     * constructor below.
     */
    public ServiceHolder(Object obj, Object obj2, boolean z) {
        primary = obj;
        secondary = obj2;
    }

    /**
     * The order is reversed here: the first argument goes to secondary and the second to primary.
     */
    public ServiceHolder(Object obj, Object obj2) {
        secondary = obj;
        primary = obj2;
    }

    /**
     * Mode 14 stores the context with an AreaCalculator. Every other mode sets up reverse
     * geocoding, with an HTTP client in primary and an identifying string in secondary.
     */
    public ServiceHolder(Context context, int mode) {
        switch (mode) {
            case 14:
                primary = context;
                secondary = new AreaCalculator(1);
                break;
            default:
                primary = new HttpClient();
                // The app name plus a fixed suffix becomes the value that buildReverseGeocodeUrl()
                // appends as the email parameter.
                secondary = new StringBuilder(context.getString(R.string.app_name)).append("@app.example").toString();
        }
    }

    /**
     * Requires the geocoding constructor, since secondary is cast to String. Coordinates pass
     * through GeoConstants.format, and the request asks for zoom level 18 with address details.
     */
    public String buildReverseGeocodeUrl(double lat, double lon) {
        GeoConstants.Companion defaultsHolder = GeoConstants.Companion;
        return "https://nominatim.openstreetmap.org/reverse?format=json&lat=" + GeoConstants.format(lat) + "&lon=" + GeoConstants.format(lon) + "&zoom=18&addressdetails=1&email=" + (String) secondary;
    }

    @Override
    public String reverseGeocode(double lat, double lon) {
        // Returns the display_name field of the reply. It returns null when the body is null or
        // when anything throws, including a reply without that field, because JSONObject.getString
        // throws on a missing key.
        try {
            String ret = buildReverseGeocodeUrl(lat, lon);
            HttpClient client = (HttpClient) primary;
            String content = client.fetch(ret, 2500).body;
            if (content != null) {
                JSONObject jsonObj = new JSONObject(content);
                return jsonObj.getString("display_name");
            }
            return null;
        } catch (Exception e) {
            int logLevel = Constants.logLevel;
            return null;
        }
    }

    /**
     * Returns at once; the work runs in a coroutine on the Default dispatcher, and
     * BackgroundJobLambda receives the context, this holder and the callback with job type 24.
     */
    @Override
    public void bindListener(Context fragment, Function1 function1) {
        CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new BackgroundJobLambda(fragment, this, function1, null, 24));
    }

    /**
     * Requires mode 5, because primary is cast to CallbackAdapter, whose target must hold an
     * LruCache. It builds the request URL and returns a cached ThemeOption for an identical URL,
     * otherwise it fetches and parses. Failures come back as a ThemeOption carrying a message
     * rather than as an exception, except for an unknown profile ordinal.
     */
    @Override
    public ThemeOption create(Context ctx, PendingTileRequest networkProvider, List points, int routeCount, boolean includeInstructions, boolean includeExtraVehicleInfo, boolean preferTowards) {
        CallbackAdapter cache = (CallbackAdapter) primary;
        ctx.getClass();
        networkProvider.getClass();
        points.getClass();
        // With fewer than two points no request is made; for example, a single waypoint yields the
        // error ThemeOption at once.
        if (points.size() < 2) {
            return new ThemeOption("At least 2 points must be given!");
        }
        String decoded;
        try {
            decoded = StringDecoder.decode("GhsbAhxVXUAdHRobFxxBExsDHQgGAUEMHQJAEx0CXQkKBgwHIAAaBgpQHgABPg4bAVI=", "root");
        } catch (Exception ex) {
            return new ThemeOption(ServiceLocator.errorMessage(ex, ctx));
        }
        StringBuilder urlBuilder = new StringBuilder(decoded);
        StringBuilder pointsBuilder = new StringBuilder();
        int pointIndex = 0;
        // Each point is written longitude first, with points separated by ';' and nothing after
        // the last one. For example, two points give "13.4,52.5;11.6,48.1" (values as formatted by
        // GeoConstants.format).
        for (Object item : points) {
            DistanceInfo point = (DistanceInfo) item;
            GeoConstants.Companion defaultsHolder = GeoConstants.Companion;
            pointsBuilder.append(GeoConstants.format(point.getLongitude()));
            pointsBuilder.append(",");
            pointsBuilder.append(GeoConstants.format(point.getLatitude()));
            if (pointIndex < points.size() - 1) {
                pointsBuilder.append(";");
            }
            ++pointIndex;
        }
        urlBuilder.append(pointsBuilder.toString());
        String profileName;
        // This relies on the profile ordinals 0..4 being in this order. A new profile without a
        // case reaches throwUnsupported().
        switch (networkProvider.owner.ordinal()) {
            case 0: {
                profileName = "FootWalking";
                break;
            }
            case 1: {
                profileName = "FootHiking";
                break;
            }
            case 2: {
                profileName = "CyclingRegular";
                break;
            }
            case 3: {
                profileName = "CyclingMountain";
                break;
            }
            case 4: {
                profileName = "DrivingCar";
                break;
            }
            default: {
                SwitchFactory.throwUnsupported();
                return null;
            }
        }
        // Query parameters follow the points. The language comes from the default Locale, so the
        // same route requested under another language gets a different URL and therefore a
        // separate cache entry.
        urlBuilder.append("&" + "profile" + "=" + profileName);
        urlBuilder.append("&" + "instructions" + "=" + includeInstructions);
        urlBuilder.append("&" + "lang" + "=" + Locale.getDefault().getLanguage());
        urlBuilder.append("&" + "alternatives" + "=" + routeCount);
        urlBuilder.append("&" + "provider" + "=" + "all");
        if (includeExtraVehicleInfo) {
            urlBuilder.append("&" + "surfaceDetails" + "=" + "true");
        }
        if (preferTowards) {
            urlBuilder.append("&" + "roadClasses" + "=" + "true");
        }
        String requestUrl = urlBuilder.toString();
        int logLevel = Constants.logLevel;
        "mediator request: ".concat(requestUrl);
        // The whole URL is the cache key, so any change in points, flags, language or route count
        // misses the cache.
        ThemeOption cached = (ThemeOption) ((LruCache) cache.target).get(requestUrl);
        if (cached != null) {
            return cached;
        }
        try {
            HttpClient httpClient = new HttpClient();
            PreviewResult result = httpClient.fetch(requestUrl);
            String responseBody = result.body;
            if (responseBody != null) {
                ThemeOption parsed = parseRouteResponse(responseBody, points, networkProvider);
                // Only results with isDefault set are stored; other results are returned but
                // fetched again on the next identical request.
                if (parsed.isDefault) {
                    ((LruCache) cache.target).put(requestUrl, parsed);
                }
                return parsed;
            }
            Throwable error = result.error;
            String errorMessage;
            // Falls back to the localized error_occurred string when the fetch reported no error
            // or its error had no message.
            if (error == null || (errorMessage = error.getMessage()) == null) {
                errorMessage = ctx.getString(R.string.error_occurred);
                errorMessage.getClass();
            }
            return new ThemeOption(errorMessage);
        } catch (Exception ex) {
            int logLevel2 = Constants.logLevel;
            String errorMessage = ServiceLocator.errorMessage(ex, ctx);
            return new ThemeOption(errorMessage);
        }
    }

    /**
     * Only checks that the provider is non-null; nothing is prepared ahead of create().
     */
    @Override
    public void prepare(Context ctx, PendingTileRequest networkProvider, List points) {
        networkProvider.getClass();
    }

    /**
     * Converts each route of a successful reply, in reply order, through AdsState.toRoute. A false
     * success flag, malformed JSON, or any exception during conversion returns a ThemeOption with
     * a message instead.
     */
    public static ThemeOption parseRouteResponse(String json, List points, PendingTileRequest
            provider) {
        try {
            MediatorRouteResult mediatorRouteResult = new
                    com.google.gson.Gson().fromJson(json, MediatorRouteResult.class);
            if (!mediatorRouteResult.getSuccess()) {
                return new ThemeOption("Route request was not successful");
            }
            ThemeOption route = new ThemeOption();
            for (MediatorRoute mediatorRoute : mediatorRouteResult.getRoutes()) {
                route.entries.add(AdsState.toRoute(mediatorRoute, points, provider));
            }
            return route;
        } catch (Exception ex) {
            int logLevel = Constants.logLevel;
            String errorMessage = ServiceLocator.errorMessage("", ex);
            return new ThemeOption(errorMessage);
        }
    }

    /**
     * Requires primary to be the bbox fragment and secondary the File passed to the map view. The
     * map is initialized only while the activity exists and is neither finishing nor destroyed,
     * but the progress container is hidden in every case.
     */
    @Override
    public void onLayerChanged(TiledMapLayer tiledMapLayer, String name) {
        SpecifyBboxOnMapFragment specifyBboxOnMapFragment = (SpecifyBboxOnMapFragment) this.primary;
        Activity activity = specifyBboxOnMapFragment.getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ScreenTileMapView2 mapView = specifyBboxOnMapFragment.mapView;
            // The Kotlin uninitialized-property check: a callback arriving before the fragment has
            // set this view throws here instead of continuing.
            if (mapView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mapView");
                throw null;
            }
            mapView.initialize(activity, (File) this.secondary, tiledMapLayer, specifyBboxOnMapFragment.eventHandler, 1.0d, 1.0d, 2);
        }
        View view = specifyBboxOnMapFragment.progressContainer;
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressContainer");
            throw null;
        }
    }

    /**
     * Hides the progress container, then puts the message into the info text and makes it visible;
     * if either view is unset, this throws before the text changes.
     */
    @Override
    public void onLayerOverlayChanged(TiledMapLayer tiledMapLayer, ErrorCode errorCode, String message) {
        tiledMapLayer.getClass();
        SpecifyBboxOnMapFragment specifyBboxOnMapFragment = (SpecifyBboxOnMapFragment) this.primary;
        View view = specifyBboxOnMapFragment.progressContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressContainer");
            throw null;
        }
        view.setVisibility(View.GONE);
        TextView textView = specifyBboxOnMapFragment.infoText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvText");
            throw null;
        }
        textView.setText(message);
        TextView textView2 = specifyBboxOnMapFragment.infoText;
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvText");
            throw null;
        }
    }

    /**
     * Returns a stable id per key: the first caller for a key gets the next counter value, and
     * later callers get the same value. The unlocked read serves keys that are already known. The
     * second read inside the lock stops two threads racing on a new key from drawing two values.
     * With keys "a", then "b", then "a", the results are 0, 1 and 0.
     */
    public int getOrAssignId(String key) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.primary;
        concurrentHashMap.getClass();
        Integer num = (Integer) concurrentHashMap.get(key);
        if (num != null) {
            return num.intValue();
        }
        synchronized (concurrentHashMap) {
            Integer num2 = (Integer) concurrentHashMap.get(key);
            if (num2 != null) {
                return num2.intValue();
            }
            int andIncrement = ((AtomicInteger) this.secondary).getAndIncrement();
            concurrentHashMap.putIfAbsent(key, Integer.valueOf(andIncrement));
            return andIncrement;
        }
    }

    /**
     * Reads a big-endian signed short from a grid whose rows are 2402 bytes, that is 1201 two-byte
     * values, with row 1200 stored first and row 0 last. For column 3 and row 1200 the offset is
     * 6; for column 0 and row 0 it is 1200 * 2402 = 2882400.
     */
    public static int readShortAt(RandomAccessFile randomAccessFile, int column, int row) throws IOException {
        randomAccessFile.seek(column * 2 + (1200 - row) * 2402);
        return randomAccessFile.readShort();
    }

    /**
     * Returns the profile list built in mode 5, whatever mediatorType is.
     */
    @Override
    public List listNames(Context ctx, String mediatorType) {
        ctx.getClass();
        return (List) this.secondary;
    }

    @Override
    public int getKind() {
        return -1;
    }

    /**
     * Requires primary to be the route details fragment and secondary its DatabaseHolder. An OK
     * result is handed to a coroutine on the main dispatcher with job type 28. Any other status
     * shows a short toast with the result message, or the generic error string when the message is
     * null.
     */
    @Override
    public void setResultListener(MergeableResult result) {
        Fragment routeDetailsFragment = (RouteDetailsFragment) primary;
        result.getClass();
        if (result.status == ResultStatus.OK) {
            CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new BackgroundJobLambda(routeDetailsFragment,
                            (DatabaseHolder) secondary,
                            result,
                            null,
                            28));
            return;
        }
        Context context = routeDetailsFragment.getContext();
        String logLevel = result.message;
        if (logLevel == null) {
            logLevel = routeDetailsFragment.getString(R.string.error_occurred);
            logLevel.getClass();
        }
        Toast.makeText(context, logLevel, Toast.LENGTH_SHORT).show();
    }

    /**
     * This value and the retry count below are fixed and do not depend on the constructor used.
     */
    @Override
    public int getPoolSize() {
        return 3;
    }

    @Override
    public int getRetryCount() {
        return 2;
    }

}
