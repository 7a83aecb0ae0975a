/*
 * Focus listener that forwards each focus change, with the view and its new focus state, to
 * DateSelector.j with an EditText array for kind 0, or to SearchView.f with a SearchView for every
 * other kind.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.search.SearchView;

public final class OnFocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public OnFocusChangeDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                DateSelector.j((EditText[]) this.target, view, z);
                return;
            default:
                SearchView.f((SearchView) this.target, view, z);
                return;
        }
    }
}
