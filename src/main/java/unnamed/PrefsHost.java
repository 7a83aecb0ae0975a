package unnamed;

import android.content.SharedPreferences;

import androidx.preference.ListPreference;

/**
 * A preference screen whose list preferences are updated through {@link PrefUtils}.
 */
public interface PrefsHost {
    SharedPreferences getPreferences();

    void onListPrefChanged(ListPreference pref, String key, String value, String defaultValue);
}
