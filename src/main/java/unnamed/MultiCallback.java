/*
 * Implements four callback interfaces on one class around a single target object, and each entry
 * point casts target to the type it needs. execute serves SynchronizationGuard critical sections
 * and branches on kind. onActivityResult, onFinish and onPreferenceClick ignore kind and expect
 * target to be a WaypointDetailsActivity, a Bitmap or a BackupPreferencesFragment. An instance
 * therefore has to be built with the target type that matches the interface it will be called
 * through.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.print.PrintHelper;

import com.miberen.germany.R;
import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.mapapp.prefs.V11OptionsActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineDispatcher;

public final class MultiCallback implements PrintHelper.OnPrintFinishCallback, SynchronizationGuard.CriticalSection, Preference.OnPreferenceClickListener, ActivityResultCallback {
    public final int kind;
    public final Object target;

    public MultiCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public Object execute() {
        int kind = this.kind;
        Object obj = this.target;
        // Kind 1 cleans up the EventStore and kind 2 loads metrics from the
        // ClientHealthMetricsStore. Kind 3 and every other value return null without touching
        // target.
        switch (kind) {
            case 1:
                return ((EventStore) obj).cleanUp();
            case 2:
                return ((ClientHealthMetricsStore) obj).loadClientMetrics();
            case 3:
                return null;
            default:
                return null;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        WaypointDetailsActivity waypointDetailsActivity = (WaypointDetailsActivity) this.target;
        Uri uri = (Uri) obj;
        int marker = WaypointDetailsActivity.classMarker;
        // A null Uri result does nothing at all.
        if (uri != null) {
            Fragment progressFragment = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("bg_scrim", Color.parseColor(""));
            progressFragment.setArguments(bundle);
            FragmentManager supportFragmentManager = waypointDetailsActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // Custom animations apply only to operations added after this call, so it has to come
            // before the remove and add below.
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // replace the current content fragment with the progress fragment
            Fragment fragment = WaypointDetailsActivity.findContentFragment(supportFragmentManager);
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
            // The progress fragment goes into frag_container under the tag frag_progress. commit
            // schedules the transaction rather than running it at once.
            fragmentTransaction.add(R.id.frag_container, progressFragment, "frag_progress").commit();
            int logLevel = Constants.logLevel;
            uri.toString();
            PrintProgressCallback progressCallback = new PrintProgressCallback(waypointDetailsActivity);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // The work runs in a coroutine started on the main dispatcher in a fresh scope, with
            // the activity, the progress callback and the picked Uri passed to BackgroundTask.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundTask(waypointDetailsActivity, progressCallback, uri, null));
        }
    }

    /**
     * Runs when printing finishes and recycles the bitmap, so the bitmap must not be drawn or
     * printed after this.
     */
    @Override
    public void onFinish() {
        ((Bitmap) this.target).recycle();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        BackupPreferencesFragment backupPreferencesFragment = (BackupPreferencesFragment) this.target;
        FragmentActivity activity = backupPreferencesFragment.getActivity();
        // The cast throws ClassCastException unless the host activity is a V11OptionsActivity. A
        // detached fragment yields null, which passes the cast but fails at
        // getSupportFragmentManager.
        FragmentActivity fragmentActivity = (V11OptionsActivity) activity;
        CacheRootDialog dialog = new CacheRootDialog();
        Bundle bundle = new Bundle();
        // The dialog is shown with three boolean arguments under the keys cancel,
        // show_no_automatic and allow_select_current.
        bundle.putBoolean("cancel", true);
        bundle.putBoolean("show_no_automatic", true);
        bundle.putBoolean("allow_select_current", false);
        dialog.setArguments(bundle);
        dialog.show(fragmentActivity.getSupportFragmentManager(), "dialog");
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
