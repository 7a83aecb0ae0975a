package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Refreshes a list once it runs; kind selects the target: 3 the nav drawer's list, 9 a recycler
 * adapter.
 */
public final class InvalidateRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public InvalidateRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((NavDrawerFragment) target).getAdapter().notifyDataSetChanged();
                break;
            case 9:
                ((RecyclerView.Adapter<?>) target).notifyDataSetChanged();
                break;
        }
    }
}
