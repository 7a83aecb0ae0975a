package com.miberen.mapapp

import android.content.Intent
import android.os.Bundle
import android.os.StatFs
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityResultListener
import unnamed.AppSettings
import unnamed.CallbackAdapter
import unnamed.ConsentHelper
import unnamed.EdgeToEdgeHelper
import unnamed.FolderSelectedListener
import unnamed.LicenseDialogFragment
import unnamed.LicenseHost
import unnamed.ServiceLocator
import unnamed.StartupStep
import unnamed.StartupUiUpdater

/**
 * The launcher: licence, storage root and storage checks, consent, then the app's repository is
 * initialized and the map activity opens.
 */
class MapAppStartActivity2 : AppCompatActivity(), LicenseHost, FolderSelectedListener, ActivityResultListener {

    @JvmField
    var progressBar: ProgressBar? = null

    @JvmField
    var tvProgress: TextView? = null

    /**
     * Set by the recovery screen; handed on to the map activity.
     */
    private var recoveryMode = false

    private val showProgress = StartupUiUpdater(this, 0)
    private val showStatus = StartupUiUpdater(this, 1)
    private val runStep = StartupUiUpdater(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_app_start)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(contentView)
        }

        progressBar = findViewById(R.id.progress_bar)
        tvProgress = findViewById(R.id.tv_prg_msg)

        recoveryMode = intent.getBooleanExtra("recovery_mode", false)

        // After recreation a shown dialog is restored by the fragment manager and carries on.
        val fm = supportFragmentManager
        if (savedInstanceState != null &&
            (fm.findFragmentByTag("lic") != null || fm.findFragmentByTag("dlg.cache_root") != null || fm.findFragmentByTag("dialog") != null)) {
            return
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        if (!prefs.getBoolean("lic.accepted", false)) {
            // Accepting opens the cache root dialog, which answers through folderSelected.
            val dialog = LicenseDialogFragment()
            dialog.arguments = Bundle().apply { putBoolean("euAdsConsentTab", ConsentHelper.isConsentRequired(this@MapAppStartActivity2)) }
            dialog.show(fm, "lic")
        } else {
            checkStorage(true)
        }
    }

    override fun folderSelected(cacheRoot: File) {
        PreferenceManager.getDefaultSharedPreferences(this).edit {
            putString("sdcard.cache.root", cacheRoot.absolutePath)
            putBoolean("cache_selected_from_list", true)
        }
        supportFragmentManager.findFragmentByTag("dlg.cache_root")?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        checkStorage(true)
    }

    /**
     * Step 1 when the storage root is short of space (checked only when [checkSpace] is set),
     * step 2 when the root was never chosen from the list, step 0 otherwise.
     */
    private fun checkStorage(checkSpace: Boolean) {
        showStatus.invoke(getString(R.string.loading_please_wait))
        showProgress.invoke(10)
        val cacheRoot = AppSettings.getCacheRoot(this)
        lifecycleScope.launch {
            val freeBytes = withContext(Dispatchers.IO) {
                cacheRoot.mkdirs()
                if (cacheRoot.exists()) StatFs(cacheRoot.absolutePath).availableBytes else 0L
            }
            val prefs = PreferenceManager.getDefaultSharedPreferences(this@MapAppStartActivity2)
            when {
                checkSpace && freeBytes < MIN_FREE_BYTES -> runStep.invoke(StartupStep.LOW_STORAGE)
                !prefs.getBoolean("cache_selected_from_list", false) -> {
                    runStep.invoke(StartupStep.SECONDARY_STORAGE)
                    // Without a secondary storage no warning is shown, and the start goes on.
                    supportFragmentManager.executePendingTransactions()
                    if (supportFragmentManager.findFragmentByTag("dialog") == null) {
                        checkConsentAndStart()
                    }
                }
                else -> runStep.invoke(StartupStep.START)
            }
        }
    }

    /**
     * Asks for ad consent when it is required, then initializes the app's repository; the result
     * arrives in CallbackAdapter type 4, which calls [startMapActivity].
     */
    fun checkConsentAndStart() {
        if (ConsentHelper.isConsentRequired(this)) {
            return
        }
        showStatus.invoke(getString(R.string.in_app_billing))
        showProgress.invoke(50)
        ServiceLocator.getAppSpecifics(this).createLayerFactory(application)
            ?.initialize(application, CallbackAdapter(this as Any, 4))
            ?: startMapActivity()
    }

    fun startMapActivity() {
        showProgress.invoke(100)
        val mapActivity = (ServiceLocator.getAppSpecifics(this) as GermanyMapAppSpecifics).mapActivity ?: return
        val intent = Intent(this, mapActivity)
        if (recoveryMode) {
            intent.putExtra("recovery_mode", true)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Positive button of the start dialogs, keyed by their action.
     */
    override fun onActivityResult2(requestCode: Int, data: Intent?) {
        when (requestCode) {
            // low storage and init error: exit
            1, 5 -> finish()
            // secondary storage warning: set the storage root
            3 -> {
                startActivity(Intent(this, CacheRootSelectionActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Negative button ("continue anyway") of the start dialogs.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            1 -> checkStorage(false)
            3 -> checkConsentAndStart()
            5 -> startMapActivity()
        }
    }

    override fun onPageScrolled(position: Int) {}

    companion object {
        const val noneCode: Int = 0

        /** Below this free space on the storage root the low-storage warning is shown. */
        private const val MIN_FREE_BYTES: Long = 50L * 1024 * 1024
    }
}
