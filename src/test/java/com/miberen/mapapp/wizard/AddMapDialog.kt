package com.miberen.mapapp.wizard

import androidx.fragment.app.DialogFragment
import com.miberen.mapapp.ManageLayersListFragmentActivity
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.rows
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Opens the layer store's add-map dialog (menu item 2300) and taps its row [label]; the store stays open. */
fun pickInAddMapDialog(label: String): ActivityController<ManageLayersListFragmentActivity> {
    val layers = Robolectric.buildActivity(ManageLayersListFragmentActivity::class.java).setup()
    shadowOf(layers.get()).clickMenuItem(2300)
    val dialog = await { layers.get().supportFragmentManager.findFragmentByTag("dialog") as DialogFragment? }
    rows(dialog.requireView()).first { it.text == label }.performClick()
    return layers
}
