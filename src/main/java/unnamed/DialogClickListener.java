/*
 * Handles the two buttons of a battery optimisation dialog. Kind 0 passes the activity to
 * LocationUtils.requestIgnoreBatteryOptimization. Any other kind reports result code 23170 with
 * null data through onActivityResult2, but only when the activity implements
 * ActivityResultListener. Both paths then dismiss the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int kind;
    public final FragmentActivity activity;

    public final BatteryOptimizationDialog dialog;

    public DialogClickListener(FragmentActivity fragmentActivity, BatteryOptimizationDialog batteryOptimizationDialog, int callbackKind) {
        this.kind = callbackKind;
        this.activity = fragmentActivity;
        this.dialog = batteryOptimizationDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FragmentActivity activity = this.activity;
        BatteryOptimizationDialog batteryOptimizationDialog = this.dialog;
        switch (this.kind) {
            case 0:
                LocationUtils.requestIgnoreBatteryOptimization(activity);
                batteryOptimizationDialog.dismiss();
                return;
            default:
                // A host activity without the listener gets no callback, but the dialog is still
                // dismissed.
                if (activity instanceof ActivityResultListener) {
                    ((ActivityResultListener) activity).onActivityResult2(23170, null);
                }
                batteryOptimizationDialog.dismiss();
                return;
        }
    }
}
