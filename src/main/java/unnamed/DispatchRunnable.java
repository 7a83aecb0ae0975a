/*
 * Defers one call that carries a stored boolean to a target object until the runnable is run.
 */
package unnamed;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.firebase.installations.FirebaseInstallations;

/**
 * Runnable that passes a flag to one of several callbacks on the target, chosen by its kind.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DispatchRunnable(int kind, boolean flag, Object target) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Kind 0 calls FirebaseInstallations.c and kind 1 calls d on the target; any other kind
        // casts the target to View for ViewUtils.a. A target of the wrong type throws
        // ClassCastException only when run.
        switch (this.kind) {
            case 0:
                FirebaseInstallations.c((FirebaseInstallations) this.target, this.flag);
                return;
            case 1:
                FirebaseInstallations.d((FirebaseInstallations) this.target, this.flag);
                return;
            default:
                ViewUtils.a((View) this.target, this.flag);
                return;
        }
    }
}
