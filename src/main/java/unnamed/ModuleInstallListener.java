package unnamed;

import android.app.Activity;

import com.google.android.play.core.splitcompat.SplitCompat;

/**
 * Waits for one on-demand module: once it is installed its code and resources are made available
 * to the activity, and the listener unregisters itself from the holder.
 */
public final class ModuleInstallListener implements CompletionCallback {
    public final String moduleName;
    public final Activity activity;
    public final int requestCode;
    public final SplitInstallHolder holder;

    public ModuleInstallListener(String moduleName, Activity activity, int requestCode, SplitInstallHolder holder) {
        this.moduleName = moduleName;
        this.activity = activity;
        this.requestCode = requestCode;
        this.holder = holder;
    }

    @Override
    public void invoke(String name) {
        if (!moduleName.equals(name)) {
            return;
        }
        SplitCompat.install(activity);
        if (holder.installListener == this) {
            holder.installListener = null;
        }
    }
}
