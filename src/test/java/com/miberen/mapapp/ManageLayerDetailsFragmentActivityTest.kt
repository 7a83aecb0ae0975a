/*
 * Drives the layer screens under Robolectric. The first test stores a tile-server layer and opens
 * its details screen from the layer list. It deletes the layer through the menu and its confirm
 * dialog, then polls until the layer store no longer finds it. The second test checks that a layer
 * id without a uuid reads back from a parcel and leaves what follows it intact.
 */
package com.miberen.mapapp

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Parcel
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lrt.LongRunningTaskService
import com.miberen.mapapp.manager.ILayerManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AlertDialogFragment
import unnamed.CustomTileCacheInfo
import unnamed.LayerDatabase
import unnamed.TileUrlSource

/** A user layer that the map doesn't show is deleted from its details screen (Manage layers, the layer, Delete layer). */
@RunWith(RobolectricTestRunner::class)
class ManageLayerDetailsFragmentActivityTest {
    @Test
    fun aUserLayerIsDeleted() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        // The map is paused holding CyclOSM, so the layer added below is not the one the map
        // shows.
        Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().pause() // the map keeps its layer (CyclOSM)
        // A tile-server layer as the tile-server wizard stores it.
        val db = LayerDatabase.getInstance(app)
        // The !! makes the test fail at once if the store returns no layer.
        val layer = db.addTileCacheLayer(app, CustomTileCacheInfo().apply {
            label = "Layer to delete"; localCacheName = "layer_to_delete/"; imgFileExt = ".png"; urlBuilder = TileUrlSource("http://localhost/del/{z}/{x}/{y}.png")
        }, false, false)!!
        bindAppService(app, LongRunningTaskService::class.java) // the task service the layer store binds
        val list = Robolectric.buildActivity(ManageLayersListFragmentActivity::class.java).setup().get()
        list.onLayerSelected(layer.id)
        // The details screen is built from the intent the list started for the selected layer.
        val details = Robolectric.buildActivity(ManageLayerDetailsFragmentActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        shadowOf(details).clickMenuItem(0) // Delete layer
        val confirm = await { details.supportFragmentManager.findFragmentByTag("dialog") as AlertDialogFragment? }
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion finishes later, so the wait lasts until findLayer returns null.
        await { true.takeIf { db.findLayer(ILayerManager.LayerId(layer.id, null)) == null } }
    }

    @Test
    fun aLayerIdWithoutUuidReadsBackFromAParcelWithWhatFollowsIt() {
        val parcel = Parcel.obtain()
        ILayerManager.LayerId(7L, null).writeToParcel(parcel, 0)
        parcel.writeString("next")
        parcel.setDataPosition(0)
        // The read must consume exactly what was written, or the following string would not come
        // back as "next".
        assertEquals(ILayerManager.LayerId(7L, null), ILayerManager.LayerId.CREATOR.createFromParcel(parcel))
        assertEquals("next", parcel.readString())
        parcel.recycle()
    }
}
