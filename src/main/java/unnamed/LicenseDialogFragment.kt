/*
 * Shows a non-cancelable dialog whose pager holds the license and privacy pages, with an extra EU
 * ads consent tab when both a resource flag and an argument ask for it. onCreate sets that flag
 * before onCreateView picks the pager adapter, so their order matters. The Next button steps
 * through the pages, a page listener gets the view flipper and the No button, and No finishes the
 * whole activity. Accepting stores the acceptance in the default preferences, opens the cache root
 * dialog and removes the fragment tagged "lic".
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ViewFlipper
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.miberen.germany.R
import com.miberen.mapapp.MapAppStartActivity2

/**
 * A dialog fragment showing the license terms and the privacy policy.
 */
class LicenseDialogFragment : DialogFragment() {

    @JvmField
    var showEuAdsConsentTab = false

    @JvmField
    var consentGiven = false
    @JvmField
    var consentRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.DialogThemeLicenseTerms)

        // The argument is read only when the resource flag is true; otherwise showEuAdsConsentTab
        // stays false and the plain LicensePagerAdapter is used.
        if (resources.getBoolean(R.bool.euConformAdsConsent)) {
            arguments?.let { args ->
                if (args.containsKey("euAdsConsentTab")) {
                    showEuAdsConsentTab = args.getBoolean("euAdsConsentTab", false)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.frag_license_and_pp, container, false)
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            EdgeToEdgeHelper.applyWindowInsets(root)
        }
        val viewPager = root.findViewById<ViewPager>(R.id.viewpager)
        val pagerAdapter = if (showEuAdsConsentTab) AcceptedLicensePagerAdapter(this, childFragmentManager)
        else LicensePagerAdapter(this, childFragmentManager)

        viewPager.adapter = pagerAdapter

        val btNo = root.findViewById<Button>(R.id.bt_no)
        btNo.setOnClickListener { activity?.finish() }

        val viewFlipper = root.findViewById<ViewFlipper>(R.id.viewswitcher)
        viewPager.addOnPageChangeListener(PageChangeListener(viewFlipper, btNo, this))

        root.findViewById<Button>(R.id.bt_next).setOnClickListener {
            val next = viewPager.currentItem + 1
            // Stops at the last page: with 3 pages and currentItem 2, next is 3, and 3 > 3 is
            // false, so nothing moves.
            if ((viewPager.adapter?.count ?: 0) > next) {
                viewPager.setCurrentItem(next, true)
            }
        }

        root.findViewById<Button>(R.id.bt_i_accept).setOnClickListener {
            acceptLicense()
        }

        root.findViewById<Button>(R.id.bt_continue).setOnClickListener {
            acceptLicense()
        }

        // Back presses and outside touches no longer dismiss the dialog, so the buttons are the
        // only way out.
        isCancelable = false

        return root
    }

    /**
     * Both the accept and the continue button call this. The preference write and the cache root
     * dialog happen only when the host activity is a LicenseHost, which is then treated as a
     * MapAppStartActivity2. The fragment tagged "lic" is removed through the parent fragment
     * manager in every case.
     */
    fun acceptLicense() {
        activity?.let {
            if (it is LicenseHost) {
                val act = it as MapAppStartActivity2
                PreferenceManager.getDefaultSharedPreferences(act).let { prefs ->
                    prefs.edit {
                        putBoolean("lic.accepted", true)
                    }
                }

                val dialog = CacheRootDialog().apply {
                    setStyle(STYLE_NORMAL, R.style.DialogWithTitle)
                }
                dialog.show(act.supportFragmentManager, "dlg.cache_root")
            }
        }

        parentFragmentManager.let { fm ->
            fm.findFragmentByTag("lic")?.let {
                PathBuilderHelpers.removeFragment(fm, it)
            }
        }
    }
}
