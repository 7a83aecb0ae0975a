/*
 * Shows a short toast naming the searched text when a WebView find-in-page search finishes with no
 * matches.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.Toast;

import com.miberen.germany.R;
import com.miberen.mapapp.HelpActivity;

public final class HelpFindListener implements WebView.FindListener {
    public final HelpActivity activity;

    public HelpFindListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // WebView reports results while it is still counting, so the toast waits for the final
        // count.
        if (numberOfMatches == 0 && isDoneCounting) {
            HelpActivity helpActivity = this.activity;
            Toast.makeText(helpActivity, helpActivity.getString(R.string.nothing_found_for_0, helpActivity.searchText), Toast.LENGTH_SHORT).show();
        }
    }
}
