/*
 * View model that calls getInstance on the shared holder with the application context, ignores the
 * result, and starts with an empty MutableLiveData.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public final class SettingsViewModel extends AndroidViewModel {
    public final MutableLiveData liveData;

    public SettingsViewModel(Application app) {
        super(app);
        SingletonHolder holder = AppContextHolder.holder;
        Context applicationContext = this.getApplication().getApplicationContext();
        holder.getInstance(applicationContext);
        this.liveData = new MutableLiveData<>();
    }
}
