package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LruCache;
import androidx.compose.runtime.MutableState;
import androidx.fragment.app.Fragment;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.routing.MediatorRoute;
import com.miberen.routing.MediatorRouteResult;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zziu;
import com.google.android.gms.internal.play_billing.zziw;
import com.google.android.gms.internal.play_billing.zzja;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjr;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkf;
import com.google.android.gms.internal.play_billing.zzkh;
import com.google.android.gms.internal.play_billing.zzkn;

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

public final class ServiceHolder implements RouteProvider, ServiceFactory2, SettingsConstants, StringSource, Config, ResultListenerHolder, TypeContext, TiledMapLayerListener, LayerLoadListener {

    public static long sharedValue;
    public Object primary;
    public Object secondary;

    /**
     * The mode decides what the two fields hold. Each method casts them to one fixed type, so a
     * method must only be used on an instance built with the matching mode.
     */
    public ServiceHolder(int field) {
        switch (field) {
            case 1: {
                primary = new LinkedList();
                secondary = new LinkedList();
                break;
            }
            // The profile list returned by listNames. Its order matches the ordinal cases in
            // create.
            case 5: {
                primary = new CallbackAdapter((byte) 0, 17);
                PendingTileRequest[] arr = new PendingTileRequest[5];

                (arr[0] = new PendingTileRequest(RouteProfile.FootWalking, "foot")).setIcon(R.drawable.ic_bt_routetype_walk);
                (arr[1] = new PendingTileRequest(RouteProfile.FootHiking, "hike")).setIcon(R.drawable.ic_bt_routetype_hike);
                (arr[2] = new PendingTileRequest(RouteProfile.CyclingRegular, "bike")).setIcon(R.drawable.ic_bt_routetype_bike_state);
                (arr[3] = new PendingTileRequest(RouteProfile.CyclingMountain, "mtb")).setIcon(R.drawable.ic_bt_routetype_bike_mtb_state);
                (arr[4] = new PendingTileRequest(RouteProfile.DrivingCar, "car")).setIcon(R.drawable.ic_bt_routetype_car_state);

                secondary = ListBuilders.listOf(arr);
                break;
            }
            case 11: {
                primary = new HashMap();
                secondary = new HashMap();
                break;
            }
            // This map and counter back getOrAssignId. The counter starts at 0, so the first id
            // handed out is 0.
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

    public ServiceHolder(Map map) {
        primary = map;
        secondary = new MemoStore("Java nullability annotation states").memoizeNullable(new DelegateFunction(this, 20));
    }

    public ServiceHolder(ArrayList arrayList) {
        primary = arrayList;
    }

    public ServiceHolder(Object obj, Object obj2, boolean z) {
        primary = obj;
        secondary = obj2;
    }

    /**
     * The argument order is reversed here: the first argument goes to secondary and the second to
     * primary. The three-argument form keeps the order, and its boolean is ignored.
     */
    public ServiceHolder(Object obj, Object obj2) {
        secondary = obj;
        primary = obj2;
    }

    /**
     * The maps are copied, so later changes to the declaration's maps do not reach this holder.
     */
    public ServiceHolder(IterationDecl iterationDecl) {
        primary = new HashMap(iterationDecl.primaryMap);
        secondary = new HashMap(iterationDecl.secondaryMap);
    }

    /**
     * Any failure while setting up the transport marks the sender as disabled instead of throwing,
     * so this constructor always completes. Later sends rely on that flag.
     */
    public ServiceHolder(Context context, zzjr zzm) {
        OptionalPoint optionals = new OptionalPoint(4);
        try {
            TransportRuntime.initialize(context);
            optionals.transport = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE).getTransport(
                    "PLAY_BILLING_LIBRARY",
                    zzkh.class,
                    Encoding.of("proto"),
                    new PayloadTransformer(7));
        } catch (Throwable e) {
            optionals.disabled = true;
        }
        secondary = optionals;
        primary = zzm;
    }

    /**
     * Mode 14 holds a context and an area calculator. Every other mode holds an HTTP fetcher plus
     * a contact string built from the app name. buildReverseGeocodeUrl sends that string as its
     * email parameter.
     */
    public ServiceHolder(Context context, int mode) {
        switch (mode) {
            case 14:
                primary = context;
                secondary = new AreaCalculator(1);
                break;
            default:
                primary = new HttpClient();
                secondary = new StringBuilder(context.getString(R.string.app_name)).append("@app.example").toString();
        }
    }

    /**
     * The resolver is checked for null before anything is stored. The map may be null;
     * areEqualConstructors then skips the override lookup.
     */
    public ServiceHolder(HashMap map, Resolver2 resolver) {
        resolver.getClass();
        primary = map;
        secondary = resolver;
    }

    /**
     * The fallback error type is built lazily on first use. The upper-bound mapping is memoized
     * per key.
     */
    public ServiceHolder(AngleNormalizer angleNormalizer) {
        MemoStore storageLevel = new MemoStore("Type parameter upper bound erasure results");
        Visitable2 function0 = new Visitable2(this, 0);
        primary = new LazyValue(function0);
        secondary = storageLevel.memoize(new DelegateFunction(this, 27));
    }

    /**
     * The result is memoized per (parameter, eraser) pair, so repeated calls with an equal pair
     * return the cached type.
     */
    public TypeModel mapTypeParameter(TypeParamMarker typeParameterDescriptor, ErasureOptions typeParameterUpperBoundEraser) {
        typeParameterDescriptor.getClass();
        typeParameterUpperBoundEraser.getClass();
        return (TypeModel) ((TypeFactory) secondary).invoke(new TypeKeyPair(typeParameterDescriptor, typeParameterUpperBoundEraser));
    }

    /**
     * The default type, with star arguments applied, is preferred. The lazily built error type is
     * used only when there is no default type or it yields nothing.
     */
    public OptionsBuilder getFallbackType(ErasureOptions options) {
        AbstractKotlinType defaultType = options.defaultType;
        if (defaultType != null) {
            OptionsBuilder type = CacheControlParser.withStarArguments(defaultType);
            if (type != null) {
                return type;
            }
        }
        return (ErrorTypeValue) ((LazyValue) primary).getValue();
    }

    /**
     * Builds a two-level index first -> last -> set, creating the inner map and set on first use.
     * Adding the same value twice has no effect because it goes into a set.
     */
    public void addNestedEntry(CacheKey2 first, CacheKey2 last, NestedValue second) {
        HashMap map = (HashMap) primary;
        if (!map.containsKey(first)) {
            map.put(first, new HashMap());
        }
        if (!((Map) map.get(first)).containsKey(last)) {
            ((Map) map.get(first)).put(last, new HashSet());
        }
        ((Set) ((Map) map.get(first)).get(last)).add(second);
    }

    /**
     * Walks the tree depth-first. Inactive entries are skipped together with their children. An
     * entry that has a handler is passed to it and is not descended into. Only entries without a
     * handler have their children visited.
     */
    public void collectEntries(List entries) {
        TaggedHolder packageFacadeStubBuilder = (TaggedHolder) secondary;
        Iterator<EntryNode> it = entries.iterator();
        while (it.hasNext()) {
            EntryNode entry = it.next();
            if (entry.isActive()) {
                EntryHandler readContext = packageFacadeStubBuilder.findHandler((String) entry.key);
                if (readContext != null) {
                    readContext.handle((HandlerContext) primary, packageFacadeStubBuilder, entry);
                } else {
                    ArrayList children = entry.children;
                    // Null children count as an empty list. The unmodifiable view keeps the
                    // recursion from changing the entry's list.
                    collectEntries(children == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(children));
                }
            }
        }
    }

    /**
     * secondary must be the contact string from the default Context/int mode. Both coordinates go
     * through the same formatter.
     */
    public String buildReverseGeocodeUrl(double lat, double lon) {
        GeoConstants.Companion defaultsHolder = GeoConstants.Companion;
        return "https://nominatim.openstreetmap.org/reverse?format=json&lat=" + GeoConstants.format(lat) + "&lon=" + GeoConstants.format(lon) + "&zoom=18&addressdetails=1&email=" + (String) secondary;
    }

    /**
     * A null image stores a null painter instead of keeping the previous one.
     */
    @Override
    public void setLocation(DrawableImage drawableImage) {
        ImageStateHolder mutableStateParamViewModel = (ImageStateHolder) primary;
        MutableState mutableState = mutableStateParamViewModel.state;
        mutableState.setValue(ExportFileNames.copyState((ImageUiState) mutableState.getValue(), null,
                drawableImage != null ? PainterFactory.toPainter(drawableImage, ((CoroutineQueue) secondary).context) : null, 3));
    }

    @Override
    public void onReset(DrawableImage drawableImage) {
    }

    /**
     * Registers one method under a key of the form "owner.name(params)return". For example, owner
     * "java/lang/String", method "length", no parameters and return "I" give
     * "java/lang/String.length()I". A return descriptor longer than one character is wrapped, so
     * "java/lang/String" becomes "Ljava/lang/String;". Registering the same key again replaces the
     * earlier entry.
     */
    public void registerMethod(String methodName, String packageName, Action1 predicate) {
        Map headers = ((CacheControlHeaders) secondary).headers;
        Visitable jvmFunctionBuilder = new Visitable(this, methodName, packageName);
        predicate.invoke(jvmFunctionBuilder);

        String desc = (String) primary;
        ArrayList splitParameterDescs = jvmFunctionBuilder.parameters;
        ArrayList descFull = new ArrayList(CollectionsKt.collectionSizeOrDefault(splitParameterDescs, 10));
        Iterator descIndex = splitParameterDescs.iterator();

        while (descIndex.hasNext()) {
            descFull.add((String) ((BoundsResult) descIndex.next()).first);
        }

        String returnDesc = (String) jvmFunctionBuilder.returnType.first;
        returnDesc.getClass();
        // The parameter descriptors are joined with no separator.
        desc = desc + "." + new StringBuilder().append(methodName).append('(').append(CollectionUtils.joinToString(descFull,
                "",
                null,
                null,
                Types.DESCRIPTOR,
                30)).append(')').append(returnDesc.length() > 1 ? "L" + returnDesc + ";" : returnDesc).toString();

        TypeDescInfo signatureDesc = (TypeDescInfo) jvmFunctionBuilder.returnType.second;
        ArrayList descMinimal = new ArrayList(CollectionsKt.collectionSizeOrDefault(splitParameterDescs, 10));
        Iterator literalIndex = splitParameterDescs.iterator();

        while (literalIndex.hasNext()) {
            descMinimal.add((TypeDescInfo) ((BoundsResult) literalIndex.next()).second);
        }

        headers.put(desc, new SignatureEntry(signatureDesc, descMinimal, jvmFunctionBuilder.extraInfo));
    }

    /**
     * Logging must never break billing flows, so every Throwable is caught and only written to the
     * log.
     */
    public void logEvent(zziw eventType) {
        try {
            logAndSend(eventType, (zzjr) primary);
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * The index is written into the stored stats in primary, so every later event carries it. The
     * line number goes only into a copy made for this one event, and is skipped when it is 0.
     */
    public void logEventFull(zziw eventType, int index, long lineNumber, boolean inline) {
        zziw updatedEvent;
        try {
            zzjp statsBuilder = (zzjp) ((zzjr) primary).zzq();
            statsBuilder.zzc(index);
            primary = (zzjr) statsBuilder.zzi();
            zziu eventBuilder = (zziu) eventType.zzq();
            zzjz flagBuilder = (zzjz) eventType.zze().zzq();
            flagBuilder.zza(inline);
            eventBuilder.zzd(flagBuilder);
            updatedEvent = (zziw) eventBuilder.zzi();
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
            return;
        }
        zzjr stats = (zzjr) primary;
        try {
            if (lineNumber != 0) {
                zzjp statsBuilder2 = (zzjp) stats.zzq();
                statsBuilder2.zze(lineNumber);
                stats = (zzjr) statsBuilder2.zzi();
            }
            logAndSend(updatedEvent, stats);
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Pairs the stored stats with the purchase and sends them as one payload.
     */
    public void logPurchase(zzkn purchase) {
        try {
            OptionalPoint sender = (OptionalPoint) secondary;
            zzkf builder = zzkh.zza();
            builder.zzd((zzjr) primary);
            builder.zze(purchase);
            sender.send((zzkh) builder.zzi());
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * A null event is dropped without sending. secondary must be the sender built by the
     * Context/zzjr constructor.
     */
    public void logAndSend(zziw eventType, zzjr eventData) {
        if (eventType == null) {
            return;
        }
        try {
            zzkf builder = zzkh.zza();
            builder.zzd(eventData);
            builder.zza(eventType);
            zzkh payload = (zzkh) builder.zzi();
            ((OptionalPoint) secondary).send(payload);
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Same as logEventFull, but the stored stats in primary are left unchanged.
     */
    public void logWithFlag(zziw eventType, long lineNumber, boolean inline) {
        zziw updatedEvent;
        try {
            zziu eventBuilder = (zziu) eventType.zzq();
            zzjz flagBuilder = (zzjz) eventType.zze().zzq();
            flagBuilder.zza(inline);
            eventBuilder.zzd(flagBuilder);
            updatedEvent = (zziw) eventBuilder.zzi();
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
            return;
        }
        zzjr stats = (zzjr) primary;
        try {
            if (lineNumber != 0) {
                zzjp statsBuilder = (zzjp) stats.zzq();
                statsBuilder.zze(lineNumber);
                stats = (zzjr) statsBuilder.zzi();
            }
            logAndSend(updatedEvent, stats);
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Like logEventFull, but the event itself is sent unchanged.
     */
    public void logEventWithCount(zziw eventType, int index, long lineNumber) {
        try {
            zzjp statsBuilder = (zzjp) ((zzjr) primary).zzq();
            statsBuilder.zzc(index);
            primary = (zzjr) statsBuilder.zzi();
            zzjr stats = (zzjr) primary;
            if (lineNumber != 0) {
                zzjp statsBuilder2 = (zzjp) stats.zzq();
                statsBuilder2.zze(lineNumber);
                stats = (zzjr) statsBuilder2.zzi();
            }
            logAndSend(eventType, stats);
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * A null build event is dropped without sending anything.
     */
    public void logBuild(zzja buildEventType, zzjr eventData) {
        if (buildEventType == null) {
            return;
        }
        try {
            zzkf builder = zzkh.zza();
            builder.zzd(eventData);
            builder.zzb(buildEventType);
            ((OptionalPoint) secondary).send((zzkh) builder.zzi());
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Any failure returns null instead of throwing: a network error, a null body, bad JSON, or a
     * missing "display_name" (getString throws when the key is absent).
     */
    @Override
    public String reverseGeocode(double lat, double lon) {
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
     * Returns at once; the callback runs from a background job.
     */
    @Override
    public void bindListener(Context fragment, Action1 function1) {
        CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new BackgroundJobLambda(fragment, this, function1, null, 24));
    }

    /**
     * Builds one routing request URL, answers from the URL-keyed cache when possible, and never
     * throws. Every failure comes back as an error result carrying a message.
     */
    @Override
    public ThemeOption create(Context ctx, PendingTileRequest networkProvider, List points, int routeCount, boolean includeInstructions, boolean includeExtraVehicleInfo, boolean preferTowards) {
        CallbackAdapter cache = (CallbackAdapter) primary;
        ctx.getClass();
        networkProvider.getClass();
        points.getClass();
        // Fewer than two points is rejected before any request is built.
        if (points.size() < 2) {
            return new ThemeOption("At least 2 points must be given!");
        }
        String decoded = CacheControlParser.decode("GhsbAhxVXUAdHRobFxxBExsDHQgGAUEMHQJAEx0CXQkKBgwHIAAaBgpQHgABPg4bAVI=", "root");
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
        // case reaches unreachable().
        switch (networkProvider.profile.ordinal()) {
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
                SwitchFactory.unreachable();
                return null;
            }
        }
        urlBuilder.append("&" + "profile" + "=" + profileName);
        urlBuilder.append("&" + "instructions" + "=" + includeInstructions);
        // The language is part of the URL and so part of the cache key. Changing the device locale
        // therefore misses entries cached under the old language.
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
        // The cache key is the full request URL, so two requests share a result only if every
        // parameter matches.
        ThemeOption cached = (ThemeOption) ((LruCache) cache.cache).get(requestUrl);
        if (cached != null) {
            return cached;
        }
        try {
            HttpClient httpClient = new HttpClient();
            PreviewResult result = httpClient.fetch(requestUrl);
            String responseBody = result.body;
            if (responseBody != null) {
                ThemeOption parsed = parseRouteResponse(responseBody, points, networkProvider);
                // Only results with isDefault set are cached. Error and other results are fetched
                // again on the next call.
                if (parsed.isDefault) {
                    ((LruCache) cache.cache).put(requestUrl, parsed);
                }
                return parsed;
            }
            Throwable error = result.error;
            String errorMessage;
            // Falls back to a generic localized message when the fetch gives neither a body nor an
            // error message.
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

    @Override
    public void prepare(Context ctx, PendingTileRequest networkProvider, List points) {
        networkProvider.getClass();
    }

    /**
     * A response marked unsuccessful becomes an error result. A successful response with no routes
     * gives a result with no entries. A parse failure gives an error result with an empty prefix.
     */
    public static ThemeOption parseRouteResponse(String json, List points, PendingTileRequest
            provider) {
        try {
            MediatorRouteResult mediatorRouteResult = (MediatorRouteResult) new
                    com.google.gson.a().b(json);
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
     * The map view is only initialized while the activity is alive, but the progress container is
     * hidden in every case. The view fields must already be set, or this throws.
     */
    @Override
    public void onLayerChanged(TiledMapLayer tiledMapLayer, String str) {
        SpecifyBboxOnMapFragment specifyBboxOnMapFragment = (SpecifyBboxOnMapFragment) this.primary;
        Activity activity = specifyBboxOnMapFragment.getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ScreenTileMapView2 mapView = specifyBboxOnMapFragment.mapView;
            if (mapView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mapView");
                throw null;
            }
            mapView.initialize(activity, (File) this.secondary, tiledMapLayer, specifyBboxOnMapFragment.eventHandler, 1.0d, 1.0d, 2);
        }
        View view = specifyBboxOnMapFragment.progressContainer;
        if (view != null) {
            // 8 is View.GONE.
            view.setVisibility(8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressContainer");
            throw null;
        }
    }

    /**
     * Hides the progress indicator and shows the given message in the info text.
     */
    @Override
    public void onLayerOverlayChanged(TiledMapLayer tiledMapLayer, ErrorCode errorCode, String str) {
        tiledMapLayer.getClass();
        SpecifyBboxOnMapFragment specifyBboxOnMapFragment = (SpecifyBboxOnMapFragment) this.primary;
        View view = specifyBboxOnMapFragment.progressContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressContainer");
            throw null;
        }
        view.setVisibility(8);
        TextView textView = specifyBboxOnMapFragment.infoText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvText");
            throw null;
        }
        textView.setText(str);
        TextView textView2 = specifyBboxOnMapFragment.infoText;
        if (textView2 != null) {
            // 0 is View.VISIBLE.
            textView2.setVisibility(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvText");
            throw null;
        }
    }

    /**
     * Hands out one dense id per distinct string. Ids come from the counter set up by mode 23 and
     * start at 0. A repeat call with the same string always returns the same id. A null string
     * makes the map throw.
     */
    public int getOrAssignId(String str) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.primary;
        concurrentHashMap.getClass();
        Integer num = (Integer) concurrentHashMap.get(str);
        if (num != null) {
            return num.intValue();
        }
        // The first lookup is lock-free for the common hit. The lookup is repeated under the lock
        // so two racing threads cannot both take a counter value for the same string and leave a
        // gap.
        synchronized (concurrentHashMap) {
            Integer num2 = (Integer) concurrentHashMap.get(str);
            if (num2 != null) {
                return num2.intValue();
            }
            // The counter only advances inside the lock, so ids stay contiguous as long as every
            // assignment goes through this method.
            int andIncrement = ((AtomicInteger) this.secondary).getAndIncrement();
            concurrentHashMap.putIfAbsent(str, Integer.valueOf(andIncrement));
            return andIncrement;
        }
    }

    /**
     * Every empty list maps to the shared EMPTY instance instead of a new wrapper.
     */
    public static TypeCheckerSupport wrapList(List list) {
        if (list.isEmpty()) {
            return TypeCheckerSupport.EMPTY;
        }
        return new TypeCheckerSupport(list);
    }

    /**
     * Each row takes 2402 bytes (1201 two-byte values), and rows are counted from the far end: row
     * 1200 starts at offset 0 and row 0 starts last. For example, column 3, row 1199 gives 3*2 +
     * 1*2402 = 2408. A row above 1200 gives a negative offset, and seek then throws IOException. A
     * row below 0 seeks past the data, and readShort then throws EOFException. readShort reads the
     * two bytes big-endian.
     */
    public static int readShortAt(RandomAccessFile randomAccessFile, int column, int row) throws IOException {
        randomAccessFile.seek(column * 2 + (1200 - row) * 2402);
        return randomAccessFile.readShort();
    }

    @Override
    public void onCleared(DrawableImage drawableImage) {
    }

    /**
     * The mediator type is ignored. The same profile list from mode 5 is always returned.
     */
    @Override
    public List listNames(Context ctx, String mediatorType) {
        ctx.getClass();
        return (List) this.secondary;
    }

    @Override
    public boolean matchesTypeParam(TypeParamMarker parameter, IntersectionTypeMarker constructor) {
        return TypeSystemUtils.hasRecursiveBound(parameter, constructor);
    }

    /**
     * Only the two known list kinds are supported. Any other kind fails with its class name.
     */
    @Override
    public ArgumentMarker getTypeArgument(ArgumentListMarker list, int i) {
        list.getClass();
        if (list instanceof KeyedMarker) {
            return TypeSystemUtils.argumentAt((Key2) list, i);
        }
        if (list instanceof TypedArrayList) {
            Object argument = ((TypedArrayList) list).get(i);
            argument.getClass();
            return (ArgumentMarker) argument;
        }
        Diagnostics.fail(new StringBuilder("unknown type argument list type: ").append(list),
                ClassNames.INSTANCE.nameOf(list.getClass()));
        return null;
    }

    /**
     * A flexible type yields its upper bound. Otherwise the simple form is used, and the call
     * throws if the type has neither.
     */
    @Override
    public AbstractKotlinType getSupertype(Key2 type) {
        type.getClass();
        DelegatingTypeBase flexible = TypeSystemUtils.asFlexible(type);
        if (flexible != null) {
            AbstractKotlinType upper = TypeSystemUtils.upperBound(flexible);
            if (upper != null) {
                return upper;
            }
        }
        AbstractKotlinType simple = TypeSystemUtils.asSimple(type);
        simple.getClass();
        return simple;
    }

    /**
     * True when the lower and upper bounds have different constructors.
     */
    @Override
    public boolean hasDifferentBounds(Key2 type) {
        type.getClass();
        return !TypeSystemUtils.constructorsEqual(TypeSystemUtils.constructorOf(getLowerBound(type)), TypeSystemUtils.constructorOf(getSupertype(type)));
    }

    @Override
    public AbstractKotlinType getNonNullType(EmptyMarker type) {
        return TypeSystemUtils.withNullability(type, false);
    }

    @Override
    public boolean isStubType(Key2 type) {
        return TypeSystemUtils.isMarkedNullable(type);
    }

    @Override
    public boolean areEqual(EmptyMarker first, EmptyMarker second) {
        return TypeSystemUtils.simpleTypesEqual(first, second);
    }

    @Override
    public int countArguments() {
        return -1;
    }

    @Override
    public boolean isSpecial(CapturedTypeMark capturedType) {
        return capturedType instanceof SpecialCapturedType;
    }

    @Override
    public boolean isNothingType(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isNothingConstructor(constructor);
    }

    /**
     * True only for a denotable constructor on a type that is not marked nullable.
     */
    @Override
    public boolean isNullableType(EmptyMarker type) {
        type.getClass();
        return TypeSystemUtils.isDenotable(getTypeConstructor(type)) && !TypeSystemUtils.isNullableMarked(type);
    }

    @Override
    public VarianceMark getProjectionVariance(ArgumentMarker argument) {
        return TypeSystemUtils.projectionVariance(argument);
    }

    @Override
    public boolean isSimpleNullable(EmptyMarker type) {
        type.getClass();
        return TypeSystemUtils.isNothingConstructor(TypeSystemUtils.constructorOf(type));
    }

    @Override
    public boolean isBuiltinFunction(EmptyMarker type) {
        return TypeSystemUtils.isBuiltinConstructor(TypeSystemUtils.constructorOf(type));
    }

    @Override
    public boolean isFlexibleDifferent(OptionsBuilder type) {
        type.getClass();
        return TypeSystemUtils.isMarkedNullable(getLowerBound(type)) != TypeSystemUtils.isMarkedNullable(getSupertype(type));
    }

    /**
     * An out-of-range index gives null instead of throwing.
     */
    @Override
    public ArgumentMarker getArgumentAt(EmptyMarker type, int i) {
        if (i < 0 || i >= TypeSystemUtils.argumentCount(type)) {
            return null;
        }
        return TypeSystemUtils.argumentAt(type, i);
    }

    @Override
    public ClassifierInfo getClassifierInfo(EmptyMarker type) {
        return TypeSystemUtils.classifierInfo(this, type);
    }

    @Override
    public Collection getAllSupertypes(EmptyMarker type) {
        return TypeSystemUtils.allSupertypes(this, type);
    }

    /**
     * An empty list is a state failure, and a single type is returned unchanged. If any type is an
     * error type, the whole intersection becomes one error type.
     */
    @Override
    public OptionsBuilder intersectTypes(ArrayList list) {
        AbstractKotlinType lower;

        int i = list.size();
        if (i != 0) {
            if (i != 1) {
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator iterator = list.iterator();
                int i2 = 0;

                boolean z = false;
                while (iterator.hasNext()) {
                    OptionsBuilder next = (OptionsBuilder) iterator.next();
                    // Once an error type has been seen, the flag stays set for the rest of the
                    // loop.
                    if (z || FlowUtils.isErrorType(next)) {
                        z = true;
                    }
                    if (next instanceof AbstractKotlinType) {
                        lower = (AbstractKotlinType) next;
                    } else {
                        if (!(next instanceof DelegatingTypeBase)) {
                            SwitchFactory.unreachable();
                            return null;
                        }
                        lower = ((DelegatingTypeBase) next).lower;
                        // Marks that at least one type was flexible. In that case the result
                        // becomes a flexible type spanning the intersection of the lower bounds
                        // and the intersection of the upper bounds.
                        i2 = 1;
                    }
                    arrayList.add(lower);
                }
                if (z) {
                    String[] strArr = {list.toString()};
                    return ErrorTypes.create(ErrorKind.INTERSECTION_OF_ERROR_TYPES, strArr);
                }
                TypeIntersector intersector = TypeIntersector.INSTANCE;
                if (i2 == 0) {
                    return intersector.intersect(arrayList);
                }
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(CacheControlParser.toUpperBound((OptionsBuilder) it2.next()));
                }
                return BoundingBoxKt.flexibleType(intersector.intersect(arrayList), intersector.intersect(arrayList2));
            }
            return (OptionsBuilder) CollectionsKt.single(list);
        }
        ThrowHelpers.stateFailed("Expected some types");
        return null;
    }

    @Override
    public BoundOrigin toBoundOrigin(Key2 type) {
        return TypeSystemUtils.boundOriginOf(type);
    }

    @Override
    public OptionsBuilder makeFlexibleType(KeyedMarker lower, KeyedMarker upper) {
        return TypeSystemUtils.createFlexible(this, lower, upper);
    }

    @Override
    public AbstractKotlinType getRawBound(DelegatingTypeBase flexible) {
        return TypeSystemUtils.upperBound(flexible);
    }

    @Override
    public void onTypeAdded(EmptyMarker type, IntersectionTypeMarker constructor) {
    }

    @Override
    public TypeParamMarker getParameter(IntersectionTypeMarker constructor, int i) {
        return TypeSystemUtils.parameterAt(constructor, i);
    }

    @Override
    public boolean isError(Key2 type) {
        type.getClass();
        return (type instanceof ErrorMarkedType);
    }

    @Override
    public void finalizeType(EmptyMarker type) {
        TypeSystemUtils.finalizeType(type);
    }

    /**
     * On success the follow-up work runs on the main dispatcher. Otherwise a short toast (duration
     * 0) shows the result message, or a generic one when the message is null.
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
        Toast.makeText(context, logLevel, 0).show();
    }

    public QueueState createDefaultSettings() {
        return new QueueState(true, true, this, Resolver.INSTANCE, Comparator2.INSTANCE);
    }

    @Override
    public boolean isDenotable(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isDenotable(constructor);
    }

    @Override
    public boolean isInlineClass(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isInlineClassConstructor(constructor);
    }

    /**
     * A definitely-not-null wrapper is unwrapped to its original. Any other type is cast, and a
     * type that is not a KeyedMarker throws ClassCastException.
     */
    public KeyedMarker toSimpleType(EmptyMarker type) {
        NotNullWrapper definitelyNotNull = TypeSystemUtils.asDefinitelyNotNull(type);
        if (definitelyNotNull != null) {
            AbstractKotlinType original = definitelyNotNull.original;
            if (original != null) {
                return original;
            }
        }
        return (KeyedMarker) type;
    }

    @Override
    public ArgumentMarker getArgument(Key2 type, int i) {
        return TypeSystemUtils.argumentAt(type, i);
    }

    @Override
    public AbstractKotlinType getUpperBound(EmptyMarker type) {
        return TypeSystemUtils.withNullability(type, true);
    }

    // Only the first of the given types is looked at
    public CapturedTypeResult collectSubstitutedTypes(TypeFactoryKey typeConstructorStarTypeParamKey, List intersectingTypes, ErasureOptions eraseCapturedAndBounds) {
        // A type-parameter classifier that has already been visited resolves to the fallback type.
        // This stops recursion through cyclic upper bounds. Unvisited parameters recurse into
        // their own upper bounds.
        Substitutor substitutor = typeConstructorStarTypeParamKey.substitutor;
        CapturedTypeResult combinedUpperBounds = new CapturedTypeResult();
        Iterator iterator = intersectingTypes.iterator();
        if (iterator.hasNext()) {
            TypeModel intersectingType = (TypeModel) iterator.next();
            ClassifierMark typeParameterForBound = intersectingType.getConstructor().getDeclaration();
            if (typeParameterForBound instanceof TypeParams) {
                Set allowedTypeParams = eraseCapturedAndBounds.visitedParams;
                OptionsBuilder originalProjection = intersectingType.unwrap();
                OptionsBuilder boundedType;
                if (originalProjection instanceof DelegatingTypeBase) {
                    DelegatingTypeBase flexibleOriginalProj = (DelegatingTypeBase) originalProjection;
                    AbstractKotlinType originalLower = flexibleOriginalProj.lower;
                    if (!originalLower.getConstructor().getParameters().isEmpty() && originalLower.getConstructor().getDeclaration() != null) {
                        Iterable lowerTypeParamIterable = originalLower.getConstructor().getParameters();
                        lowerTypeParamIterable.getClass();
                        ArrayList lowerTypeParamArguments = new ArrayList(CollectionsKt.collectionSizeOrDefault(lowerTypeParamIterable, 10));
                        for (TypeParamMarker lowerTypeParameter : (Iterable<TypeParamMarker>) lowerTypeParamIterable) {
                            List lowerTypeArguments = intersectingType.getArguments();
                            ArgumentMarker typeArgument = (ArgumentMarker) CollectionUtils.getOrNull(lowerTypeParameter.getIndex(), lowerTypeArguments);
                            boolean isSelfTypeParam = allowedTypeParams != null && allowedTypeParams.contains(lowerTypeParameter);
                            // Keep the argument only if it is present, not visited and substitutable
                            if (typeArgument == null || isSelfTypeParam || substitutor.get(typeArgument.getType()) == null) {
                                // A missing, visited or unsubstituted argument is replaced by a
                                // projection built from the parameter itself.
                                typeArgument = new BoundOrigin(lowerTypeParameter);
                            }
                            lowerTypeParamArguments.add(typeArgument);
                        }
                        originalLower = ExportFileNames.replaceArguments(originalLower, lowerTypeParamArguments, null, 2);
                    }

                    AbstractKotlinType originalUpper = flexibleOriginalProj.upper;
                    if (!originalUpper.getConstructor().getParameters().isEmpty() && originalUpper.getConstructor().getDeclaration() != null) {
                        Iterable upperTypeParamIterable = originalUpper.getConstructor().getParameters();
                        upperTypeParamIterable.getClass();
                        ArrayList upperTypeParamArguments = new ArrayList(CollectionsKt.collectionSizeOrDefault(upperTypeParamIterable, 10));
                        for (TypeParamMarker upperTypeParameter : (Iterable<TypeParamMarker>) upperTypeParamIterable) {
                            List upperTypeArguments = intersectingType.getArguments();
                            ArgumentMarker typeArgument = (ArgumentMarker) CollectionUtils.getOrNull(upperTypeParameter.getIndex(), upperTypeArguments);
                            boolean isSelfTypeParam = allowedTypeParams != null && allowedTypeParams.contains(upperTypeParameter);
                            if (typeArgument == null || isSelfTypeParam || substitutor.get(typeArgument.getType()) == null) {
                                typeArgument = new BoundOrigin(upperTypeParameter);
                            }
                            upperTypeParamArguments.add(typeArgument);
                        }
                        originalUpper = ExportFileNames.replaceArguments(originalUpper, upperTypeParamArguments, null, 2);
                    }
                    boundedType = BoundingBoxKt.flexibleType(originalLower, originalUpper);
                } else {
                    if (!(originalProjection instanceof AbstractKotlinType)) {
                        SwitchFactory.unreachable();
                        return null;
                    }
                    AbstractKotlinType originalRegular = (AbstractKotlinType) originalProjection;

                    if (!originalRegular.getConstructor().getParameters().isEmpty() && originalRegular.getConstructor().getDeclaration() != null) {
                        Iterable intersectIterable = originalRegular.getConstructor().getParameters();
                        intersectIterable.getClass();
                        ArrayList intersectArguments = new ArrayList(CollectionsKt.collectionSizeOrDefault(intersectIterable, 10));
                        for (TypeParamMarker param : (Iterable<TypeParamMarker>) intersectIterable) {
                            List typeArguments = intersectingType.getArguments();
                            ArgumentMarker typeArgument = (ArgumentMarker) CollectionUtils.getOrNull(param.getIndex(), typeArguments);
                            boolean isTypeToBeEliminated = allowedTypeParams != null && allowedTypeParams.contains(param);
                            if (typeArgument == null || isTypeToBeEliminated || substitutor.get(typeArgument.getType()) == null) {
                                typeArgument = new BoundOrigin(param);
                            }
                            intersectArguments.add(typeArgument);
                        }
                        boundedType = ExportFileNames.replaceArguments(originalRegular, intersectArguments, null, 2);
                    } else {
                        boundedType = originalRegular;
                    }
                }
                // Enhancement from the original projection is reapplied after the arguments are
                // replaced.
                OptionsBuilder restoredType = BoundingBoxKt.withEnhancement(boundedType, originalProjection);
                combinedUpperBounds.add(typeConstructorStarTypeParamKey.createProjection(restoredType, VarianceKind.OUT_VARIANCE));
            } else if (typeParameterForBound instanceof TypeParamMarker) {
                Set allowedTypeParams = eraseCapturedAndBounds.visitedParams;
                if (allowedTypeParams != null && allowedTypeParams.contains(typeParameterForBound)) {
                    combinedUpperBounds.add(getFallbackType(eraseCapturedAndBounds));
                } else {
                    List upperBounds = ((TypeParamMarker) typeParameterForBound).getUpperBounds();
                    upperBounds.getClass();
                    combinedUpperBounds.addAll(collectSubstitutedTypes(typeConstructorStarTypeParamKey, upperBounds, eraseCapturedAndBounds));
                }
            }
        }

        // The result is frozen before it is returned, and an empty result is swapped for the
        // shared EMPTY instance.
        combinedUpperBounds.items.freeze();
        return combinedUpperBounds.size() > 0 ? combinedUpperBounds : CapturedTypeResult.EMPTY;
    }

    @Override
    public BuiltInsProvider isEqualsWithNullAllowed() {
        // This lookup is not supported here; every call throws.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public ArgumentMarker getProjection(ProjectionSource source) {
        return TypeSystemUtils.projectionOf(source);
    }

    @Override
    public AbstractKotlinType getSubstitutedType(DelegatingTypeBase flexible) {
        return TypeSystemUtils.lowerBound(flexible);
    }

    @Override
    public AbstractKotlinType getLowerBoundOf(DelegatingTypeBase flexible) {
        return TypeSystemUtils.lowerBound(flexible);
    }

    /**
     * Only the two known list kinds are supported. Any other kind fails with its class name.
     */
    @Override
    public int sizeOfArguments(ArgumentListMarker list) {
        list.getClass();
        if (list instanceof EmptyMarker) {
            return TypeSystemUtils.argumentCount((Key2) list);
        }
        if (list instanceof TypedArrayList) {
            return ((TypedArrayList) list).size();
        }
        Diagnostics.fail(new StringBuilder("unknown type argument list type: ").append(list),
                ClassNames.INSTANCE.nameOf(list.getClass()));
        return 0;
    }

    /**
     * This mirrors getSupertype but takes the lower bound.
     */
    @Override
    public AbstractKotlinType getLowerBound(Key2 type) {
        type.getClass();
        DelegatingTypeBase flexible = TypeSystemUtils.asFlexible(type);
        if (flexible != null) {
            AbstractKotlinType lower = TypeSystemUtils.lowerBound(flexible);
            if (lower != null) {
                return lower;
            }
        }
        AbstractKotlinType simple = TypeSystemUtils.asSimple(type);
        simple.getClass();
        return simple;
    }

    @Override
    public void prepareType(Key2 type) {
        type.getClass();
        TypeSystemUtils.asFlexible(type);
    }

    @Override
    public Collection getPossibleTypes(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.possibleTypes(constructor);
    }

    @Override
    public boolean isSameType(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isSameTypeConstructor(constructor);
    }

    @Override
    public boolean isCapturedType(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isCapturedConstructor(constructor);
    }

    @Override
    public AbstractKotlinType getOriginalType(Key2 type) {
        return TypeSystemUtils.asSimple(type);
    }

    @Override
    public int getPoolSize() {
        return 3;
    }

    @Override
    public TypeConstructorMark getConstructorOf(EmptyMarker type) {
        return TypeSystemUtils.constructorOf(type);
    }

    @Override
    public VarianceMark getVariance(TypeParamMarker parameter) {
        VarianceKind variance = parameter.getVarianceKind();
        variance.getClass();
        return VarianceMapper.convert(variance);
    }

    @Override
    public AbstractKotlinType getExpandedType(DelegatingTypeBase flexible) {
        return TypeSystemUtils.upperBound(flexible);
    }

    @Override
    public OptionsBuilder unwrapType(Key2 type) {
        return TypeSystemUtils.unwrap(type);
    }

    @Override
    public OptionsBuilder getLowerTypeOf(CapturedTypeMark capturedType) {
        return TypeSystemUtils.lowerTypeOf(capturedType);
    }

    @Override
    public CaptureStatusMark getCaptureStatus(CapturedTypeMark capturedType) {
        return TypeSystemUtils.captureStatus(capturedType);
    }

    /**
     * Both constructors must be TypeConstructorMark, or a requirement failure is raised. They
     * count as equal when they are the same, when the resolver matches them, or when the override
     * map sends either one to the other.
     */
    @Override
    public boolean areEqualConstructors(IntersectionTypeMarker first, IntersectionTypeMarker second) {
        first.getClass();
        second.getClass();
        if (first instanceof TypeConstructorMark) {
            if (second instanceof TypeConstructorMark) {
                if (!TypeSystemUtils.sameConstructor(first, second)) {
                    TypeConstructorMark firstConstructor = (TypeConstructorMark) first;
                    TypeConstructorMark secondConstructor = (TypeConstructorMark) second;
                    Map overrides = (Map) primary;
                    if (!((Resolver2) secondary).matches(firstConstructor, secondConstructor)) {
                        if (overrides != null) {
                            TypeConstructorMark firstOverride = (TypeConstructorMark) overrides.get(firstConstructor);
                            TypeConstructorMark secondOverride = (TypeConstructorMark) overrides.get(secondConstructor);
                            if (firstOverride != null && firstOverride.equals(secondConstructor) || secondOverride != null && secondOverride.equals(firstConstructor)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                return true;
            }
            ThrowHelpers.requireFailed("Failed requirement.");
            return false;
        }
        ThrowHelpers.requireFailed("Failed requirement.");
        return false;
    }

    @Override
    public boolean hasDefinitelyNotNullBound(Key2 type) {
        type.getClass();
        AbstractKotlinType simple = TypeSystemUtils.asSimple(type);
        // A type with no simple form has no definitely-not-null bound.
        return (simple != null ? TypeSystemUtils.asDefinitelyNotNull(simple) : null) != null;
    }

    @Override
    public boolean isCapturedSimple(EmptyMarker type) {
        AbstractKotlinType simple = TypeSystemUtils.asSimple(type);
        return (simple != null ? TypeSystemUtils.asCaptured(this, toSimpleType(simple)) : null) != null;
    }

    @Override
    public AbstractKotlinType asSimpleType(TypeModel type) {
        return TypeSystemUtils.asSimple(type);
    }

    @Override
    public boolean isStarProjection(ArgumentMarker argument) {
        return TypeSystemUtils.isStarProjection(argument);
    }

    @Override
    public boolean isDefinitelyNotNullType(EmptyMarker type) {
        type.getClass();
        return TypeSystemUtils.asDefinitelyNotNull(type) != null;
    }

    @Override
    public DelegatingTypeBase asFlexibleType(Key2 type) {
        return TypeSystemUtils.asFlexible(type);
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public TypeConstructorMark getTypeConstructor(Key2 type) {
        type.getClass();
        AbstractKotlinType simple = TypeSystemUtils.asSimple(type);
        // A type with no simple form uses the constructor of its lower bound.
        return TypeSystemUtils.constructorOf(simple == null ? getLowerBound(type) : simple);
    }

    @Override
    public boolean isClassConstructor(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isBuiltinConstructor(constructor);
    }

    @Override
    public OptionsBuilder getProjectedType(ArgumentMarker argument) {
        return TypeSystemUtils.projectedType(this, argument);
    }

    @Override
    public CapturedTypeMark asCapturedType(EmptyMarker type) {
        return TypeSystemUtils.asCaptured(this, toSimpleType(type));
    }

    @Override
    public void checkSimpleType(EmptyMarker type) {
        TypeSystemUtils.checkSimpleType(type);
    }

    @Override
    public boolean isAnyConstructor(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isAnyConstructor(constructor);
    }

    @Override
    public int getParameterCount(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.parameterCount(constructor);
    }

    @Override
    public boolean isOldCaptured(CapturedTypeMark capturedType) {
        return TypeSystemUtils.isOldCaptured(capturedType);
    }

    @Override
    public AbstractKotlinType getBoundOf(EmptyMarker type) {
        return TypeSystemUtils.boundOf(type);
    }

    @Override
    public boolean isStubTypeMarked(Key2 type) {
        return TypeSystemUtils.isDynamic(type);
    }

    @Override
    public int getArgumentCount(Key2 type) {
        return TypeSystemUtils.argumentCount(type);
    }

    @Override
    public CapturedConstructorMark getCapturedTypeConstructor(CapturedTypeMark capturedType) {
        return TypeSystemUtils.capturedConstructorOf(capturedType);
    }

    @Override
    public CapturedTypeMark isStarTypeUncached(AbstractKotlinType type) {
        return TypeSystemUtils.asCaptured(this, type);
    }

    @Override
    public ArgumentListMarker getArgumentList(EmptyMarker type) {
        return TypeSystemUtils.argumentsOf(type);
    }

    @Override
    public Key2 getRepresentative(Key2 type) {
        return TypeSystemUtils.refine(this, type);
    }
}
