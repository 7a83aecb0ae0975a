package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast with the given text resource when run (posted to the main thread).
 */
public final class ToastRunnable implements Runnable {
    public final Context context;
    public final int resId;
    public final int duration;
    public final int kind;

    public ToastRunnable(Context context, int resId, int duration, int kind) {
        this.context = context;
        this.resId = resId;
        this.duration = duration;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(context, resId, duration).show();
    }
}
