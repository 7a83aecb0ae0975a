package unnamed

import androidx.fragment.app.FragmentManager

/**
 * The licence pages followed by the page on ad consent, for users who must give consent.
 */
class AcceptedLicensePagerAdapter(dialog: LicenseDialogFragment, fm: FragmentManager) : LicensePagerAdapter(dialog, fm) {
    override val pages = listOf("license.html", "privacy.html", "ads_consent.html")
}
