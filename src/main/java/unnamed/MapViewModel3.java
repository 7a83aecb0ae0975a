/*
 * A ViewModel, so it survives configuration changes, holding a LiveData result, an HttpClient, and
 * loading and refreshed flags.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MapViewModel3 extends ViewModel {
    public final MutableLiveData result = new MutableLiveData();
    public final HttpClient repository = new HttpClient();
    public boolean loading;
    public boolean refreshed;
}
