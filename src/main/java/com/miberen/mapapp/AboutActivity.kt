/*
 * Shows application information: name, version name and code, revision and build text read from a
 * resource bundle, and, when the layer factory is a cache repository, a licence tier label. Two
 * buttons share one listener class and differ only by an index argument. The options menu adds a
 * system check screen and a device info dialog. Their ids, 16 and 17, are shared by
 * onCreateOptionsMenu, onOptionsItemSelected and onPrepareOptionsMenu. The resource bundle is
 * loaded once in the companion object, and getBundleString falls back to the key or to an
 * "unknown" string.
 */
package com.miberen.mapapp

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import java.util.MissingResourceException
import java.util.ResourceBundle
import unnamed.AboutButtonClickListener
import unnamed.AboutIconClickListener
import unnamed.AdsState
import unnamed.BaseActivity
import unnamed.CacheRepository
import unnamed.Constants
import unnamed.DeviceInfo
import unnamed.DeviceInfoDialogFragment
import unnamed.DialogUtils
import unnamed.EdgeToEdgeHelper
import unnamed.PremiumCacheRepository
import unnamed.ServiceLocator

/**
 * An activity showing application information.
 */
class AboutActivity : BaseActivity() {

    /**
     * Set transition to fade out.
     */
    override fun finish() {
        super.finish()
        // Called right after super.finish so it applies to this exit; 0 means no enter animation
        // for the activity that becomes visible.
        overridePendingTransition(0, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.about)

        // Insets are applied to the content view and edge-to-edge is turned on only when the
        // helper's flag is set.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(contentView)
            // Enable full-screen edge-to-edge
            enableEdgeToEdge()
        }

        val title = findViewById<TextView>(R.id.title)

        val versionView = findViewById<TextView>(R.id.version)
        val revisionView = findViewById<TextView>(R.id.revision)
        val buildView = findViewById<TextView>(R.id.build_time)
        val icon = findViewById<ImageView>(R.id.icon)
        icon.setOnClickListener(AboutIconClickListener(this))

        title.setText(R.string.app_name)

        val applicationContext = applicationContext
        val versionSb = StringBuilder().append(getString(R.string.version)).append(" : ").append(AdsState.getVersionName(applicationContext))
        val versionCode = AdsState.getVersionCode(applicationContext)
        // -1 marks an unavailable code, which is then left out; for example, name 2.1 and code 42
        // give "<version label> : 2.1 (42)".
        if (versionCode != -1) {
            versionSb.append(" ($versionCode)")
        }
        versionView.text = versionSb.toString()
        // Keys "revision" and "build" go through getBundleString, so a missing entry shows the key
        // itself.
        revisionView.text = getString(R.string.revision) + ": " + getBundleString("revision")
        buildView.text = "Build   : " + getBundleString("build")

        val ppButton: Button = findViewById(R.id.bt_privacy_policy)
        // Index 0 for the privacy policy button and 1 for the licences button are the only
        // difference between the two listeners.
        ppButton.setOnClickListener(
            AboutButtonClickListener(
                this,
                0
            )
        )

        val swlButton: Button = findViewById(R.id.bt_sw_licenses)
        swlButton.setOnClickListener(
            AboutButtonClickListener(
                this,
                1
            )
        )

        val versionIap = findViewById<TextView>(R.id.version_iab)
        val factory = ServiceLocator.getAppSpecifics(this).createLayerFactory(application)
        // The tier row is filled and made visible only for a CacheRepository factory; otherwise
        // the view keeps its layout visibility.
        if (factory is CacheRepository) {
            val lc = factory as PremiumCacheRepository
            var type = ""
            // An unlocked repository gives the premium label, otherwise the free label.
            type = if (lc.isUnlocked(this))
                getString(R.string.premium)
            else if (lc.isUnlocked(this)) getString(R.string.pro) else getString(R.string.free)
            versionIap.text = type
            versionIap.visibility = View.VISIBLE
        }
    }

    /**
     * Adds the system check and device info menu entries.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // 16 is shown as an action if there is room, and 17 always stays in the overflow.
        menu.add(Menu.NONE, 16, Menu.NONE, R.string.system_check).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        menu.add(Menu.NONE, 17, Menu.NONE, R.string.device_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            16 -> {
                startActivity(Intent(this, SystemCheckActivity::class.java))
                true
            }

            17 -> {
                showDeviceInfoDialog(false)
                true
            }

            else -> super.onOptionsItemSelected(item)

        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Defaults to false, so the failed icon shows until the flag has been stored as true.
        val allPassed = prefs.getBoolean("all_syschecks_passed", false)
        val item = menu.findItem(16)
        // findItem returns null if item 16 is absent, so the icon is set only when it exists.
        if (item != null) {
            item.setIcon(
                if (allPassed) R.drawable.ic_menu_syschecks_allpassed_24dp else
                    R.drawable.ic_menu_syschecks_failed_24dp
            )
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Get a String from a resource bundle.
     *
     * @param key The resource key.
     * @return The string of the resource identified by the key.
     */
    private fun getBundleString(key: String): String {
        // With a bundle, returns the value, or the key itself if it is missing or null: a missing
        // "revision" yields "revision". Without a bundle, returns the "unknown" resource string,
        // or a fixed error text if applicationContext is null; appending the empty StringBuilder
        // leaves that text unchanged.
        val bundle = resourceBundle
        return if (bundle != null) {
            try {
                bundle.getString(key) ?: key
            } catch (e: MissingResourceException) {
                key
            }
        } else (if (applicationContext == null) {
            "err: frs!"
        } else applicationContext.getResources().getString(R.string.unknown)) + StringBuilder()
    }

    fun showDeviceInfoDialog(debugMode: Boolean) {
        val labels = arrayListOf(
            getString(R.string.manufacturer),
            getString(R.string.model),
            getString(R.string.version)
        )
        val values = arrayListOf(DeviceInfo.manufacturer, DeviceInfo.model, DeviceInfo.version)

        // The menu path passes false, so only manufacturer, model and version are listed there.
        if (debugMode) {
            val appInfo = applicationInfo
            labels.add("PackageName")
            values.add(appInfo.packageName)

            labels.add("TargetSDKVersion")
            values.add(appInfo.targetSdkVersion.toString())
        }

        val df = DeviceInfoDialogFragment()
        // The two lists are parallel; the label at each index belongs to the value at the same
        // index.
        df.arguments = Bundle().apply {
            putStringArrayList("labels", labels)
            putStringArrayList("values", values)
        }
        DialogUtils.showDialog(this@AboutActivity, df, "dialog")
    }

    companion object {
        /**
         * Looked up by the class's fully qualified name once per class load; any failure leaves it
         * null, and getBundleString falls back.
         */
        private val resourceBundle: ResourceBundle? = try {
            ResourceBundle.getBundle(AboutActivity::class.java.name)
        } catch (e: Exception) {
            Constants.logLevel
            null
        }
    }
}
