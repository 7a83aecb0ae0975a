/*
 * Runs one of several environment diagnostics, chosen by checkType, and offers a matching settings
 * screen to resolve a failure. internalRunCheck returns Ok or Error and, for most kinds, sets the
 * details message shown with the result. startResolveAction opens the screen for the same kind.
 * Most checks catch their own exceptions and report Error instead of propagating them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.PowerManager;

import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.CacheRootSelectionActivity;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;

import org.json.JSONObject;
import java.util.Date;

public final class DiagnosticCheck extends ValidationCheck {
    /**
     * Selects the check in both methods: 0 fetched config, 1 battery optimisation, 2 cache folder,
     * 3 city database, 4 network, 5 map layer store, and any other value the clock comparison.
     */
    public final int checkType;

    public DiagnosticCheck(Context context, CheckLabel detailsMsg, int type) {
        super(context, detailsMsg);
        this.checkType = type;
    }

    @Override
    public final CheckResult internalRunCheck(FragmentActivity activity, File cacheRoot) {
        boolean result;
        switch (this.checkType) {
            case 0:
                boolean result2 = false;
                // A null fetch result is an immediate Error; a JSON parse failure or any other
                // exception leaves result2 false, which is also Error.
                try {
                    Analytics analytics = Analytics.INSTANCE;
                    Context applicationContext = activity.getApplicationContext();
                    String fetch = Analytics.fetch(activity, analytics.configFor(applicationContext, "osm"));
                    if (fetch == null) {
                        return CheckResult.Error;
                    }
                    JSONObject jsO = new JSONObject(fetch);
                    result2 = Analytics.isValid(jsO);
                } catch (Exception e) {
                    int tag = Constants.tag;
                }
                return result2 ? CheckResult.Ok : CheckResult.Error;
            case 1:
                PowerManager powerManager = (PowerManager) activity.getSystemService("power");
                // Ok only when the app is already exempt from battery optimisation.
                return powerManager.isIgnoringBatteryOptimizations(activity.getPackageName()) ? CheckResult.Ok : CheckResult.Error;
            case 2:
                Context ctx = activity.getApplicationContext();
                // Three outcomes: missing folder, folder not writable, or writable. Each sets its
                // own details message, and only the last is Ok.
                if (!cacheRoot.exists()) {
                    setDetailsMsg(new CheckLabel(ctx.getString(R.string.folder_0_not_existing, cacheRoot.getAbsolutePath()), "Not existing: " + cacheRoot.getAbsolutePath()));
                    result = false;
                } else if (cacheRoot.canWrite()) {
                    boolean writable = true;
                    // canWrite alone is not relied on: a temporary file is actually created and
                    // deleted, and an IOException marks the folder as unwritable.
                    try {
                        File createTempFile = File.createTempFile(".writetest", null, cacheRoot);
                        if (createTempFile.exists()) {
                            createTempFile.delete();
                        }
                    } catch (IOException e2) {
                        int tag2 = Constants.tag;
                        writable = false;
                    }
                    if (!writable) {
                        setDetailsMsg(new CheckLabel(ctx.getString(R.string.selected_folder_not_writable), "Not writable: " + cacheRoot.getAbsolutePath()));
                        result = false;
                    } else {
                        setDetailsMsg(new CheckLabel(cacheRoot.getAbsolutePath()));
                        result = true;
                    }
                } else {
                    setDetailsMsg(new CheckLabel(ctx.getString(R.string.selected_folder_not_writable), "Not writable: " + cacheRoot.getAbsolutePath()));
                    result = false;
                }
                return result ? CheckResult.Ok : CheckResult.Error;
            case 3:
                Context ctx2 = activity.getApplicationContext();
                SingletonHolder<CityDatabase, Context> holder = CityDatabase.instanceHolder;
                Context applicationContext2 = activity.getApplicationContext();
                CityDatabase instance = holder.getInstance(applicationContext2);
                // Stays -1 when the count query throws, so a failed query is treated like an empty
                // table.
                long rows = -1;
                try {
                    rows = instance.database.compileStatement("SELECT COUNT(*) FROM cities").simpleQueryForLong();
                } catch (Exception e3) {
                    int tag3 = Constants.tag;
                }

                // The message is set before the outcome is decided, so it shows the count even on
                // Error; after a failed query the plural is looked up with -1.
                setDetailsMsg(new CheckLabel(ctx2.getResources().getQuantityString(R.plurals.entries, (int) rows, Long.valueOf(rows))));
                boolean result3 = false;
                if (rows > 0) {
                    result3 = true;
                } else {
                    // With no rows the check is Error either way; opening the bundled cities.db
                    // asset only decides whether the message is replaced by a missing-asset note.
                    try {
                        ctx2.getAssets().open("cities.db").close();
                    } catch (Exception e4) {
                        setDetailsMsg(new CheckLabel("Asset cities.db does not exist!"));
                    }
                }
                return result3 ? CheckResult.Ok : CheckResult.Error;
            case 4:
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService("connectivity");
                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                // Any one of Wi-Fi, cellular, Ethernet, VPN or LoWPAN transport on the active
                // network counts as connected; with no active network the capabilities are null
                // and the result is Error.
                if (caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || caps.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))) {
                    result = true;
                } else {
                    result = false;
                }
                if (result) {
                    String message = activity.getString(R.string.successful);
                    setDetailsMsg(new CheckLabel(message, "Success"));
                } else {
                    setDetailsMsg(new CheckLabel(activity.getString(R.string.no_network_connection)));
                }
                return result ? CheckResult.Ok : CheckResult.Error;
            case 5:
                try {
                    // Success means only that the map layer store could be obtained without
                    // throwing; the store itself is discarded.
                    Context ctx3 = activity.getBaseContext();
                    ServiceLocator.getAppSpecifics(ctx3).getMapLayerStore(ctx3);
                    return CheckResult.Ok;
                } catch (Exception e5) {
                    int tag4 = Constants.tag;
                    // The message falls back from the localized message to the plain message, then
                    // to a generic error string.
                    String errMsg = e5.getLocalizedMessage();
                    if (errMsg == null) {
                        errMsg = e5.getMessage();
                        if (errMsg == null) {
                            errMsg = activity.getString(R.string.error_occurred);
                        }
                    }
                    setDetailsMsg(new CheckLabel(errMsg));
                    return CheckResult.Error;
                }
            default:
                boolean result4 = false;
                try {
                    // The first value from values() is taken as a reference time in milliseconds.
                    // The check is Ok whenever that value is obtained; the difference is only
                    // displayed, never compared.
                    AngleNormalizer ntp = new AngleNormalizer(18);
                    long ntpMS = ntp.values()[0];
                    long currTimeMS = System.currentTimeMillis();
                    DateFormat dateFormat = DateFormats.dateTimeFormat;
                    // Example: a local time of 1000 ms and a reference of 950 ms show the
                    // formatted local time followed by (Δ 50ms).
                    setDetailsMsg(new CheckLabel(DateFormats.dateTimeFormat.format(new Date(currTimeMS)) + " (Δ " + (currTimeMS - ntpMS) + "ms)"));
                    result4 = true;
                } catch (IOException e6) {
                    int tag5 = Constants.tag;
                }
                return result4 ? CheckResult.Ok : CheckResult.Error;
        }
    }

    /**
     * Kinds 3 and 5 have no resolve action. Kind 6 opens date settings, and kinds 0 and 4 both
     * open wireless settings.
     */
    @Override
    public void startResolveAction(FragmentActivity activity, File cacheRoot) {
        switch (this.checkType) {
            case 0:
                activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return;
            case 1:
                LocationUtils.requestIgnoreBatteryOptimization(activity);
                return;
            case 2:
                activity.startActivity(new Intent(activity, CacheRootSelectionActivity.class));
                return;
            case 4:
                activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return;
            case 6:
                activity.startActivity(new Intent("android.settings.DATE_SETTINGS"));
                return;
            default:
                return;
        }
    }

    /**
     * Same as the other constructor, but also passes a label to the base check.
     */
    public DiagnosticCheck(Context context, CheckLabel detailsMsg, String label, int type) {
        super(context, detailsMsg, label);
        this.checkType = type;
    }
}
