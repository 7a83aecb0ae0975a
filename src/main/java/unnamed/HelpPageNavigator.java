/*
 * A click listener that moves the HelpActivity's pageIndex back or forward by one. It writes the
 * activity field directly and notifies the PageListener only when the index actually changes.
 */
package unnamed;

import android.view.View;

import com.miberen.mapapp.HelpActivity;

public final class HelpPageNavigator implements View.OnClickListener {
    public final HelpActivity activity;

    public final PageListener pageListener;

    /**
     * 0 steps to the previous page, any other value to the next page.
     */
    public final int direction;

    public HelpPageNavigator(HelpActivity activity, PageListener pageListener, int direction) {
        this.direction = direction;
        this.activity = activity;
        this.pageListener = pageListener;
    }

    @Override
    public final void onClick(View v) {
        if (direction == 0) {
            final int lastPage = this.activity.pageIndex;
            // Stops at page 0: from 1 it goes to 0, and from 0 a click does nothing.
            if (lastPage >= 1) {
                final int nextPage = lastPage - 1;
                this.activity.pageIndex = nextPage;
                pageListener.onPageChanged(nextPage);
            }
        } else {
            final int lastPage = this.activity.pageIndex;
            // Advances only while pageIndex is at most 1, so from 1 it reaches 2 and from 2 a
            // click does nothing.
            if (lastPage <= 1) {
                final int nextPage = lastPage + 1;
                this.activity.pageIndex = nextPage;
                pageListener.onPageChanged(nextPage);
            }
        }
    }
}
