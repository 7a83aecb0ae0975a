/*
 * Lets the user pick a backup archive, choose which parts to restore and start the restore, moving
 * between pages of a view flipper. A chosen file can arrive as an intent extra, as a saved
 * instance state entry or as an activity result, and each path goes through loadBackupFile, which
 * shows the loading page and launches MultiStepCoroutine. Checkbox changes re-evaluate the restore
 * button, and starting the restore copies the checkbox states into RestoreWorkCoroutine. Codes 6
 * and 7 passed to onPageSelected restart the app or close the screen. A service binding held from
 * onResume to onPause can switch to a blocking page.
 */
package com.miberen.mapapp.backup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.RemoteException
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isVisible
import com.miberen.germany.R
import com.miberen.mapapp.util.ProcessPhoenix
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityResultListener
import unnamed.AppScreen
import unnamed.BaseActivity
import unnamed.CacheRef
import unnamed.CallbackAdapter
import unnamed.EdgeToEdgeHelper
import unnamed.MultiStepCoroutine
import unnamed.RestoreClickListener
import unnamed.RestoreWorkCoroutine
import unnamed.ServiceBindingHandle
import unnamed.UpdateListener
import unnamed.ServiceLocator
import unnamed.TrackingBinder

@AppScreen
class RestoreActivity : BaseActivity(), ActivityResultListener,
    CompoundButton.OnCheckedChangeListener, UpdateListener {

    /**
     * Page 2 is shown while a backup loads, and page 3 when the tracking service reports a
     * non-zero state.
     */
    lateinit var viewFlipper: ViewFlipper

    lateinit var backupAppText: TextView
    lateinit var backupVersionText: TextView
    lateinit var backupTimeText: TextView

    lateinit var waypointsCB: CheckBox
    lateinit var waypointsLabel: TextView
    lateinit var waypointPhotosCB: CheckBox
    lateinit var waypointPhotosCBTV: TextView
    lateinit var tracksCB: CheckBox
    lateinit var tracksLabel: TextView
    lateinit var routesCB: CheckBox
    lateinit var routesLabel: TextView
    lateinit var restoreBT: Button

    /**
     * Read when a restore starts and kept across recreation in the saved state; while it is null,
     * the restore request does nothing.
     */
    var backupFileUri: Uri? = null

    /**
     * A new handle is created on every resume and unbound on every pause, so the binding exists
     * only while the screen is in the foreground.
     */
    var restoreHelper: ServiceBindingHandle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.restore)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val mainView = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(mainView)
            enableEdgeToEdge()
        }

        viewFlipper = findViewById(R.id.viewflipper)

        backupAppText = findViewById(R.id.tv_backup_app)
        backupVersionText = findViewById(R.id.tv_backup_version)
        backupTimeText = findViewById(R.id.tv_backup_time)

        waypointsCB = findViewById(R.id.cb_restore_waypoints)
        waypointsCB.setOnCheckedChangeListener(this)
        waypointPhotosCB = findViewById(R.id.cb_restore_waypoint_photos)
        waypointPhotosCB.setOnCheckedChangeListener(this)
        tracksCB = findViewById(R.id.cb_restore_tracks)
        tracksCB.setOnCheckedChangeListener(this)
        routesCB = findViewById(R.id.cb_restore_routes)
        routesCB.setOnCheckedChangeListener(this)
        waypointsLabel = findViewById(R.id.tv_cb_restore_waypoints)
        waypointPhotosCBTV = findViewById(R.id.tv_cb_restore_waypoint_photos)
        // When this resource flag is false, the photo box and its label are hidden, but the box's
        // checked state is still read when the restore starts.
        if (!resources.getBoolean(R.bool.hasWaypointPhotos)) {
            waypointPhotosCB.isVisible = false
            waypointPhotosCBTV.isVisible = false
        }
        tracksLabel = findViewById(R.id.tv_cb_restore_tracks)
        routesLabel = findViewById(R.id.tv_cb_restore_routes)

        // Both buttons use the same listener type and are told apart by the second argument, 0
        // here and 1 for the restore button.
        findViewById<Button>(R.id.bt_pick_file).setOnClickListener(
            RestoreClickListener(this, 0)
        )

        restoreBT = findViewById(R.id.bt_restore)
        restoreBT.setOnClickListener(
            RestoreClickListener(
                this,
                1
            )
        )

        // Runs only on first creation; after recreation, onRestoreInstanceState reloads the saved
        // uri instead, so the intent extra is not loaded a second time.
        if (savedInstanceState == null) {
            ServiceLocator.getAppSpecifics(this).createLayerFactory(application)
                ?.initialize(application, CallbackAdapter(this, 15))
            if (intent.hasExtra("backup_file_uri")) {
                loadBackupFile(intent.getParcelableExtra("backup_file_uri"))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        restoreHelper?.unbindService2()
    }

    override fun onResume() {
        super.onResume()

        restoreHelper = ServiceBindingHandle(this, this)
    }

    override fun onUpdate(binder: TrackingBinder) {
        try {
            // a running tracking session blocks the restore
            if (binder.service.state != 0) {
                viewFlipper.displayedChild = 3
            }
        } catch (e: RemoteException) {
            // service not reachable, the current view stays
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved while no uri is known, so a recreated screen then loads nothing.
        backupFileUri?.let {
            outState.putParcelable("backup_file_uri", it)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("backup_file_uri")) {
            loadBackupFile(savedInstanceState.getParcelable("backup_file_uri"))
        }
    }

    fun loadBackupFile(uri: Uri?) {
        // The loading page is shown before the null check, so a null uri leaves the screen on that
        // page with no load started.
        viewFlipper.displayedChild = 2

        uri ?: return

        // Each load gets a new CacheRef and runs on the main dispatcher, in a new scope that is
        // not tied to the activity lifecycle.
        val cacheRef = CacheRef()
        CoroutineScope(Dispatchers.Main).launch(
            block = MultiStepCoroutine(this, cacheRef, uri, null, 2)
        )
    }

    //--------- activity result ---------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled picks are ignored, and so are request codes other than 1 and 2 and a null
        // result intent.
        if (resultCode != RESULT_OK) {
            return
        }

        if (requestCode == 1 || requestCode == 2) {
            data?.also {
                loadBackupFile(it.data)
            }
        }
    }

    override fun onActivityResult2(action: Int, data: Intent?) {
        // Action 5 starts the restore; every other action is ignored.
        if (action == 5) {
            val uri = backupFileUri
            if (uri != null) {
                val restoreWaypoints = waypointsCB.isChecked
                val restoreWaypointPhotos = waypointPhotosCB.isChecked
                val restoreTracks = tracksCB.isChecked
                val restoreRoutes = routesCB.isChecked
                // getExternalFilesDir returns null when shared storage is unavailable, and that
                // null is passed on unchanged.
                val photosDir = applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                CoroutineScope(Dispatchers.Main).launch(
                    block = RestoreWorkCoroutine(
                        this,
                        uri,
                        restoreWaypoints,
                        restoreTracks,
                        restoreRoutes,
                        restoreWaypointPhotos,
                        photosDir,
                        null
                    )
                )
            }
        }
    }

    override fun onPageSelected(action: Int) {
        // Code 6 calls ProcessPhoenix.restartApp and 7 only closes this screen; other codes do
        // nothing.
        when (action) {
            6 -> {
                ProcessPhoenix.restartApp(this)
            }

            7 -> {
                finish()
            }
        }
    }

    override fun onPageScrolled(action: Int) {
    }

    /**
     * Fires for all four boxes, including the photo box, which does not change the result.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        updateRestoreButton()
    }

    /**
     * The first box among waypoints, tracks and routes that is both enabled and checked turns the
     * button on. The photo box is not consulted, so photos alone cannot start a restore. Example:
     * tracks checked but disabled, and routes checked and enabled, gives true through the third
     * branch.
     */
    fun updateRestoreButton() {
        val bt = restoreBT
        when {
            waypointsCB.isEnabled && waypointsCB.isChecked -> bt.isEnabled = true
            tracksCB.isEnabled && tracksCB.isChecked -> bt.isEnabled = true
            routesCB.isEnabled && routesCB.isChecked -> bt.isEnabled = true
            else -> bt.isEnabled = false
        }
    }

    companion object {

        /**
         * Copies the rest of the current zip entry into targetFile, replacing any existing file.
         * use closes the output stream even when copying throws, and the exception then reaches
         * the caller.
         */
        @JvmStatic
        fun extractEntry(
            activity: RestoreActivity,
            inputStream: ZipInputStream,
            targetFile: File
        ) {
            try {
                val fout = FileOutputStream(targetFile)
                fout.use { inputStream.copyTo(it) }
            } catch (e: Exception) {
                // an entry that can't be written fails the restore
                throw e
            }
        }

        /**
         * Enables a restore option only when its database entry exists and the backup's version is
         * at least the current one, and sets the label to match. Example: backup 5 and current 6
         * with the entry present give a disabled box labelled "DB versions not matching (6 > 5)".
         * Backup 7 and current 6 give an enabled box labelled enableStr. A missing entry gives "DB
         * file not present." whatever the versions.
         */
        @JvmStatic
        fun updateRestoreOption(
            activity: RestoreActivity,
            cb: CheckBox,
            tv: TextView,
            dbEntryAvailable: Boolean,
            backupDbVersion: Int,
            curDbVersion: Int,
            enableStr: String
        ) {
            val versionMatch = backupDbVersion >= curDbVersion
            cb.isEnabled = dbEntryAvailable && versionMatch
            when {
                !cb.isEnabled -> if (!dbEntryAvailable) {
                    tv.text = "DB file not present."
                } else {
                    if (!versionMatch) {
                        tv.text = "DB versions not matching ($curDbVersion > $backupDbVersion)"
                    }
                }

                else -> tv.text = enableStr
            }
        }
    }
}
