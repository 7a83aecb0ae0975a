/*
 * Three Robolectric tests of the folders in WaypointListActivity. The first makes a folder from
 * the options menu through RenameDialog and moves a stored waypoint into it with Move and
 * FolderSelectDialog. It then checks the top level, the stored parentId, and the opened folder's
 * rows and title. The second shows FolderSelectDialog directly on a folder, and the third keeps
 * typed text through recreation. Every dialog is found by the fragment tag "dialog".
 */
package com.miberen.mapapp.lists

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FolderSelectDialog
import unnamed.ListItem
import unnamed.RenameDialog
import unnamed.WayPointManager

/** A folder made from the list's menu takes a waypoint moved with the selection bar: opened, it lists the waypoint, which left the top level. */
@RunWith(RobolectricTestRunner::class)
class WaypointListActivityFoldersTest {

    @Test
    fun waypointMovedIntoANewFolderIsListedThere() {
        val wpMgr = WayPointManager.getInstance(RuntimeEnvironment.getApplication())
        val wpId = wpMgr.addWayPoint(WayPoint(52.5163, 13.3777, 1_700_000_000_000L, "Gendarmenmarkt"), false)
        val list = Robolectric.buildActivity(WaypointListActivity::class.java).setup().get()
        val names = { rows(laidOut(list.window.decorView)).map { it.text.toString() } }
        await { names().takeIf { "Gendarmenmarkt" in it } }

        assertTrue(shadowOf(list).clickMenuItem(129)) // "New folder"
        val nameDialog = await { list.supportFragmentManager.findFragmentByTag("dialog") as RenameDialog? }.dialog as AlertDialog
        // single() makes the test fail if the dialog has no text field or more than one.
        rows(laidOut(nameDialog.window!!.decorView)).filterIsInstance<EditText>().single().setText("Berlin trip")
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { names().takeIf { "Berlin trip" in it } }

        // The long click starts the selection bar with this row selected, and Move then acts on
        // it.
        await { rows(laidOut(list.window.decorView)).firstOrNull { it.text == "Gendarmenmarkt" } }.performLongClick()
        assertTrue(list.actionMode!!.menu.performIdentifierAction(3, 0)) // "Move" in the selection bar
        // The safe cast gives null rather than failing while the tag holds no FolderSelectDialog.
        val folders = await { list.supportFragmentManager.findFragmentByTag("dialog") as? FolderSelectDialog }
        val listView = laidOut(folders.requireView()).findViewById<ListView>(android.R.id.list)
        // Rows are looked up among the list's child views, so this assumes every row is laid out
        // and that child index equals adapter position.
        val row = (0 until listView.count).first { (listView.getChildAt(it) as TextView).text == "Berlin trip" }
        listView.performItemClick(listView.getChildAt(row), row, listView.getItemIdAtPosition(row)) // opens the folder in the dialog
        // With the folder opened in the dialog, the select button moves the selection into it.
        folders.requireView().findViewById<View>(R.id.bt_select).performClick()

        // The waypoint must be gone from the top level while the folder row remains.
        await { names().takeIf { "Berlin trip" in it && "Gendarmenmarkt" !in it } }
        val folderId = wpMgr.getFolders().single { it.name == "Berlin trip" }.id
        assertEquals(folderId, wpMgr.getWayPoint(wpId)!!.parentId)
        list.actionMode!!.finish() // the user closes the selection bar, which stays open after the move
        await { rows(laidOut(list.window.decorView)).firstOrNull { it.text == "Berlin trip" } }.performClick() // opens the folder
        await { names().takeIf { "Gendarmenmarkt" in it } }
        assertEquals("Berlin trip", list.title.toString())
    }

    /** The folder dialog opened on a folder shows that folder's waypoints, with its icon. */
    @Test
    fun folderDialogOpenedOnAFolderListsItsWaypoints() {
        val app = RuntimeEnvironment.getApplication()
        val wpMgr = WayPointManager.getInstance(app)
        // A folder is stored as a waypoint made by createFolderWayPoint; its id becomes the
        // parentId of the waypoint added next.
        val folderId = wpMgr.addWayPoint(WayPointManager.createFolderWayPoint(app, "Harz"), false)
        wpMgr.addWayPoint(WayPoint(51.7991, 10.6156, 1_700_000_000_000L, "Brocken").apply { parentId = folderId }, false)
        val list = Robolectric.buildActivity(WaypointListActivity::class.java).setup().get()
        // folderId picks the folder the dialog opens on, and title sets the dialog's heading.
        val folders = FolderSelectDialog().apply { arguments = Bundle().apply { putLong("folderId", folderId); putString("title", "Move") } }
        folders.show(list.supportFragmentManager, "dialog")
        val listView = await { folders.view }.let { laidOut(it).findViewById<ListView>(android.R.id.list) }
        // Items are read from the adapter rather than from child views, so the check does not
        // depend on which rows are laid out.
        assertEquals(listOf("Brocken"), (0 until listView.count).map { (listView.getItemAtPosition(it) as ListItem).name })
        assertEquals(View.VISIBLE, folders.requireView().findViewById<View>(R.id.icon).visibility)
    }

    /** A folder name typed into the dialog is still there when the screen turns. */
    @Test
    fun folderNameTypedIsKeptWhenTheScreenTurns() {
        val screen = Robolectric.buildActivity(WaypointListActivity::class.java).setup()
        assertTrue(shadowOf(screen.get()).clickMenuItem(129)) // "New folder"
        // Looks the dialog up anew on each call. After recreate the fragment and its dialog are
        // new objects, and a kept reference would point at the destroyed ones.
        fun field() = rows(laidOut((await { screen.get().supportFragmentManager.findFragmentByTag("dialog") as RenameDialog? }.dialog as AlertDialog).window!!.decorView)).filterIsInstance<EditText>().single()
        field().setText("Harz trip")
        // Destroys and rebuilds the activity with its saved state, as a screen turn does.
        screen.recreate()
        assertEquals("Harz trip", field().text.toString())
    }
}
