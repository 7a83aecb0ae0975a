/*
 * Applies search bar semantics to a SemanticsPropertyReceiver from a captured label, hint and
 * enabled flag. kind selects which of two SearchBarDefaults functions gets them.
 */
package unnamed;

import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SearchBarSemantics implements UnaryFunction {
    public final int kind;
    public final String label;
    public final boolean enabled;
    public final String hint;

    public SearchBarSemantics(String label, int kind, String hint, boolean enabled) {
        this.kind = kind;
        this.label = label;
        this.enabled = enabled;
        this.hint = hint;
    }

    @Override
    public final Object invoke(Object semanticsPropertyReceiver) {
        // Kind 0 goes to c; every other value, not just 1, falls through to g.
        switch (kind) {
            case 0:
                return SearchBarDefaults.c(this.label, this.enabled, this.hint, (SemanticsPropertyReceiver) semanticsPropertyReceiver);
            default:
                return SearchBarDefaults.g(this.label, this.enabled, this.hint, (SemanticsPropertyReceiver) semanticsPropertyReceiver);
        }
    }
}
