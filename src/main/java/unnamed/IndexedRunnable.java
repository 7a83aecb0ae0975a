package unnamed;

import android.view.View;

/**
 * UI work posted for an activity; kind 20 makes the given view (the north-up button) visible
 * again.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final View view;

    public IndexedRunnable(int kind, Object owner, View view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.kind == 20) {
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
