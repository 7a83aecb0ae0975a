package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class PageJumpEditorListener implements TextView.OnEditorActionListener {
    public final AddOnlineTileLayerUrlFragment host;

    public PageJumpEditorListener(AddOnlineTileLayerUrlFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Other actions return false so default handling still
        // runs.
        if (i != EditorInfo.IME_ACTION_GO) {
            return false;
        }
        Fragment parentFragment = this.host.getParentFragment();
        // Assumes the host sits inside a WizardFragment; any other parent fails the cast.
        WizardFragment wzFrag = (WizardFragment) parentFragment;
        // Go does what the Next (or Parse) button does: the page applies its input, and the
        // wizard moves on only when that succeeds.
        wzFrag.applyCurrentPage();
        return true;
    }
}
