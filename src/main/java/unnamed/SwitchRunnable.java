/*
 * Single Runnable that picks its action by kind, passing argument each time. Kind 0 calls
 * MaterialButton.d, 1 calls ResourcesCompat.FontCallback.b, 2 calls SideSheetBehavior.b, and any
 * other kind calls updateZoomControls on a BaseMapActivity.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SwitchRunnable implements Runnable {
    /**
     * Parameters arrive as target, argument, kind. target must have the class that kind selects,
     * or run throws ClassCastException.
     */
    public SwitchRunnable(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.argument = i;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = this.argument;
        Object obj = this.target;
        switch (i) {
            case 0:
                MaterialButton.d((MaterialButton) obj, i2);
                return;
            case 1:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) obj, i2);
                return;
            case 2:
                SideSheetBehavior.b((SideSheetBehavior) obj, i2);
                return;
            default:
                ((BaseMapActivity) obj).updateZoomControls(i2);
                return;
        }
    }

    public final int kind;
    public final int argument;
    public final Object target;
}
