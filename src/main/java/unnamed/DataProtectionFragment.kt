/*
 * Builds the data-protection preference screen from an XML resource and adjusts two of its
 * entries. The ad-consent entry either gets a click listener built from the app's consent helper
 * or, when that helper asks to hide the options, is removed from its group. Finally the local-ads
 * switch is ticked whenever no value for it has been stored yet.
 */
package unnamed

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DataProtectionFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_dataprotection)

        val ctx = requireContext()

        val serviceLocator = ServiceLocator.getAppSpecifics(ctx)
        val consentHelper = serviceLocator.getConsentHelper(ctx)

        if (!consentHelper.hideAdConsentOptions) {
            val adConsentOptions = findPreference<Preference>("pkey_ad_consent_options")
            // The listener gets the helper, this fragment and the context.
            adConsentOptions?.onPreferenceClickListener = ConsentClickListener(consentHelper, this, ctx)
        } else {
            ctx.applicationContext
            val adConsentOptions = findPreference<Preference>("pkey_ad_consent_options")
            adConsentOptions?.let {
                // removePreference must be called on the containing group, so the entry is removed
                // through the pkey_dataprotection group rather than the screen root.
                val parent = findPreference<PreferenceGroup>("pkey_dataprotection")
                parent?.removePreference(it)
            }
        }

        preferenceManager.sharedPreferences

        val ctx3 = context
        if (ctx3 != null) {
            CoroutineScope(Dispatchers.Main).launch {
                val pkeyLocalAds = findPreference<SwitchPreferenceCompat>("pkey_local_ads") ?: return@launch
                val prefs = PreferenceManager.getDefaultSharedPreferences(ctx3)
                // Only a missing key forces the switch on; a stored false is left untouched.
                if (!prefs.contains("pkey_local_ads")) {
                    pkeyLocalAds.isChecked = true
                }
            }
        }
    }
}
