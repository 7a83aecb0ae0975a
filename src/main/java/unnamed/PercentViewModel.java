/*
 * A ViewModel whose constructor only requests a percent NumberFormat and keeps no state.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import java.text.NumberFormat;

public final class PercentViewModel extends ViewModel {

    public PercentViewModel() {
        NumberFormat.getPercentInstance();
    }
}
