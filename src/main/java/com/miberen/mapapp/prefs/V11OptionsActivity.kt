/*
 * Hosts BackupPreferencesFragment and runs the flow for choosing the cache root folder. A folder
 * arrives from FileBrowseActivity (request 22) or from folderSelected and is kept in
 * selectedFolder. A writable folder leads to a confirmation dialog with action 23, which stores
 * the path and then offers a restart with action 24. A folder that fails the write test leads to a
 * warning dialog with action 124, which maps to the restart dialog. Actions 23 and 24 are handled
 * in both onActivityResult and onActivityResult2, and selectedFolder survives recreation through
 * the saved instance state.
 */
package com.miberen.mapapp.prefs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.miberen.germany.R
import com.miberen.mapapp.SystemCheckActivity
import com.miberen.mapapp.util.FileBrowseActivity
import com.miberen.mapapp.util.ProcessPhoenix

import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

import unnamed.ActionDialogFragment
import unnamed.ActivityResultListener
import unnamed.AdsState
import unnamed.BackupPreferencesFragment
import unnamed.FolderSelectedListener
import unnamed.PrefsHostActivity
import unnamed.SdCardWarningDialogFragment
import unnamed.ServiceLocator

class V11OptionsActivity : PrefsHostActivity(BackupPreferencesFragment()), ActivityResultListener, FolderSelectedListener {

    /**
     * Holds the folder that is waiting for confirmation; showFolderDialog and applyFolderSelection
     * read it, and it is saved under "selected.folder".
     */
    private var selectedFolder: File? = null

    /**
     * A folder chosen through this listener skips the write test and goes straight to the
     * confirmation dialog.
     */
    override fun folderSelected(folder: File) {
        selectedFolder = folder
        showFolderDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            22 -> {
                // A result without a data URI is dropped.
                val uri = data?.data ?: return
                try {
                    // URI(String) throws URISyntaxException on malformed text, which is caught
                    // below; File(URI) accepts only absolute hierarchical file: URIs.
                    val folder = File(URI(uri.toString()))
                    // The folder is stored before the write test, so both the confirmation path
                    // and the warning path can see it.
                    selectedFolder = folder
                    if (folder.canWrite()) {
                        try {
                            // canWrite alone does not decide; actually creating a temp file proves
                            // write access, and the probe file is then deleted.
                            val tmp = File.createTempFile(".writetest", null, folder)
                            if (tmp.exists()) tmp.delete()
                            showFolderDialog()
                            return
                        } catch (e: IOException) {
                            // folder is not writable, show the warning dialog below
                        }
                    }
                    // The warning dialog gets the folder path and action 124, which matches the
                    // 124 case in onActivityResult2 that opens the restart dialog.
                    val dlg = SdCardWarningDialogFragment()
                    val args = Bundle()
                    args.putString("path", folder.absolutePath)
                    args.putInt("action", 124)
                    dlg.arguments = args
                    val ft = supportFragmentManager.beginTransaction()
                    // Any fragment already tagged "dialog" is removed in the same transaction, so
                    // only one warning is shown.
                    val old = supportFragmentManager.findFragmentByTag("dialog")
                    old?.let {
                        ft.remove(old)
                    }
                    dlg.show(ft, "dialog")

                } catch (e: URISyntaxException) {
                    // invalid folder uri, ignored
                }
            }
            24 -> {
                // restart to apply new root path
                ProcessPhoenix.restartApp(this)
            }
            23 -> {
                applyFolderSelection()
            }
        }
    }

    /**
     * Takes dialog actions without a result code: 23 stores the folder, 24 restarts the app and
     * 124 offers a restart.
     */
    override fun onActivityResult2(requestCode: Int, data: Intent?) {
        when (requestCode) {
            23 -> {
                applyFolderSelection()
            }

            24 -> {
                // restart to apply new root path
                ProcessPhoenix.restartApp(this)
            }

            124 -> {
                showRestartDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the pending folder after the activity is recreated.
        savedInstanceState?.getString("selected.folder")?.let { selectedFolder = File(it) }

        val ctx = applicationContext
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedFolder?.let { outState.putString("selected.folder", it.absolutePath) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, 5, Menu.NONE, R.string.system_check)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, 6, Menu.NONE, R.string.application_details_setting)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        // Item 7 is added only while the storage permission is missing; onResume invalidates the
        // menu, so the item goes away once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            menu.add(Menu.NONE, 7, Menu.NONE, "Request write external storage permission")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Clears every preference in the fragment's preference store, then writes the defaults
            // from R.xml.preferences again; readAgain true forces the defaults to be applied even
            // if they were applied before.
            1 -> {
                val prefsFrag =
                    supportFragmentManager.findFragmentByTag("pref_frag") as BackupPreferencesFragment
                prefsFrag.preferences?.apply {
                    edit()?.apply {
                        clear()
                    }?.apply()
                }
                PreferenceManager.setDefaultValues(this, R.xml.preferences, true)
            }
            4 -> {
                // The folder picker opens at the current cache root, and its result returns as
                // request 22.
                val sdCacheRoot = AdsState.sdCacheRoot(this)
                val intent = Intent(this, FileBrowseActivity::class.java)
                intent.action = "de.miberen.tilemapview.util.PICK_FOLDER"
                intent.putExtra(
                    "start.dir",
                    sdCacheRoot.absolutePath
                )
                intent.putExtra(
                    "com.miberen.filebrowser.FILE_PICK_ATTR",
                    2
                )
                intent.putExtra("com.miberen.filebrowser.TITLETEXT", getString(R.string.prefs_key_sd_cache_root))
                intent.putExtra("de.miberen.tilemapview.util.HINTTEXT", getString(R.string.hint_long_press_entry_to_select))
                startActivityForResult(intent, 22)
            }
            5 -> startActivity(Intent(this, SystemCheckActivity::class.java))
            6 -> ServiceLocator.openAppDetails(this)
            7 -> ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                7
            )

            8 -> {
                // Deletes each file listed in the thumbs cache folder; the toast reports how many
                // were listed, whatever each delete returned.
                val thumbsDir = File(cacheDir, "thumbs")
                val thumbFiles = thumbsDir.listFiles()
                thumbFiles.forEach {
                    it.delete()
                }
                Toast.makeText(this, "${thumbFiles.size} thumbs deleted", Toast.LENGTH_SHORT).show()
            }
            android.R.id.home -> finish()
            else -> return false
        }
        // Handled ids return true; unknown ids return false so other handlers can act on them.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The system-check icon follows the stored "all_syschecks_passed" flag, which is re-read
        // each time the menu is prepared, for example after onResume invalidates it.
        val passed = PreferenceManager
            .getDefaultSharedPreferences(applicationContext)
            .getBoolean("all_syschecks_passed", false)

        val item = menu.findItem(5)
        item?.setIcon(if (passed) R.drawable.ic_menu_syschecks_allpassed_24dp else R.drawable.ic_menu_syschecks_failed_24dp)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as happens when the request is interrupted, is ignored; only the
        // first entry is checked, matching the single permission requested.
        if (grantResults.isEmpty()) return
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 7) {
                Toast.makeText(this, "Write external permission granted.", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        invalidateOptionsMenu()
    }

    /**
     * Requires a non-null selectedFolder, because the !! operator throws otherwise. It saves the
     * path under "sdcard.cache.root" and shows that path in a toast.
     */
    private fun applyFolderSelection() {
        val prefsFrag =
            supportFragmentManager.findFragmentByTag("pref_frag") as BackupPreferencesFragment

        prefsFrag.preferences?.apply {
            edit()?.apply {
                this.putString("sdcard.cache.root", this@V11OptionsActivity.selectedFolder!!.absolutePath)
            }?.apply()
        }
        Toast.makeText(this, selectedFolder!!.absolutePath, Toast.LENGTH_SHORT).show()
        // restart required to apply new root
        showRestartDialog()

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrolled(position: Int) {

    }

    /**
     * An old "dlg" fragment is removed in its own committed transaction before the new dialog
     * commits through show.
     */
    private fun showDialog(dlg: ActionDialogFragment) {
        val ft = supportFragmentManager.beginTransaction()
        val old = supportFragmentManager.findFragmentByTag("dlg")
        old?.let {
            ft.remove(old).commit()
        }
        dlg.show(supportFragmentManager, "dlg")
    }

    /**
     * Positive and negative buttons ("restart now" and "later") with action 24, which leads to
     * ProcessPhoenix.restartApp in either result callback.
     */
    fun showRestartDialog() {
        val dlg = ActionDialogFragment()
        val args = Bundle()
        args.putString("msg", getString(R.string.dlg_restart_msg))
        args.putString("bt.pos.txt", getString(R.string.restart_now))
        args.putString("bt.neg.txt", getString(R.string.later))
        args.putInt("action", 24)
        dlg.arguments = args
        showDialog(dlg)
    }

    /**
     * If selectedFolder is null, no message is set; only a positive button is given, with action
     * 23.
     */
    private fun showFolderDialog() {
        val dlg = ActionDialogFragment()
        val args = Bundle()
        selectedFolder?.let {
            args.putString(
                "msg",
                getString(R.string.dlg_sd_root_msg, it.absolutePath)
            )
        }
        args.putString("bt.pos.txt", getString(R.string.set))
        args.putInt("action", 23)
        dlg.arguments = args
        showDialog(dlg)

    }
}
