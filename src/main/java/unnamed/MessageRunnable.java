package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Runnable posted to the main thread; mode picks what it does with target and arg. Mode 24 shows
 * arg (a text) as a long toast in the target context.
 */
public final class MessageRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object arg;

    public MessageRunnable(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    public MessageRunnable(Object target, int mode) {
        this(mode, target, null);
    }

    @Override
    public void run() {
        switch (mode) {
            case 24:
                Toast.makeText((Context) target, (String) arg, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
