/*
 * Runs one operation of the map activity, chosen by the integer code it was built with. Operations
 * include opening list, settings, help and market screens, showing the tutorial, stopping
 * tracking, opening the shape list only for the pro version, offering a rating dialog, fading in
 * the north-up button and starting location updates. Both constructors store the same two values.
 * The pro check reads the static AdsState.purchased flag and sets it once a purchase is confirmed,
 * so later runs skip the query.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.preference.PreferenceManager;

import com.miberen.germany.R;
import com.miberen.mapapp.GermanyMapAppSpecifics;
import com.miberen.mapapp.HelpActivity;
import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.mapapp.TileMapActivity;
import com.miberen.mapapp.lists.RouteListActivity;
import com.miberen.mapapp.lists.TrackListActivity;
import com.miberen.mapapp.lists.WaypointListActivity;
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity;
import com.miberen.mapapp.messages.MessageListActivity;
import com.miberen.mapapp.prefs.V11OptionsActivity;
import com.miberen.mapapp.shapes.JPCShapeListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityNavigationTask implements Runnable {
    public final BaseMapActivity activity;
    /**
     * Selects the branch in run. Codes 0 to 19 each have a case, and any other code falls to the
     * default branch, which does the same as code 8.
     */
    public final int action;

    /**
     * Stores the action code as given.
     */
    public ActivityNavigationTask(final BaseMapActivity activity, final int i) {
    this.action = i;
    this.activity = activity;
    }

    @Override public final void run() {
    switch (action) {
    case 0: activity.refreshMapLayout();
    break;
    case 1: activity.startSelectionMode();
    break;
    case 2: ActivityLauncher.launch(activity, ManageLayersListFragmentActivity.class);
    break;
    case 3: ActivityLauncher.launch(activity, V11OptionsActivity.class);
    break;
    case 4: ActivityLauncher.launch(activity, HelpActivity.class);
    break;
    case 5: activity.showTutorial();
    break;
    case 6: activity.openTripMaster();
    break;
    // Stops tracking and finishes only when canProceedWithTask returns true; otherwise the task
    // does nothing.
    case 7: if (activity.canProceedWithTask()) activity.stopTrackingAndFinish();
    break;
    // The market page opens only if the created factory is a CacheRepository, so a null factory
    // does nothing. The cast to GermanyMapAppSpecifics throws ClassCastException if the app
    // specifics are another type.
    case 8: { final MapLayerDbHelper appSpecifics = ServiceLocator.getAppSpecifics(activity);
    final CacheRepository repository = appSpecifics.createLayerFactory(activity.getApplication());
    if (repository instanceof CacheRepository) repository.openMarketPage(activity, ((GermanyMapAppSpecifics) appSpecifics).marketUri); }
    break;
    case 9: ActivityLauncher.launch(activity, MessageListActivity.class);
    break;
    case 10: { final Application app = activity.getApplication();
    // A cached true flag skips the factory query. A positive answer from the factory is cached in
    // the flag, but a negative one is not, so each later run asks again.
    boolean purchased = AdsState.purchased;
    if (!purchased) {
    final Context appContext = app.getApplicationContext();
    final CacheRepository layerFactory = ServiceLocator.getAppSpecifics(appContext).createLayerFactory(app);
    purchased = layerFactory.isProPurchased(appContext);
    // Without the purchase, shows the pro-version dialog with "piap" set to true and breaks before
    // the shape list can launch.
    if (purchased) AdsState.purchased = true; } if (!purchased) { final ProVersionDialog dialog = new ProVersionDialog();
    final Bundle args = new Bundle();
    args.putBoolean("piap", true);
    dialog.setArguments(args);
    DialogUtils.showDialog(activity, dialog, "dialog"); break; } ActivityLauncher.launch(activity, JPCShapeListActivity.class); }
    break;
    case 11: ActivityLauncher.launch(activity, MapDataSetsListActivity.class);
    break;
    // Cases 12 to 14 pass the current ads decision to the list screen under the extra "show_ads".
    case 12: final Intent wplIntent = new Intent(activity, WaypointListActivity.class);
    wplIntent.putExtra("show_ads", activity.getAdsState().showAds());
    activity.startActivity(wplIntent);
    break;
    case 13: final Intent i1 = new Intent(activity, TrackListActivity.class);
    i1.putExtra("show_ads", activity.getAdsState().showAds());
    activity.startActivity(i1);
    break;
    case 14: final TileMapActivity.LayerAddedOrUpdatedInfo layerInfo = BaseMapActivity.lastLayerInfo;
    final Intent i2 = new Intent(activity, RouteListActivity.class);
    i2.putExtra("show_ads", activity.getAdsState().showAds());
    activity.startActivity(i2);
    break;
    case 15: LocationUtils.checkLocationPermissionAndStart(activity, activity.trackingBinder);
    break;
    case 16: activity.showTutorial();
    break;
    // Offers a rating only when the askForRating resource is true, the session count is strictly
    // above the configured start count and the activity is still alive. For example, with a start
    // count of 5, session 6 passes and session 5 does not.
    case 17: final int sessionCountCheck = activity.getAdsState().sessionCount;
    final Resources res17 = activity.getResources();
    final int rateOnStartupVal = res17.getInteger(R.integer.show_rating_dialog_start_count);
    final boolean isAskForRating = res17.getBoolean(R.bool.askForRating);
    if (isAskForRating && sessionCountCheck > rateOnStartupVal && (!activity.isFinishing() && !activity.isDestroyed())) {
    final Context ratingContext = activity.getApplicationContext();
    final SharedPreferences prefs18 = ratingContext.getSharedPreferences("rating",Context.MODE_PRIVATE);
    // Skipped if a rating dialog was already shown in this process, if either "rated" or
    // "app_rated" is set, or if the user chose "dont_ask".
    if (!RatingDialogFragment.dialogShown &&  !prefs18.getBoolean("rated", false)  &&    !PreferenceManager.getDefaultSharedPreferences(ratingContext).getBoolean("app_rated", false) && !prefs18.getBoolean("dont_ask", false)) {
    final boolean askLater = prefs18.getBoolean("ask_later", false);
    // Because && binds tighter than ||, a set "ask_later" needs both conditions: more than
    // 4,320,000 ms (72 minutes) since "ask_later_ts", and a session count that is a multiple of
    // 25. For example, with 2 hours elapsed, session 50 proceeds and session 51 does not.
    if (!askLater || System.currentTimeMillis() - prefs18.getLong("ask_later_ts", 0) > 4320000L && sessionCountCheck % 25 == 0) {

    final Object systemService1 = activity.getSystemService("connectivity");

    final ConnectivityManager conMgr = (ConnectivityManager) systemService1;
    final Network activeNetwork = conMgr.getActiveNetwork();
    // With no active network the capabilities are null, isNetworkCap stays false and no dialog is
    // shown.
    final NetworkCapabilities nw = conMgr.getNetworkCapabilities(activeNetwork);
    boolean isNetworkCap = false;
    if (nw != null) {
    // The nested checks set isNetworkCap when any one of the Wi-Fi, cellular, Ethernet, VPN or
    // LoWPAN transports is present.
    if (!nw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
    if (!nw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
    if (!nw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
    if (!nw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
    if (!nw.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {} else {
    isNetworkCap = true;
    }
    }
    else {
    isNetworkCap = true;
    }
    }
    else {
    isNetworkCap = true;
    }
    }
    else {
    isNetworkCap = true;
    }
    }
    else {
    isNetworkCap = true;
    }
    }
    if (isNetworkCap) DialogUtils.showDialog(activity, new RatingDialogFragment(), "dialog");
    } }  }
    break;
    case 18:
    final View northUpButton = activity.northUpButton;
    // A null button raises Kotlin's UninitializedPropertyAccessException, so the throw null after
    // it never runs.
    if (northUpButton == null) {
    Intrinsics.throwUninitializedPropertyAccessException("northUpButton");
    throw null;
    }
    // Animates only while the button is hidden, so repeated runs don't restart the fade.
    if (northUpButton.getVisibility() != View.VISIBLE) {
    northUpButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
    northUpButton.setVisibility(View.VISIBLE);
    }
    break;

    case 19:
    LocationUtils.startLocationIfReady(activity, activity.trackingBinder);
    break;
    default: { final MapLayerDbHelper appSpecifics = ServiceLocator.getAppSpecifics(activity);
    final CacheRepository repoA = appSpecifics.createLayerFactory(activity.getApplication());
    if (repoA instanceof CacheRepository) repoA.openMarketPage(activity, ((GermanyMapAppSpecifics) appSpecifics).marketUri); }
    }
    }

    /**
     * Behaves the same as the other constructor; the byte argument is not stored.
     */
    public ActivityNavigationTask(final BaseMapActivity activity, final int action, final byte b) {
    this.action = action;
    this.activity = activity;
    }

    }
