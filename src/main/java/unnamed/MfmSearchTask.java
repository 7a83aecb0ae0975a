/*
 * Coroutine body that runs one of two position lookups, chosen by the constructor used. Kind 0
 * passes latitude and longitude to a LocationLookup and returns its result. Kind 1 fetches a JSON
 * search response for the position through the view model's HTTP client and parses its results
 * array into a list of MfmFileInfo entries. create copies the task for a new completion, invoke
 * creates and runs that copy, and invokeSuspend does the work without suspending; failures,
 * checked ones included, propagate unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MfmSearchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final double latitude;
    public final double longitude;
    public final Object source;

    /**
     * Both constructors pass arity 2 to SuspendLambda, matching invoke's scope and completion
     * arguments. The order of the parameters differs between the two constructors, and that order
     * is what selects the kind.
     */
    public MfmSearchTask(double latitude, double longitude, Continuation completion, MapViewModel3 viewModel) {
        super(2, completion);
        this.kind = 1;
        this.latitude = latitude;
        this.longitude = longitude;
        this.source = viewModel;
    }

    public MfmSearchTask(LocationLookup lookup, double latitude, double longitude, Continuation completion) {
        super(2, completion);
        this.kind = 0;
        this.source = lookup;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return new MfmSearchTask((LocationLookup) source, latitude, this.longitude, completion);
            default:
                {
                    double longitude = this.longitude;
                    MapViewModel3 viewModel = (MapViewModel3) source;
                    return new MfmSearchTask(latitude, longitude, completion, viewModel);
                }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                // Both branches do the same thing: a new copy is made and run at once with Unit as
                // the resumed value, and its result goes straight back to the caller.
                return ((MfmSearchTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((MfmSearchTask) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int kind = this.kind;
            Object source = this.source;
            double longitude = this.longitude;
            double latitude = this.latitude;
            switch (kind) {
                case 0:
                    // throwOnFailure rethrows when the resumed value holds a failure. The Unit
                    // passed in by invoke goes through.
                    ResultKt.throwOnFailure(result);
                    return ((LocationLookup) source).lookup(latitude, longitude);
                default:
                    {
                        // Queries the map file index for files covering the position
                        ResultKt.throwOnFailure(result);
                        // The list starts empty and is returned empty when the response has no
                        // body.
                        ArrayList list = new ArrayList();
                        GeoCalculator calculator = GeoConstants.calculator;
                        String url = "https://maps.example/mfi/searchMFM?lat=" + GeoConstants.formatCoordinate(latitude) + "&lon=" + GeoConstants.formatCoordinate(longitude);
                        HttpClient httpClient = ((MapViewModel3) source).repository;
                        int i = 0;
                        String body = httpClient.fetch(url).body;
                        if (body != null) {
                            // A body that is not a JSON object, or that lacks a results array,
                            // throws JSONException out of the task. Only errors within a single
                            // item are caught below.
                            JSONArray jsonArray = new JSONObject(body).getJSONArray("results");
                            int length = jsonArray.length();
                            for (; i < length; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                jsonObject.getClass();
                                MfmFileInfo fileInfo;
                                // Each item needs name, url, size and the four bound values. When
                                // one of them is missing or cannot be converted, only that item is
                                // skipped and the rest are still read; for example, three results
                                // where the second lacks size give a list of two.
                                try {
                                    String name = jsonObject.getString("name");
                                    String fileUrl = jsonObject.getString("url");
                                    long size = jsonObject.getLong("size");
                                    double minLat = jsonObject.getDouble("minLat");
                                    double minLon = jsonObject.getDouble("minLon");
                                    double maxLat = jsonObject.getDouble("maxLat");
                                    double maxLon = jsonObject.getDouble("maxLon");
                                    fileInfo = new MfmFileInfo(Objects.requireNonNull(name),
                                            Objects.requireNonNull(fileUrl), size, minLat, minLon, maxLat, maxLon);
                                } catch (JSONException e) {
                                    int level = Constants.logLevel;
                                    fileInfo = null;
                                }
                                if (fileInfo != null) {
                                    list.add(fileInfo);
                                }
                            }
                        }
                        return list;
                    }
            }
        } catch (Throwable thrown) {
            // Every throwable leaves unwrapped through sneakyThrow. sneakyThrow always throws and
            // never actually returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast checks nothing and the original throwable is thrown
        // as it is.
        throw (T) thrown;
    }
}
