/*
 * Hosts an AddLocalCacheLayerFragment and handles two steps for it. A picker result with request
 * code 1 starts an ImportCacheFilesTask on the returned file path. saveLayer turns the fragment's
 * selected cache into a user-defined ConfigurableTiledLayer, writes it as a row of the "layers"
 * table, and finishes the screen once the new row can be found. The fragment is created on a fresh
 * start and found again by tag after recreation, so both steps read the same fragment.
 */
package com.miberen.mapapp

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.miberen.germany.R
import com.miberen.mapapp.manager.ILayerManager.LayerId
import java.io.File
import unnamed.AddLocalCacheLayerFragment
import unnamed.BaseAppCompatActivity
import unnamed.ConfigurableTiledLayer
import unnamed.DefaultLayerParams
import unnamed.ImportCacheFilesTask
import unnamed.LayerDatabase
import unnamed.MapLayerDbHelper
import unnamed.ServiceLocator

class AddLocalCacheLayerFragmentActivity : BaseAppCompatActivity() {
    /**
     * Assigned on both onCreate paths; onActivityResult and saveLayer depend on it.
     */
    private lateinit var frg: AddLocalCacheLayerFragment

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on an accepted result for request code 1 that carries data.
        if (resultCode == Activity.RESULT_OK
            && requestCode == 1
            && data != null
        ) {
            val uri = data.data
            if (uri != null) {
                val task = ImportCacheFilesTask(
                    frg,
                    frg.requireActivity()
                )
                // The path part of the returned URI is used as a local file path.
                task.execute(File(uri.path))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fm = supportFragmentManager
        // After recreation the FragmentManager restores the fragment itself, so adding another
        // would give two; it is looked up by tag instead.
        if (savedInstanceState == null) {
            frg = AddLocalCacheLayerFragment()
            fm.beginTransaction()
                .add(
                    android.R.id.content,
                    frg,
                    FRAGMENT_TAG
                ).commit()

        } else frg =
            fm.findFragmentByTag(FRAGMENT_TAG) as AddLocalCacheLayerFragment
    }

    /**
     * Does nothing when the fragment holds no selected cache.
     */
    override fun saveLayer() {
        // registers the selected cache as a user defined layer
        val task = frg.cacheLayer
        if (task != null) {
            val file = task.file

            val context = frg.requireContext()
            val layer = ConfigurableTiledLayer()
            // Empty id, name from the edit field, cache path, image extension and zoom range from
            // the selection, 256-pixel tiles, and two fixed flags.
            layer.init(
                context,
                DefaultLayerParams(
                    "",
                    frg.etLayerName.text.toString(),
                    file.absolutePath,
                    task.imgExt,
                    task.minZoom,
                    task.maxZoom,
                    256,
                    true,
                    false
                ),
                null
            )

            val db = MapLayerDbHelper.getAppComponent(context) as LayerDatabase
            // Columns repeat the layer's values; tilesize matches the 256 passed above, and
            // bulkdownload is stored as 0.
            val values = ContentValues()
            values.put("class", ConfigurableTiledLayer::class.java.name)
            values.put("user_defined", 1)
            values.put("label", layer.getName(context))
            values.put("lc_name", file.absolutePath)
            values.put("img_ext", layer.imgFileExt)
            values.put("min_zoom", layer.minZoomLevel)
            values.put("max_zoom", layer.maxZoomLevel)
            values.put("tilesize", 256)
            values.put("bulkdownload", 0)
            values.put("category", "Cache")
            val insert = db.database.insert("layers", "_id", values)
            // The insert counts as successful only if the returned id finds a layer; otherwise no
            // toast is shown and the screen stays open.
            if (db.findLayer(LayerId(insert, null)) != null) {
                Toast.makeText(
                    frg.activity,
                    R.string.op_finished_successfully,
                    Toast.LENGTH_SHORT
                )
                    .show()
                frg.activity?.finish()
            }
        }
    }

    companion object {
        /**
         * The same tag is used for adding the fragment and for finding it again after recreation.
         */
        private const val FRAGMENT_TAG = "tag"
    }
}
