/*
 * Shows a grid of device and app diagnostics and runs them each time the screen resumes.
 * buildSystemChecks assembles the ordered array of checks from the platform version, pro unlock
 * state, installed feature modules and the active network. onResume hands that array to a
 * MultiTypeListAdapter and to a SystemCheckRunnerCoroutine on the main dispatcher, then records in
 * default shared preferences whether no check failed. The running job is held in resumeCheckJob
 * and cancelled before any new run and in onPause, so at most one runner is active. The option
 * handlers rebuild and rerun the checks, render the adapter's results as a text report in a
 * dialog, or open other diagnostic screens.
 */
package com.miberen.mapapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.GridLayoutAnimationController
import android.widget.GridView
import android.widget.ViewFlipper

import androidx.activity.enableEdgeToEdge
import androidx.preference.PreferenceManager

import com.miberen.germany.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.AlertDialogFragment
import unnamed.AppSettings
import unnamed.BaseActivity
import unnamed.BillingCheck
import unnamed.BlockSizeCheck
import unnamed.CallbackAdapter
import unnamed.CheckLabel
import unnamed.DiagnosticCheck
import unnamed.DialogUtils
import unnamed.EdgeToEdgeHelper
import unnamed.GdalSystemValidationCheck
import unnamed.LocationCheck
import unnamed.MapDataCheck
import unnamed.SystemCheckRunnerCoroutine
import unnamed.MultiTypeListAdapter
import unnamed.NotificationCheck
import unnamed.PhotoItemClickListener
import unnamed.SplitInstallHolder
import unnamed.ValidationCheck
import unnamed.ServiceLocator
import unnamed.findDenied
import java.util.Date
import unnamed.DateFormats

class SystemCheckActivity : BaseActivity() {

    companion object {
        @JvmField
        val okColor = Color.parseColor("#ff689f38")
        @JvmField
        val failColor = Color.parseColor("#ffd55027")

        /**
         * Item ids for the options menu; onOptionsItemSelected and onPrepareOptionsMenu match
         * items by these values, so each must be distinct.
         */
        private const val MENU_LOCATION_DIAGNOSTICS = 1
        private const val MENU_RELOAD = 2
        private const val MENU_SHARE_RESULTS = 3
        private const val MENU_OPEN_METRICS = 4
    }

    lateinit var rootView: View
    lateinit var gridView: GridView
    /**
     * Set by buildSystemChecks, which must run before onResume reads it; the element order is the
     * order of the grid and of the shared report.
     */
    lateinit var systemChecksArray: Array<ValidationCheck>
    /**
     * Read by onPrepareOptionsMenu to decide whether reload is enabled; it starts true.
     */
    var checking: Boolean = true
    lateinit var viewFlipper: ViewFlipper
    /**
     * The job is launched on a scope not tied to the activity lifecycle, so it has to be cancelled
     * explicitly before a new run and in onPause.
     */
    private var resumeCheckJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gridview_with_progress)

        rootView = findViewById(R.id.root)
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            EdgeToEdgeHelper.applyWindowInsets(rootView)
            enableEdgeToEdge()
        }

        viewFlipper = findViewById(R.id.viewflipper)
        // The flipper starts on child 1; onResume switches it to child 0 before starting the
        // checks.
        viewFlipper.displayedChild = 1

        gridView = findViewById(android.R.id.list)

        gridView.setEmptyView(findViewById(R.id.empty))

        // Builds systemChecksArray here so it is initialised before onResume, the first place that
        // reads it.
        buildSystemChecks()

        gridView.onItemClickListener =
            PhotoItemClickListener(this, 3)

        val anim = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        // Each grid cell fades in with a delay of 0.2 of the animation's duration per column and
        // per row, so cells further right and down appear later.
        gridView.layoutAnimation = GridLayoutAnimationController(anim, .2f, .2f)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menu.add(Menu.NONE, MENU_LOCATION_DIAGNOSTICS, Menu.NONE, R.string.location_provider_diagnostics)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_RELOAD -> {

                // Rebuilding rereads pro state, installed modules and network, so the set of
                // checks can differ from the previous one; the fresh adapter shows the new array
                // before the run starts.
                buildSystemChecks()
                gridView.adapter =
                    MultiTypeListAdapter(baseContext, layoutInflater, systemChecksArray)

                // The copy is shallow: the check objects are shared with the adapter, but a later
                // rebuild that replaces systemChecksArray does not change the array being run.
                val checks = systemChecksArray.copyOf()
                val cacheRoot = AppSettings.getCacheRoot(this)
                // Same cancel-then-launch sequence as onResume, keeping a single runner.
                resumeCheckJob?.cancel()
                resumeCheckJob = CoroutineScope(Dispatchers.Main).launch {
                    val (_, failed) = SystemCheckRunnerCoroutine(this@SystemCheckActivity, checks, cacheRoot).run()
                    PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putBoolean("all_syschecks_passed", failed == 0).apply()
                }

                return true
            }

            MENU_SHARE_RESULTS -> {

                val cio = CallbackAdapter(0.toByte(), 2)
                cio.appendPrefixed(1, "${getString(R.string.system_check)} Report")
                cio.appendLine(DateFormats.dateTimeFormat.format(Date(System.currentTimeMillis())))
                cio.appendLine("${android.os.Build.DEVICE} (${android.os.Build.VERSION.SDK_INT})")
                cio.appendLine("")

                // The report walks the adapter rather than systemChecksArray, so it lists what the
                // grid currently shows, each item cast to ValidationCheck.
                val count = gridView.adapter.count
                for (i in 0 until count) {
                    val check = gridView.adapter.getItem(i) as ValidationCheck
                    cio.appendPrefixed(2, "${check.label.text} : ${check.passed}")

                    // A check's own detail message wins; getDetails is called only when detailsMsg
                    // is null.
                    val details = check.detailsMsg?.let { it.text } ?: check.getDetails(applicationContext)
                    cio.appendLine(details)

                    cio.appendLine("")
                }

                // The report text reaches the dialog through its arguments bundle under the keys
                // title and msg.
                val dlg = AlertDialogFragment()
                val args = Bundle()
                args.putString("title", "MD Report")
                args.putString("msg", cio.toString())
                dlg.arguments = args
                DialogUtils.showDialog(this, dlg, "dialog")

                return true
            }

            MENU_OPEN_METRICS -> {
                val intent = Intent(this, SDCardSpeedTestFragmentActivity::class.java)
                // The cache root directory is passed as a file URI extra under the key pUri.
                intent.putExtra("pUri", android.net.Uri.fromFile(AppSettings.getCacheRoot(baseContext)))
                startActivity(intent)
                return true
            }

            MENU_LOCATION_DIAGNOSTICS -> {
                startActivity(Intent(this, ALocationProviderDiagnosticsActivity::class.java))
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(MENU_RELOAD)
        // findItem returns null when the menu has no item with this id, and the safe call then
        // does nothing; otherwise reload is enabled only while checking is false.
        item?.isEnabled = !checking
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            47156 -> {
                // An empty result array means the permission request was interrupted, so there is
                // nothing to inspect.
                if (grantResults.isEmpty()) return

                val deniedIndex = grantResults.findDenied()
                if (deniedIndex == -1) DialogUtils.showPermissionRationale(applicationContext, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A new adapter is set on every resume, so the grid reflects systemChecksArray as built in
        // onCreate or by the last reload.
        gridView.adapter = MultiTypeListAdapter(baseContext, layoutInflater, systemChecksArray)

        viewFlipper.displayedChild = 0
        val checks = systemChecksArray.copyOf()
        val cacheRoot = AppSettings.getCacheRoot(this)
        resumeCheckJob?.cancel()
        // The second component of the run result is the failure count: failed 0 stores
        // all_syschecks_passed true, failed 2 stores false, and a job cancelled before finishing
        // writes nothing.
        resumeCheckJob = CoroutineScope(Dispatchers.Main).launch {
            val (_, failed) = SystemCheckRunnerCoroutine(this@SystemCheckActivity, checks, cacheRoot).run()
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putBoolean("all_syschecks_passed", failed == 0).apply()
        }
    }

    override fun onPause() {
        // Stops an unfinished run when the screen leaves the foreground; the next onResume starts
        // a fresh one.
        resumeCheckJob?.cancel()
        resumeCheckJob = null
        super.onPause()
    }

    fun buildSystemChecks() {
        val proUnlocked: Boolean
        // Once a pro purchase is detected it is cached in AppSettings.proUnlocked, so later builds
        // skip the layer factory query.
        if (AppSettings.proUnlocked) {
            proUnlocked = true
        } else {
            val appContext = application.applicationContext
            proUnlocked = ServiceLocator.getAppSpecifics(appContext).createLayerFactory(application)!!.isProPurchased(appContext)
            if (proUnlocked) AppSettings.proUnlocked = true
        }

        // Core checks are added in a fixed order; the background location and notification checks
        // exist only from Android 10 (Q) and 13 (TIRAMISU) onward.
        val entrieList = mutableListOf<ValidationCheck>()
        entrieList += DiagnosticCheck(this, CheckLabel(getString(R.string.network), "Network"), "Checking network connection ...", 4)
        entrieList += DiagnosticCheck(this, CheckLabel(getString(R.string.prefs_key_sd_cache_root), "Cache Root Path"), 2)
        entrieList += BlockSizeCheck(this, CheckLabel(getString(R.string.block_size_check))).apply { blockSize = -1L }
        entrieList += LocationCheck(applicationContext, CheckLabel(getString(R.string.location), "Location Access"), 1).apply { needsPermission = true }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            entrieList += LocationCheck(applicationContext, CheckLabel(getString(R.string.background_location_access)), 0).apply { needsPermission = true }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            entrieList += NotificationCheck(this)
        }
        entrieList += DiagnosticCheck(this, CheckLabel(getString(R.string.battery_optimization), "Checking battery optimization"), 1)
        entrieList += DiagnosticCheck(this, CheckLabel(getString(R.string.projection_registry)), 5)

        // checks of the app variant; those needing the pro version are only added when it is unlocked
        val app = application
        val appContext = app.applicationContext
        val proRelatedChecks = mutableListOf<ValidationCheck>()
        val billingContext = app.applicationContext
        proRelatedChecks.addAll(arrayOf(BillingCheck(billingContext, CheckLabel(billingContext.getString(R.string.in_app_billing)))))
        proRelatedChecks += MapDataCheck(app.applicationContext)
        // The GDAL check is added only if a layer factory exists and the module named by
        // feature_libgdal_germany is among the installed split modules.
        if (ServiceLocator.getAppSpecifics(app.applicationContext).createLayerFactory(app) != null) {
            if (SplitInstallHolder.getInstance(appContext).splitInstallManager.installedModules
                    .contains(appContext.getString(R.string.feature_libgdal_germany))) {
                proRelatedChecks += GdalSystemValidationCheck(appContext, appContext.getString(R.string.feature_libgdal_title))
            }
        }
        val proChecks = proRelatedChecks.toTypedArray()
        // Checks with needsProVersion false are always included; the others only when proUnlocked
        // is true.
        if (proChecks.isNotEmpty()) {
            proChecks.forEach { check ->
                if(!check.needsProVersion) entrieList += check
                else if(proUnlocked) entrieList += check
            }
        }

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Capabilities can be null when there is no active network; the safe call below then fails
        // every transport test and no server or time checks are added.
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // must have a network connection
        L@ for (trans in arrayOf(
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_ETHERNET,
            NetworkCapabilities.TRANSPORT_VPN,
            NetworkCapabilities.TRANSPORT_LOWPAN
        )) {
            // The labelled break stops at the first matching transport, so the server and time
            // checks are added once even when, for example, both Wi-Fi and VPN are reported.
            if (networkCapabilities?.hasTransport(trans) == true) {
                entrieList += DiagnosticCheck(this, CheckLabel(getString(R.string.miberen_server_connection), "Geoweb connection"), 0)
                entrieList += DiagnosticCheck(this, CheckLabel(getString(R.string.system_time), "System Time"), "Checking system date / time ...", 6)
                break@L
            }
        }

        // The offline search check is appended last, whatever the network state.
        entrieList.add(DiagnosticCheck(this, CheckLabel(getString(R.string.offline_search)), 3))

        systemChecksArray = entrieList.toTypedArray()
    }

}
