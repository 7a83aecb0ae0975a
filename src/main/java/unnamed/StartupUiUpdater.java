/*
 * Function1 callbacks that push startup progress into a start activity's views and react to
 * startup steps, with the kind fixed at construction choosing the branch. Kind 0 sets the progress
 * bar and kind 1 sets the status text. Any other kind reads a StartupStep. The first step
 * continues to the consent check, and the second shows a storage space warning. The third shows a
 * dialog when a second external files directory exists. The view fields must be assigned before
 * kinds 0 or 1 run.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miberen.germany.R;
import com.miberen.mapapp.MapAppStartActivity2;

import java.io.File;
import kotlin.jvm.functions.Function1;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.Unit;

public final class StartupUiUpdater implements Function1 {
    public final int kind;
    public final MapAppStartActivity2 activity;

    public StartupUiUpdater(MapAppStartActivity2 mapAppStartActivity2, int i) {
        this.kind = i;
        this.activity = mapAppStartActivity2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MapAppStartActivity2 mapAppStartActivity2 = this.activity;
        switch (i) {
            case 0:
                Integer num = (Integer) obj;
                ProgressBar progressBar = mapAppStartActivity2.progressBar;
                // An unset progress bar throws Kotlin's uninitialized-property exception naming
                // "prgBar", so the throw null after it is never reached.
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prgBar");
                    throw null;
                }
                num.intValue();
                progressBar.setProgress(num.intValue());
                return unit;
            case 1:
                String status = (String) obj;
                TextView textView = mapAppStartActivity2.tvProgress;
                // The status view follows the same rule and throws with "prgStatusTV" when unset.
                if (textView != null) {
                    textView.setText(status);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prgStatusTV");
                throw null;
            default:
                StartupStep startupStep = (StartupStep) obj;
                int i2 = MapAppStartActivity2.noneCode;
                startupStep.getClass();
                // Branches on the declaration order of StartupStep: 0 starts the consent check, 1
                // shows the space warning and 2 may show the card dialog. Later ordinals do
                // nothing.
                int ordinal = startupStep.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            File file = null;
                            File[] externalFilesDirs = mapAppStartActivity2.getExternalFilesDirs(null);
                            // Index 1 is the second external files directory. A device with only
                            // one directory, or a null entry there, skips the dialog.
                            if (externalFilesDirs != null && externalFilesDirs.length > 1) {
                                file = externalFilesDirs[1];
                            }
                            if (file != null) {
                                Fragment v1SdCardWarningDialogFragment = new V1SdCardWarningDialogFragment();
                                // The dialog receives action 3, with continue-anyway and set as
                                // its button labels.
                                Bundle bundleWith = BundleKt.bundleOf(new Pair<>("action", 3));
                                bundleWith.putString("bt.neg.txt", mapAppStartActivity2.getString(R.string.continue_anyway));
                                bundleWith.putString("bt.pos.txt", mapAppStartActivity2.getString(R.string.set));
                                v1SdCardWarningDialogFragment.setArguments(bundleWith);
                                // commitAllowingStateLoss commits even after state is saved, so
                                // the dialog can be lost if the activity is recreated.
                                mapAppStartActivity2.getSupportFragmentManager().beginTransaction().add(v1SdCardWarningDialogFragment, "dialog").commitAllowingStateLoss();
                            }
                        }
                    } else {
                        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", mapAppStartActivity2.getString(R.string.dlg_wrn_sdcard_space_title));
                        bundle.putString("msg", mapAppStartActivity2.getString(R.string.dlg_wrn_sdcard_space_msg));
                        bundle.putString("bt.pos.txt", mapAppStartActivity2.getString(R.string.exit));
                        bundle.putString("bt.neg.txt", mapAppStartActivity2.getString(R.string.continue_anyway));
                        // Action 1 tags this warning. Its positive button reads exit and its
                        // negative button reads continue anyway.
                        bundle.putInt("action", 1);
                        alertDialogFragment.setArguments(bundle);
                        DialogUtils.show(mapAppStartActivity2.getSupportFragmentManager(), alertDialogFragment, true, "dialog");
                    }
                } else {
                    mapAppStartActivity2.checkConsentAndStart();
                }
                return unit;
        }
    }
}
