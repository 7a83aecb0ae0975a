/*
 * Lets the user browse the file system as a list and pick either a file or a folder, depending on
 * whether the launching intent's action ends in PICK_FILE or PICK_FOLDER. onCreate reads the
 * extension filter, title and hint from intent extras, then opens either the restored directory or
 * a start directory. navigateTo is the single path for moving around: a directory is listed
 * through populateList, which filters with isListed and picks icons with iconFor. A file, or a
 * folder chosen from the context menu, leads to a confirmation dialog instead. The current
 * directory survives recreation through onSaveInstanceState.
 */
package com.miberen.mapapp.util

import android.app.ListActivity
import android.os.Bundle
import android.os.Environment
import android.view.ContextMenu
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.miberen.germany.R

import java.io.File

import unnamed.ActivityUtils
import unnamed.ContinueAnywayAction
import unnamed.DismissAction
import unnamed.FileEntry
import unnamed.FileEntryAdapter

/**
 * Simple filebrowser.
 *
 */
class FileBrowseActivity : ListActivity() {

    /**
     * False unless the action ends in PICK_FOLDER; in folder mode plain files are hidden and the
     * extension extras are never read.
     */
    private var pickFolder: Boolean = false
    private var extensionFilter: ArrayList<String> = ArrayList() // should look like ".gpx"
    /**
     * Replaced by each directory that navigateTo opens; whether it has a parent decides if a ".."
     * entry is shown.
     */
    private var currentDir = File("/")
    /**
     * Backs the list adapter, so its positions match list positions, including the ".." entry at
     * 0.
     */
    private val entries = ArrayList<FileEntry>()
    private lateinit var pathTV: TextView
    private lateinit var hintTV: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.filebrowser)
        this.pathTV = findViewById(R.id.tv_path)
        this.hintTV = findViewById(R.id.tv_hint)
        val intent = this.intent

        intent.action?.let {
            if (it.endsWith("PICK_FILE")) {
                pickFolder = false
            } else if (it.endsWith("PICK_FOLDER")) {
                this.pickFolder = true
            }
        }

        // get the extension filter
        if (!pickFolder) {
            // In the comma-separated form, trailing empty parts are dropped, so ".gpx,.kml," gives
            // [".gpx", ".kml"], while an empty part in the middle is kept.
            intent.getStringExtra(Intent_EXTENSION_FILTER_KEY)?.let {
                extensionFilter = ArrayList()
                val exts = it.split(",".toRegex()).dropLastWhile { ext -> ext.isEmpty() }.toTypedArray()
                exts.forEach { ext -> extensionFilter.add(ext) }
            }

            // The array extra is read only if the comma-separated extra gave no entries.
            if (extensionFilter.isEmpty()) {
                intent.getStringArrayExtra(Intent_EXTENSION_FILTER_ARRAY_KEY)?.let {
                    extensionFilter = ArrayList()
                    it.forEach { f -> extensionFilter.add(f) }
                }
            }
        }

        val mode = if (intent.hasExtra(Intent_PICK_ATTR)) {
            intent.getIntExtra(Intent_PICK_ATTR, defaultMode)
        } else {
            defaultMode
        }

        // if we have a title text
        if (intent.hasExtra(Intent_TITLETEXT)) {
            val titleText = intent.getStringExtra(Intent_TITLETEXT)
            if (titleText != null && !titleText.isBlank()) {
                setTitle(titleText)
            }
        }

        // if we have a hint message
        val hintMessage = intent.getStringExtra(Intent_HINTTEXT)
        if (hintMessage != null && !hintMessage.isBlank()) {
            hintTV.text = hintMessage
            hintTV.visibility = View.VISIBLE
        }

        // if we have a state
        if (savedInstanceState != null) {
            // A restored directory that no longer exists is not opened, so the list stays empty.
            val dir = savedInstanceState.getString("current_directory")
            if (dir != null) {
                val cd = File(dir)
                if (cd.exists()) {
                    navigateTo(cd)
                }
            }
        } else {
            // get the start dir for browsing
            var startDir = Environment.getExternalStorageDirectory()
            if (intent.hasExtra("start.dir")) {
                val checkStartDir = intent.getStringExtra("start.dir")?.let { File(it) }
                if (checkStartDir != null) {
                    if (checkStartDir.exists()) {
                        startDir = checkStartDir
                    }
                    else {
                        // A missing start directory is replaced by its nearest existing ancestor,
                        // so /a/b/c with only /a present gives /a; if no ancestor exists, the
                        // missing path itself is used.
                        var tmp = checkStartDir.parentFile
                        while (tmp != null && !tmp.exists()) {
                            tmp = tmp.parentFile
                        }
                        startDir = tmp ?: checkStartDir
                    }
                }
            }
            navigateTo(startDir)
        }

        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        registerForContextMenu(listView)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("current_directory", currentDir.absolutePath)
    }

    /**
     * Shows the path first; any exception while listing or building the dialog is shown in the
     * hint view instead of propagating.
     */
    private fun navigateTo(file: File) {
        pathTV.text = file.absolutePath
        try {
            if (file.isDirectory) {
                this.currentDir = file
                // listFiles may return null for an unreadable directory, and populateList turns
                // that into a listing with no files.
                populateList(file.listFiles())
            } else {
                showFileDialog(file)
            }
        } catch (e: Exception) {
            hintTV.text = ActivityUtils.formatErrorMessage(getString(R.string.error_occurred), e)
            hintTV.visibility = View.VISIBLE
        }
    }

    /**
     * The title, message and button text follow the mode: the message shows the full path in
     * folder mode and only the name in file mode. The positive and cancel buttons are handed to
     * ContinueAnywayAction and DismissAction.
     */
    private fun showFileDialog(file: File) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(if (pickFolder) R.string.select else R.string.open)
        builder.setIcon(R.drawable.ic_folder_open_black_24dp)
        builder.setMessage(
                getString(
                        if (pickFolder) R.string.quest_select_0 else R.string.quest_open_file_0,
                        if (pickFolder) file.absolutePath else file.name
                )
        )
        builder.setPositiveButton(if (pickFolder) R.string.select else R.string.open, ContinueAnywayAction(3, this, file))
        builder.setNegativeButton(android.R.string.cancel, DismissAction(1))
        builder.create().show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreateContextMenu(menu: ContextMenu, view: View, menuInfo: ContextMenu.ContextMenuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo)
        // Only folder mode adds the context entry, since a click on a directory navigates into it
        // rather than selecting it.
        if (pickFolder) {
            menu.add(Menu.NONE, CONTEXT_MENU_OPEN, Menu.NONE, if (pickFolder) R.string.select else R.string.open)
        }
    }

    override fun onContextItemSelected(item: MenuItem) =
        if (item.itemId == CONTEXT_MENU_OPEN) {
            val menuInfo = item.menuInfo as AdapterView.AdapterContextMenuInfo
            val selectedFile = listView.getItemAtPosition(menuInfo.position)
            if (selectedFile is FileEntry) {
                showFileDialog(File(currentDir, selectedFile.name))
            }
            true
        } else {
            super.onContextItemSelected(item)
        }


    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)
        // ".." moves to the parent, and at the root, where the parent is null, nothing happens;
        // any other entry is resolved against currentDir.
        if ("..".equals(entries[position].name)) {
            currentDir.parent?.let { navigateTo(File(it)) }
        } else {
            navigateTo(File(currentDir, entries[position].name))
        }
    }

    /**
     * Hidden names are never listed, while directories always are, so navigation works in both
     * modes. A file passes only if its lowercased extension with a leading dot equals a filter
     * entry exactly: "Track.GPX" gives ".gpx", "a.tar.gz" gives ".gz", and a name without a dot is
     * rejected.
     */
    private fun isListed(file: File): Boolean {
        val name = file.name
        if (name.startsWith(".")) return false

        if (file.isDirectory) return true

        if (pickFolder) return false

        if (extensionFilter.isEmpty()) {
            return true
        }

        val lastIdx = name.lastIndexOf('.')
        if (lastIdx == -1) return false

        val extension = name.substring(lastIdx + 1).lowercase()
        return extensionFilter.any { it == ".$extension" }
    }

    /**
     * The first matching group wins, and these checks use the name as given, so case matters:
     * "map.GPX" falls through to the document icon unless a resource list covers it.
     */
    private fun iconFor(file: File, filename: String): Int {
        if (file.isDirectory) return R.drawable.ic_fb_folder

        val res = resources
        return when {
            filename.endsWithAny(res.getStringArray(R.array.extImage)) -> R.drawable.ic_fb_image
            filename.endsWithAny(res.getStringArray(R.array.extWebText)) -> R.drawable.ic_fb_web
            filename.endsWithAny(res.getStringArray(R.array.extPackage)) -> R.drawable.ic_fb_packed
            filename.endsWithAny(res.getStringArray(R.array.extAudio)) -> R.drawable.ic_fb_audio
            filename.endsWith(".gpx") -> R.drawable.ic_fb_gpx
            filename.endsWith(".kml") -> R.drawable.ic_fb_kml
            else -> R.drawable.ic_fb_document
        }

    }

    /**
     * Entries are sorted before ".." is inserted at position 0, so it always stays first, and it
     * is left out at the file system root. A new adapter is set on every call.
     */
    private fun populateList(files: Array<File>?) {
        this.entries.clear()
        files?.filter { isListed(it) }?.forEach {
            val icon = ContextCompat.getDrawable(this, iconFor(it, it.name))!!
            this.entries.add(FileEntry(it.name, icon))
        }

        this.entries.sort()

        if (currentDir.parent != null) {
            val folder = resources.getDrawable(R.drawable.ic_arrow_upward_black_24dp)
            this.entries.add(0, FileEntry("..", folder))
        }

        listAdapter = FileEntryAdapter(this, entries)
    }

    companion object {

        /**
         * Intent extra for comma separated list of file extensions.
         */
        const val Intent_EXTENSION_FILTER_KEY = "de.miberen.tilemapview.util.FILEEXT"

        /**
         * Intent extra for a string array of file extensions.
         */
        const val Intent_EXTENSION_FILTER_ARRAY_KEY = "de.miberen.tilemapview.util.FILEEXT_ARRAY"

        /**
         * Intent extra to set a hint.
         */
        const val Intent_HINTTEXT = "de.miberen.tilemapview.util.HINTTEXT"

        /**
         * Intent extra to set the activity title.
         */
        const val Intent_TITLETEXT = "com.miberen.filebrowser.TITLETEXT"

        /**
         * Intent extra for the pick attribute.
         */
        const val Intent_PICK_ATTR = "com.miberen.filebrowser.FILE_PICK_ATTR"

        /**
         * See [Intent_PICK_ATTR]
         */
        const val FILE_PICK_ATTR_FOR_LOAD = 0

        /**
         * See [Intent_PICK_ATTR]
         */
        const val defaultMode = FILE_PICK_ATTR_FOR_LOAD

        private const val CONTEXT_MENU_OPEN = Menu.FIRST

        /**
         * Returns true at the first suffix that matches; an empty array gives false.
         */
        fun String.endsWithAny(exts: Array<String>): Boolean {
            exts.forEach {
                if (endsWith(it)) return true
            }
            return false
        }
    }
}
