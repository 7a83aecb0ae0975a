/*
 * Builds the settings screen from one XML resource and then removes the entries that the running
 * app or device should not offer. Feature checks on the layer factory decide whether the
 * navigation category and the restore entry stay. A missing SKU removes the subscription entry,
 * and a resource flag decides whether the data protection entry stays. The PrefUtils created in
 * onCreatePreferences is shared by the later callbacks, so onListPrefChanged depends on that
 * method having run first.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

import com.miberen.germany.R
import com.miberen.mapapp.prefs.V11OptionsActivity

/**
 * A fragment to provide the Activity to manage some preference area.
 */
class BackupPreferencesFragment : BasePreferenceFragment(), PrefsHost {

    /**
     * This is assigned in onCreatePreferences; because it is lateinit, any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefUtils: PrefUtils

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // All the findPreference and removal calls below depend on this inflation having happened
        // first; before it they find nothing.
        addPreferencesFromResource(R.xml.preferences)

        val pScreen = preferenceScreen
        setupPreferences(pScreen)

        val ctx: Context = requireContext()
        prefUtils = PrefUtils(ctx)

        resources.getBoolean(R.bool.is_sw600dp_device)
        prefUtils.removePreference(this, "prefs_tablet")

        requireActivity().application.apply {
            val appCtx = applicationContext
            // Inside apply, this is the Application, so the fragment has to be named explicitly
            // when removing the entry; the !! throws if the factory comes back null.
            val pa = ServiceLocator.getAppSpecifics(appCtx).createLayerFactory(this)!!
            if (!pa.isFeatureEnabled(appCtx, 32768)) {
                prefUtils.removePreference(this@BackupPreferencesFragment, "ps_cat_navigation")
            }
        }

        val rootScreen = findPreference<PreferenceScreen>("pref_screen_root")
        activity?.apply {
            var supportImport = true
            val app = application

            // the positive check result is cached for the whole process
            if (!AppSettings.importSupported) {
                val appCtx = app.applicationContext
                val pa = ServiceLocator.getAppSpecifics(appCtx).createLayerFactory(app)!!
                // Only a true result is cached, so a false check runs again each time this screen
                // is created.
                supportImport = pa.isFeatureEnabled(appCtx, 65536)
                if (supportImport) AppSettings.importSupported = true
            }

            if (!supportImport) {
                // The restore entry is removed from the pref_cat_app category under the root
                // screen; if any of these lookups returns null, nothing is removed.
                findPreference<Preference>("prefs_restore")?.let {
                    rootScreen?.findPreference<PreferenceCategory>("pref_cat_app")?.removePreference(it)
                }
            }

            // With no SKU, the subscription entry is removed from the same category in the same
            // way.
            if (ServiceLocator.getAppSpecifics(ctx).createLayerFactory(application)!!.sku == null) {
                findPreference<Preference>("prefs_subscription")?.let {
                    rootScreen?.findPreference<PreferenceCategory>("pref_cat_app")?.removePreference(it)
                }
            }
        }

        if (!resources.getBoolean(R.bool.euConformAdsConsent)) {
            prefUtils.removePreference(this, "pkey_dataprotection")
        }

        findPreference<Preference>("tileCacheRoot")?.let {
            // The summary shows the resolved absolute path of the tile cache root, and clicks are
            // handed to MultiCallback with this fragment and the value 4.
            it.summary = AppSettings.getTileCacheRoot(ctx).absolutePath
            it.onPreferenceClickListener = MultiCallback(this, 4)
        }

        val defCoordFormatPref: Preference? = findPreference("pref_def_coord_format")
        val defCoordRefPref: Preference? = findPreference("pref_def_coord_ref")
        // Coordinate setup runs only when both entries are present; if either one is missing,
        // neither is set up.
        if (defCoordFormatPref != null && defCoordRefPref != null) {
            prefUtils.setupCoordinatePreferences(defCoordFormatPref, defCoordRefPref, this)
        }
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        super.onSharedPreferenceChanged(prefs, key)
        // Only cb_custom_locale gets extra handling here; every other key gets only the base class
        // handling. The cast throws if the fragment is detached or hosted by any activity other
        // than V11OptionsActivity.
        when (key) {
            "cb_custom_locale" -> {
                (activity!! as V11OptionsActivity).apply {
                    showRestartDialog()
                }
            }
        }
    }

    override fun getPreferences(): SharedPreferences? {
        // Hands the PrefsHost the SharedPreferences backing the inflated screen.
        return preferenceScreen.sharedPreferences
    }

    override fun onListPrefChanged(pref: ListPreference, key: String, value: String?, defaultValue: String) {
        // Relies on prefUtils, so it must not be called before onCreatePreferences.
        prefUtils.updateListPreference(this, pref, key, value, defaultValue)
    }
}
