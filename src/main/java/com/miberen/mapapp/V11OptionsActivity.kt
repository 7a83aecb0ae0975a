/*
 * Hosts the app's preference screen and handles what the XML screen can't: picking a tile cache
 * folder, confirming it, saving it and restarting the app. The flow starts in pickCacheFolder,
 * folderSelected or a menu item, stores the choice in cacheDir, then asks for confirmation through
 * an ActionDialogFragment or SdCardWarningDialogFragment. The dialog answer comes back as an
 * action code (23, 24, 124) through onActivityResult2 or onActivityResult. Action 23 runs
 * saveCacheRoot, which writes the preference and chains into the restart prompt (action 24). The
 * options menu also offers the system check, help, a storage permission request and extra actions
 * dispatched by item id.
 */
package com.miberen.mapapp

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.util.FileBrowseActivity
import com.miberen.mapapp.util.ProcessPhoenix
import unnamed.SdCardWarningDialogFragment
import unnamed.ActivityResultListener
import unnamed.CacheRootDialog
import unnamed.ActionDialogFragment
import java.io.File
import java.net.URI
import java.net.URISyntaxException
import unnamed.PrefsHostActivity
import unnamed.BackupPreferencesFragment
import unnamed.FolderSelectedListener
import unnamed.ActivityLauncher
import unnamed.AdsState
import tools.ExceptionLogger
import unnamed.FileUtils
import tools.ThumbCache

/**
 * Display the options activity. Most preferences are in a PreferenceScreen specified by a XML file.
 */
class V11OptionsActivity : PrefsHostActivity(BackupPreferencesFragment()), FolderSelectedListener, ActivityResultListener {

    /**
     * Requires the fragment to be attached under tag "pref_frag" with non-null preferences;
     * otherwise the cast or the !! throws.
     */
    private val prefs: SharedPreferences
        get() {
            val prefsFragment = supportFragmentManager.findFragmentByTag(
                    "pref_frag") as BackupPreferencesFragment
            return prefsFragment.preferences!!
        }

    /**
     * Needs cacheDir to be set first by onActivityResult or folderSelected, or the !! throws. The
     * value is written with apply(), so the disk write is asynchronous. The user is then asked to
     * restart.
     */
    private fun saveCacheRoot() {
        val prefsFragment = supportFragmentManager.findFragmentByTag(
                "pref_frag") as BackupPreferencesFragment

        prefsFragment.preferences!!.edit().also {
            it.putString("sdcard.cache.root", cacheDir!!.absolutePath)
            it.apply()
        }

        Toast.makeText(this@V11OptionsActivity, cacheDir!!.absolutePath, Toast.LENGTH_SHORT).show()

        showRestartDialog()
    }

    /**
     * Shows the given dialog over the main activity but remove
     * any old version of the dialog first.

     * @param dialog The dialog to show.
     */
    private fun showDialog(dialog: DialogFragment) {
        // Only one "dlg" dialog exists at a time: an older one is removed in its own committed
        // transaction before the new one is shown under the same tag.
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dlg")
        if (null != prev) {
            ft.remove(prev).commit()
        }
        dialog.show(fm, "dlg")
    }

    /**
     * The folder picked but not yet saved. It is set by the picker result and by folderSelected,
     * and read by showCacheRootDialog and saveCacheRoot.
     */
    private var cacheDir: File? = null

    /**
     * Action 23 sends the positive button to saveCacheRoot through onActivityResult2. With no
     * cacheDir, no message is put in the arguments.
     */
    private fun showCacheRootDialog() {
        val dlg = ActionDialogFragment()
        val args = Bundle()
        val dir = cacheDir
        if (dir != null) {
            args.putString("msg", getString(R.string.cache_root_change_msg, dir.absolutePath))
        }
        args.putString("bt.pos.txt", getString(R.string.apply))
        args.putInt("action", 23)
        dlg.arguments = args
        showDialog(dlg)
    }

    override fun onPageSelected(action: Int) {
        // ignore
    }

    override fun onPageScrolled(action: Int) {
        // ignore
    }

    /**
     * Init the presenter for the preferences.
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is built with this activity, and no reference to it is kept here.
        OptionsPresenter(this)
    }

    @SuppressLint("NewApi")
    fun showLayerDialog() {
        // Uses tag "dialog", the same tag the SD card warning replaces in onActivityResult.
        val layerDlg = CacheRootDialog()
        val args = Bundle()
        args.putBoolean("cancel", true)
        args.putBoolean("show_no_automatic", true)
        args.putBoolean("allow_select_current", false)

        layerDlg.arguments = args
        layerDlg.show(supportFragmentManager, "dialog")
    }

    fun onCancelAction(action: Int) {
        // ignore
    }

    /**
     * Action 24 sends the positive button to ProcessPhoenix.restartApp in onActivityResult2. The negative
     * button reaches onPageSelected, which does nothing.
     */
    fun showRestartDialog() {
        val dlg = ActionDialogFragment()
        val args = Bundle()
        args.putString("msg", getString(R.string.restart_required_msg))
        args.putString("bt.pos.txt", getString(R.string.restart_now))
        args.putString("bt.neg.txt", getString(R.string.later))
        args.putInt("action", 24)
        dlg.arguments = args
        showDialog(dlg)
    }

    /**
     * The result returns to onActivityResult under REQ_PICK_CACHE_DIR (22), starting at
     * currentCachePath. The pick attribute value 2 is passed through unchanged to
     * FileBrowseActivity.
     */
    fun pickCacheFolder(currentCachePath: String) {
        val i = Intent(this, FileBrowseActivity::class.java)
        i.action = "de.miberen.tilemapview.util.PICK_FOLDER"
        i.putExtra("start.dir", currentCachePath)
        i.putExtra("com.miberen.filebrowser.FILE_PICK_ATTR", 2)
        i.putExtra("com.miberen.filebrowser.TITLETEXT", getString(R.string.select_cache_dir))
        i.putExtra("de.miberen.tilemapview.util.HINTTEXT", getString(R.string.select_cache_dir_hint))
        startActivityForResult(i, REQ_PICK_CACHE_DIR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed result is dropped for every request code, including 23 and 24.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQ_PICK_CACHE_DIR -> {
                data ?: return
                val dirUri = data.data ?: return
                try {
                    val dirValue = File(URI(dirUri.toString()))
                    cacheDir = dirValue
                    var skipChange = false
                    // From KitKat on, a folder that FileUtils.canWriteExternal rejects gets a
                    // SdCardWarningDialogFragment with action 124 instead of the apply dialog.
                    // Confirming it leads to the restart prompt, not to saveCacheRoot.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !FileUtils.canWriteExternal(dirValue)) {
                        skipChange = true
                        SdCardWarningDialogFragment().also { dlg ->
                            val args = Bundle()
                            args.putString("path", dirValue.absolutePath)
                            args.putInt("action", 124)
                            dlg.arguments = args
                            val fm = supportFragmentManager
                            fm.beginTransaction().run {
                                val prev = fm.findFragmentByTag("dialog")
                                if (null != prev) {
                                    remove(prev)
                                }
                                dlg.show(this, "dialog")
                            }
                        }
                    }
                    if (!skipChange) {
                        showCacheRootDialog()
                    }

                } catch (e: URISyntaxException) {
                    ExceptionLogger.logException(e)
                }
            }
            // Request codes 23 and 24 are handled the same way as the dialog actions in
            // onActivityResult2.
            23 -> saveCacheRoot()
            24 -> ProcessPhoenix.restartApp(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, 5, Menu.NONE, R.string.system_check).run {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        menu.add(Menu.NONE, 6, Menu.NONE, R.string.help).run {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }

        // Item 7 is shown only on Android M or later, and only while WRITE_EXTERNAL_STORAGE is not
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            menu.add(Menu.NONE, 7, Menu.NONE, "Request write external storage permission").run {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            // Wipes every preference, then re-applies the XML defaults. readAgain is true, so the
            // defaults are written even though they were applied before.
            1 -> {
                val ed = prefs.edit()
                ed.clear()
                ed.apply()

                PreferenceManager.setDefaultValues(this@V11OptionsActivity, R.xml.preferences, true)
                return true
            }
            4 -> {
                // The folder picker opens at the current SD cache root.
                val cachePath = AdsState.sdCacheRoot(this@V11OptionsActivity).absolutePath
                pickCacheFolder(cachePath)
                return true
            }
            5 -> {
                startActivity(Intent(this, SystemCheckActivity::class.java))
                return true
            }
            6 -> {
                ActivityLauncher.launch(this, HelpActivity::class.java)
                return true
            }
            7 -> {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 7)
                return true
            }
            8 -> {
                // The toast reports how many entries were listed in the thumbnail directory.
                val thumbFiles = ThumbCache.getDir(this).listFiles()
                thumbFiles.forEach {
                    it.delete()
                }
                Toast.makeText(this, "${thumbFiles.size} thumbs deleted", Toast.LENGTH_SHORT).show()
                return true
            }
        }
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // If the flag was never stored, it reads as false and the warning icon is shown.
        val syschecksPassed = prefs.getBoolean("all_syschecks_passed", false)
        menu.run {
            findItem(5)?.apply {
                setIcon(if (syschecksPassed) R.drawable.ic_syscheck_passed else R.drawable.ic_syscheck_warning)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first result is checked. Request code 7 matches the one sent by menu item 7.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 7) {
            Toast.makeText(this, "Write external permission granted.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Forces onCreateOptionsMenu and onPrepareOptionsMenu to run again. This way item 7
        // disappears once the permission is granted, and the system check icon reflects results
        // from SystemCheckActivity.
        invalidateOptionsMenu()
    }

    companion object {
        /**
         * Kept apart from the dialog action codes 23 and 24, which share the same when block in
         * onActivityResult.
         */
        private const val REQ_PICK_CACHE_DIR: Int = 22
    }

    /**
     * Takes the same confirmation path as the picker result, but without the KitKat writability
     * check.
     */
    override fun folderSelected(cacheRoot: File) {
        cacheDir = cacheRoot
        showCacheRootDialog()
    }

    override fun onActivityResult2(action: Int, data: Intent?) {
        when (action) {
            23 -> {
                saveCacheRoot()
            }
            24 -> {
                ProcessPhoenix.restartApp(this@V11OptionsActivity)
            }
            // The SD card warning was confirmed. cacheDir is not saved here, and only the restart
            // prompt follows.
            124 -> {
                showRestartDialog()
            }
        }
    }

}
