/*
 * Applies JSON replies from several server requests to the screen or object that asked for them,
 * and also handles a failed consent-information update. Each instance stores a kind code, a target
 * and a payload. onResult switches on the kind, casts target and payload to the types that branch
 * expects and reads the reply's "result" array. Kind 0 builds tile source entries for a selection
 * dialog, kind 1 fills a tile server lookup and reloads its layer, and kinds 2, 3 and any other
 * read a height from the first result. Parse errors become a toast, go to the lookup, or are
 * dropped, depending on the branch.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.TextRangeLayoutMeasureResult;
import androidx.compose.foundation.text.TextRangeLayoutMeasureScope;
import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy;
import androidx.compose.ui.text.AnnotatedString;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.germany.R;
import com.miberen.mapapp.GermanyMapsActivity;
import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.mapapp.model.WayPoint;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One class serves several unrelated callbacks. kind picks the branch in onResult (0 to 3,
 * anything else the waypoint branch); the consent callback ignores it. The types of target and
 * payload depend on the callback in use.
 */
public final class JsonResponseHandler implements JsonResultListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    // selects which of the shared callbacks this instance serves
    public final int kind;
    /**
     * Per kind: 0 a SuggestionsFragment with a Context, 1 a TileServerLookup with a
     * TiledMapLayerListener, 2 a MapMenuFragment with a Context, 3 a SearchResultSheet with a
     * Context, any other a WayPoint with its WaypointDetailsActivity; the consent handler holds a
     * MapController and a DispatchLambda3.
     */
    public final Object target;
    public final Object payload;

    /**
     * Kind 5 marks the consent handler. The activity argument is not stored;
     * onConsentInfoUpdateFailure takes the activity from the lambda's first capture instead.
     */
    public JsonResponseHandler(MapController mapController, GermanyMapsActivity activity, DispatchLambda3 dispatchLambda3) {
        this.kind = 5;
        this.target = mapController;
        this.payload = dispatchLambda3;
    }

    /**
     * The casts in onResult throw ClassCastException when target or payload do not have the types
     * the kind's branch expects.
     */
    public JsonResponseHandler(int callbackKind, Object callbackTarget, Object callbackPayload) {
        this.kind = callbackKind;
        this.target = callbackTarget;
        this.payload = callbackPayload;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public final void onConsentInfoUpdateFailure(FormError formError) {
        MapController mapController = (MapController) this.target;
        DispatchLambda3 dispatchLambda3 = (DispatchLambda3) this.payload;
        String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(formError.getErrorCode()), formError.getMessage()}, 2));
        // The request is marked done even on failure, and before onConsentResolved runs, so code
        // reached from that call already sees the flag set.
        mapController.consentRequestDone = true;
        GermanyMapsActivity activity = (GermanyMapsActivity) dispatchLambda3.firstCapture;
        MapController mapCtrl = (MapController) dispatchLambda3.secondCapture;
        int i = Constants.logLevel;
        activity.onConsentResolved(mapCtrl);
    }

    @Override // unnamed.JsonResultListener
    public final void onResult(JSONObject jsonObject) {
        int i = this.kind;
        Object callbackTarget = this.target;
        Object callbackPayload = this.payload;
        switch (i) {
            case 0:
                SuggestionsFragment owner = (SuggestionsFragment) callbackTarget;
                Context appContext = (Context) callbackPayload;
                // A child fragment tagged "pgrFrag" is removed before parsing, so it goes away on
                // success and on error alike.
                FragmentManager fragmentManager = owner.getChildFragmentManager();
                Fragment fragmentByTag = fragmentManager.findFragmentByTag("pgrFrag");
                if (fragmentByTag != null) {
                    PathBuilderHelpers.removeFragment(fragmentManager, fragmentByTag);
                }
                ArrayList<SelectionItem> arrayList = new ArrayList<>();
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // size is the last index, and the loop stops after reading it: three entries
                    // give size 2 and reads at 0, 1 and 2, while an empty array gives -1 and opens
                    // the dialog with an empty list.
                    int size = jsonArray.length() - 1;
                    if (size >= 0) {
                        int idx = 0;
                        while (true) {
                            int index = idx;
                            idx++;
                            JSONObject arrObj = jsonArray.getJSONObject(index);
                            SelectionItem tsInfo = new SelectionItem();
                            // getString throws JSONException on a missing key, and any throw in
                            // this loop drops the whole list: no dialog opens and a toast shows
                            // the message instead.
                            tsInfo.setName(arrObj.getString("name"));
                            tsInfo.setBaseUrl(arrObj.getString("baseUrl"));
                            tsInfo.setUrlSuffix(AddressUtils.optString("urlSuffix", arrObj));
                            tsInfo.setLocalCacheName(AddressUtils.optStringOrNull("localCacheName", arrObj));
                            // The value is not kept, yet a missing or non-boolean cachingAllowed
                            // still throws and ends the parse.
                            arrObj.getBoolean("cachingAllowed");
                            // minz is optional and defaults to 0; the max zoom comes from
                            // KmlWriter.getIntOf with the keys maxz and maxZoomLevel.
                            tsInfo.setZoomMin(arrObj.has("minz") ? arrObj.getInt("minz") : 0);
                            tsInfo.setZoomMax(KmlWriter.getIntOf(arrObj, "maxz", "maxZoomLevel"));
                            tsInfo.setImgExtension(arrObj.getString("imgExt"));
                            // The terms-of-use link is kept as the tile source name: a non-blank one means the
                            // provider's terms must be accepted.
                            tsInfo.setTileSourceName(AddressUtils.optStringOrNull("termsOfUseHref", arrObj));
                            String opt = arrObj.getString("urlScheme");
                            if (opt != null) {
                                // Locale.ROOT keeps case folding independent of the device
                                // language; " Bing " becomes "bing" and index 2, and an unknown
                                // scheme gives 0.
                                String strValue = StringsKt.trim((CharSequence) opt).toString().toLowerCase(Locale.ROOT);
                                switch (strValue) {
                                    case "google":
                                        tsInfo.setTilingSchemeIndex(1);
                                        break;
                                    case "bing":
                                        tsInfo.setTilingSchemeIndex(2);
                                        break;
                                    case "zyx":
                                        tsInfo.setTilingSchemeIndex(3);
                                        break;
                                    default:
                                        tsInfo.setTilingSchemeIndex(0);
                                        break;
                                }
                            }
                            arrayList.add(tsInfo);
                            if (index == size) {
                                break;
                            }
                        }
                    }
                    // Reached only when every entry parsed.
                    owner.openSelectionDialog(arrayList);
                } catch (JSONException je) {
                    int i3 = Constants.logLevel;
                    Toast.makeText(appContext, je.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                TileServerLookup lookup = (TileServerLookup) callbackTarget;
                TiledMapLayerListener tml = (TiledMapLayerListener) callbackPayload;
                AtlasTiledMapLayer tmlLayer = lookup.layer;
                try {
                    JSONArray array = jsonObject.getJSONArray("result");
                    // An empty result does nothing: the layer is not reloaded, loading keeps its
                    // value and the listener is not called.
                    if (array.length() > 0) {
                        int idx2 = array.length() - 1;
                        if (idx2 >= 0) {
                            int idx3 = 0;
                            while (true) {
                                int index2 = idx3;
                                idx3++;
                                JSONObject arrObj2 = array.getJSONObject(index2);
                                String tsURL = arrObj2.getString("tsUrl");
                                String tsSuffix = arrObj2.has("suffix") ? arrObj2.getString("suffix") : null;
                                // Only the first entry sets the base URL and suffix, on the lookup
                                // and on the layer; every entry, the first included, adds one
                                // CodeLookup to tileServers.
                                if (index2 == 0) {
                                    lookup.baseUrl = tsURL;
                                    tmlLayer.setBaseURL(tsURL);
                                    lookup.urlSuffix = tsSuffix;
                                }
                                ArrayList tileServers = lookup.tileServers;
                                Object obj3 = CodeLookup.DEFAULT;
                                tileServers.add(new CodeLookup(13));
                                if (index2 == idx2) {
                                    break;
                                }
                            }
                        }
                        // Reload follows the base URL change; loading is cleared before the
                        // listener is told, with null as the second argument.
                        tmlLayer.reload();
                        lookup.loading = false;
                        tml.onLayerChanged(tmlLayer, null);
                    }
                } catch (JSONException je2) {
                    // On a parse error the lookup reports through notifyError with the listener,
                    // and the reload and loading steps above are skipped.
                    lookup.notifyError(tml, ServiceLocator.errorMessage("", je2));
                }
                return;
            case 2:
                MapMenuFragment menuFragment = (MapMenuFragment) callbackTarget;
                Context appContext2 = (Context) callbackPayload;
                // getString and the view are used only while isAdded() is true; a reply arriving
                // otherwise is ignored.
                if (menuFragment.isAdded()) {
                    try {
                        JSONArray jsonArray2 = jsonObject.getJSONArray("result");
                        // Only the first result is read; an empty array throws JSONException,
                        // which is caught below and dropped, and a reply without height changes
                        // nothing.
                        JSONObject opt2 = jsonArray2.getJSONObject(0);
                        if (opt2 != null && opt2.has("height")) {
                            double h = opt2.getDouble("height");
                            WayPoint wayPoint = menuFragment.wayPoint;
                            if (wayPoint != null) {
                                // setAltitude takes a float, so the height is narrowed here, while
                                // the text below formats the double.
                                wayPoint.setAltitude((float) h);
                            }
                            TextView textView = menuFragment.tvElevation;
                            if (textView != null) {
                                String label = menuFragment.getString(R.string.elevation);
                                DecimalFormat decimalFormat = DistanceFormatter.decimalFormat;
                                textView.setText(label + ": " + DistanceFormatter.formatElevation(h, null).format(appContext2, FormatStyle2.NORMAL));
                                TextView textView2 = menuFragment.tvElevation;
                                if (textView2 != null) {
                                    // This branch also makes the elevation view visible; branch 3
                                    // only sets its text.
                                    textView2.setVisibility(View.VISIBLE);
                                } else {
                                    // A null view means the Kotlin lateinit field was never set:
                                    // the call throws UninitializedPropertyAccessException naming
                                    // tvElevation, which the JSONException catch does not take, so
                                    // it leaves onResult and throw null is not reached.
                                    Intrinsics.throwUninitializedPropertyAccessException("tvElevation");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvElevation");
                                throw null;
                            }
                        }
                    } catch (JSONException e1) {
                        // Parse errors are dropped and the view keeps its old text.
                        int i6 = Constants.logLevel;
                    }
                    return;
                }
                return;
            case 3:
                SearchResultSheet resultSheet = (SearchResultSheet) callbackTarget;
                Context appContext3 = (Context) callbackPayload;
                if (resultSheet.isAdded()) {
                    try {
                        JSONArray jsonArray3 = jsonObject.getJSONArray("result");
                        JSONObject opt3 = jsonArray3.getJSONObject(0);
                        // Unlike branch 2, the height is only shown, not stored anywhere.
                        if (opt3 != null && opt3.has("height")) {
                            double h2 = opt3.getDouble("height");
                            TextView textView3 = resultSheet.tvElevation;
                            if (textView3 != null) {
                                String label2 = resultSheet.getString(R.string.elevation);
                                DecimalFormat decimalFormat2 = DistanceFormatter.decimalFormat;
                                textView3.setText(label2 + ": " + DistanceFormatter.formatElevation(h2, null).format(appContext3, FormatStyle2.NORMAL));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvElevation");
                                throw null;
                            }
                        }
                    } catch (JSONException e2) {
                        int i8 = Constants.logLevel;
                    }
                    return;
                }
                return;
            default:
                // The casts run before the try, so a wrong target or payload type is not caught
                // below.
                WayPoint wayPoint2 = (WayPoint) callbackTarget;
                WaypointDetailsActivity detailsActivity = (WaypointDetailsActivity) callbackPayload;
                int i9 = WaypointDetailsActivity.noneCode;
                try {
                    JSONArray jsonArray4 = jsonObject.getJSONArray("result");
                    JSONObject opt4 = jsonArray4.getJSONObject(0);
                    if (opt4 != null && opt4.has("height")) {
                        double h3 = opt4.getDouble("height");
                        wayPoint2.setAltitude((float) h3);
                        // The stored row gets the double height and hasAlt 1, matched by the
                        // waypoint id through the activity's wpMan.
                        ContentValues cv = new ContentValues();
                        cv.put("alt", Double.valueOf(h3));
                        cv.put("hasAlt", Integer.valueOf(1));
                        WayPointManager wayPointManager = detailsActivity.wpMan;
                        // Unlike branches 2 and 3, the catch below takes any Exception, so an
                        // unset wpMan, tvAlt or viewFlipper also ends the branch quietly.
                        if (wayPointManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("wpMan");
                            throw null;
                        }
                        wayPointManager.updateById(wayPoint2.id, cv);
                        TextView textView4 = detailsActivity.tvAlt;
                        if (textView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvAlt");
                            throw null;
                        }
                        DecimalFormat decimalFormat3 = DistanceFormatter.decimalFormat;
                        // The text is built from wayPoint2.altitude(), read after setAltitude
                        // above, rather than from h3.
                        textView4.setText(DistanceFormatter.formatElevation(wayPoint2.altitude(), null).format(detailsActivity, FormatStyle2.NORMAL));
                        ViewAnimator viewAnimator = detailsActivity.viewFlipper;
                        if (viewAnimator == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewFlipper");
                            throw null;
                        }
                        // If another child is on screen the flipper returns to child 0; only when
                        // child 0 is already shown does a success toast appear.
                        if (viewAnimator.getDisplayedChild() != 0) {
                            ViewAnimator viewAnimator2 = detailsActivity.viewFlipper;
                            if (viewAnimator2 != null) {
                                viewAnimator2.setDisplayedChild(0);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewFlipper");
                                throw null;
                            }
                        } else {
                            Toast.makeText(detailsActivity, R.string.op_finished_successfully, Toast.LENGTH_SHORT).show();
                        }
                        // Set only after a height was stored; a reply without height or any error
                        // leaves it unchanged.
                        detailsActivity.fetchingAltitude = true;
                    }
                } catch (Exception e3) {
                    int i10 = Constants.logLevel;
                }
                return;
        }
    }
}
