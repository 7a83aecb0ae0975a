package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.preference.Preference

/**
 * The ad consent entry of [DataProtectionFragment]: a click opens the consent options (the
 * privacy options form) of [consentHelper] over the fragment's activity. Does nothing while the
 * fragment is detached.
 */
class ConsentClickListener(
    private val consentHelper: ConsentHelper,
    private val fragment: Fragment,
    private val context: Context
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val activity = fragment.activity ?: return false
        consentHelper.showPrivacyOptionsForm(activity)
        return true
    }
}
