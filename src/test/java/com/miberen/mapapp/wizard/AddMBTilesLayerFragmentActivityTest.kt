package com.miberen.mapapp.wizard

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import com.miberen.mapapp.ManageLayersListFragmentActivity
import com.miberen.mapapp.bindAppService
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.laidOut
import com.miberen.mapapp.lists.rows
import com.miberen.mapapp.lrt.LongRunningTaskService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices
import java.io.File

/** An MBTiles file handed to the MBTiles wizard (metadata page, preview page) is added and listed in the layer store. */
@RunWith(RobolectricTestRunner::class)
class AddMBTilesLayerFragmentActivityTest {
    @Test
    fun anMbtilesFileAddedThroughTheWizardIsListed() {
        val app = RuntimeEnvironment.getApplication()
        // The file as the add-map assistant leaves it (copied into mapfiles): metadata and tiles tables.
        val file = File(app.getExternalFilesDir(null), "mapfiles/stub.mbtiles").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)")
            db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
            listOf("name" to "Stub MBTiles", "format" to "png", "bounds" to "5.8,47.2,15.1,55.1", "minzoom" to "5", "maxzoom" to "6")
                .forEach { db.execSQL("INSERT INTO metadata (name, value) VALUES (?, ?)", arrayOf(it.first, it.second)) }
            db.execSQL("INSERT INTO tiles VALUES (?, ?, ?, ?)", arrayOf(5, 16, 21, ByteArray(8)))
        }
        // MBTiles layers are a paid feature (bit 2048): set here by the test alone, cleared at the end.
        AppServices.getInstance(app).purchasedMask = 2048
        bindAppService(app, LongRunningTaskService::class.java) // the task service the layer store binds
        try {
            // Started as AddMapAssistantActivity.openImportActivity starts it for an MBTiles file.
            val start = Intent(app, AddMBTilesLayerFragmentActivity::class.java).putExtra("fPath", file.absolutePath)
            val wizard = Robolectric.buildActivity(AddMBTilesLayerFragmentActivity::class.java, start).setup().get()
            fun next() = await { rows(laidOut(wizard.window.decorView)).firstOrNull { it.text == app.getString(R.string.next) && it.isEnabled } }.performClick()
            assertEquals("Stub MBTiles", await { wizard.findViewById<TextView>(R.id.tv_meta_name)?.text?.toString()?.takeIf { it == "Stub MBTiles" } })
            assertEquals("PNG (1)", wizard.findViewById<TextView>(R.id.tv_meta_format).text.toString())
            next()
            next()
            await { wizard.isFinishing.takeIf { it } }

            // The layer store lists user-defined layers last: the user scrolls to the end.
            val layers = Robolectric.buildActivity(ManageLayersListFragmentActivity::class.java).setup().get()
            val list = layers.findViewById<RecyclerView>(R.id.recyclerview)
            list.scrollToPosition(await { list.adapter?.itemCount?.takeIf { it > 0 } } - 1)
            await { rows(laidOut(list)).firstOrNull { it.text == "Stub MBTiles" } }
        } finally {
            AppServices.getInstance(app).purchasedMask = 0
        }
    }
}
