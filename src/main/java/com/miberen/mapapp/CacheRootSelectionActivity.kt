/*
 * Hosts a CacheRootDialog fragment so the user can choose a cache folder. The fragment reports the
 * choice through the FolderSelectedListener callback. That callback saves the absolute path and a
 * flag to the default shared preferences, then closes this screen and opens MapAppStartActivity2.
 */
package com.miberen.mapapp

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import java.io.File
import unnamed.CacheRootDialog
import unnamed.EdgeToEdgeHelper
import unnamed.FolderSelectedListener

class CacheRootSelectionActivity : AppCompatActivity(), FolderSelectedListener {

    /**
     * The edit block writes the path and the from-list flag together. The activity is then
     * finished, so going back from the start screen does not return here.
     */
    override fun folderSelected(cacheRoot: File) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        prefs.edit {
            val root = cacheRoot.absolutePath
            putString("sdcard.cache.root", root)
            putBoolean("cache_selected_from_list", true)
        }
        finish()
        startActivity(Intent(this, MapAppStartActivity2::class.java))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_cache_root)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(contentView)
        }

        // A restored state already holds the dialog fragment, so adding it again would stack a
        // second copy under the same tag.
        if (savedInstanceState == null) {
            val f = CacheRootDialog()
            val args = Bundle()
            args.putBoolean("show_no_automatic", true)
            f.arguments = args
            supportFragmentManager.beginTransaction().add(R.id.frag_root, f, "dialog").commit()
        }
    }
}
