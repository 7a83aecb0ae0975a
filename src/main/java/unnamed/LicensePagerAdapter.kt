package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pages of the licence dialog: the terms of use, then the privacy policy, each an asset page
 * (localized where a page for the device's language exists).
 */
open class LicensePagerAdapter(@JvmField val dialog: LicenseDialogFragment, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    protected open val pages = listOf("license.html", "privacy.html")

    override fun getCount() = pages.size

    override fun getItem(position: Int): Fragment = WebViewFragment().apply {
        arguments = bundleOf("asset.html" to pages[position], "chk_loc" to true)
    }
}
