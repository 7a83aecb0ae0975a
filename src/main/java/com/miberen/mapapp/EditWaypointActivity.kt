/*
 * Edits one waypoint, chosen by the wpId extra: its name, description, map icon and, where a
 * resource flag enables it, a single attached photo. onCreate fills the views and looks up the
 * first stored photo. It exposes that photo through a FileProvider content URI, loads a thumbnail
 * off the main thread and hosts a ShowOrTakePhotoFragment tagged vpFrag. photoUri, photoFile and
 * hasPhoto form the shared photo state. Removal runs from menu item 234 through a confirmation
 * dialog to onDialogResult, and photoFile survives recreation through the saved state until save
 * attaches it. Text edits and icon changes call setDirty(true), and the Done key on the
 * description saves and closes.
 */
package com.miberen.mapapp

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

import unnamed.AlertDialogFragment
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.EditWaypointClickListener
import unnamed.MapIconProvider
import unnamed.MapOverlayListener
import unnamed.PathBuilderHelpers
import unnamed.PhotoClickListener
import unnamed.SelectionState
import unnamed.SharedFileUris
import unnamed.ShowOrTakePhotoFragment
import unnamed.TaggedDelegate
import unnamed.WayPointManager

class EditWaypointActivity : BaseActivity(), PhotoClickListener, TextWatcher,
    TextView.OnEditorActionListener, MapOverlayListener {

    lateinit var wpMan: WayPointManager

    /**
     * Null when the id lookup fails; onCreate then finishes, and save, onDialogResult and
     * onIconSelected skip their work.
     */
    var waypoint: WayPoint? = null

    lateinit var btIcon: ImageButton
    lateinit var wpName: EditText
    lateinit var wpDesc: EditText
    lateinit var viewSwitcherPhoto: ViewSwitcher
    lateinit var btPhoto: FloatingActionButton
    lateinit var photoThumb: ImageView

    lateinit var mapIcons: MapIconProvider

    @JvmField
    var photoFile: File? = null
    @JvmField
    var photoUri: Uri? = null

    // controls the visibility of the "remove photo" menu item
    @JvmField
    var hasPhoto = false

    /**
     * MainScope runs on the main dispatcher, so thumbnail results may touch views; onDestroy
     * cancels it so pending loads stop with the activity.
     */
    private val thumbScope: CoroutineScope = MainScope()
    /**
     * registerForActivityResult has to be called before the activity is started, which a property
     * initializer guarantees; the picked Uri, null when the user cancels, is delivered to the
     * TaggedDelegate built with tag 13.
     */
    val pickPhotoLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        TaggedDelegate(this, 13) as ActivityResultCallback<Uri?>
    )

    /**
     * The v, photoUri and photoFile parameters are not read; the activity's own photoUri decides,
     * and without one the click does nothing.
     */
    override fun onPhotoClick(v: ImageView, photoUri: Uri?, photoFile: File?) {
        if (this.photoUri == null) {
            return
        }

        val intent = Intent(this, ViewPhotoActivity::class.java)
        // The viewer title falls back to the generic photo string when no waypoint is loaded.
        val title = waypoint?.name ?: getString(R.string.photo)
        intent.putExtra("title", title)
        intent.putExtra("photo_uri", this.photoUri.toString())
        startActivity(intent)
    }

    override fun onDialogResult(action: Int, data: Intent?) {
        super.onDialogResult(action, data)

        // 234: confirmation of the "remove photo" dialog
        if (action == 234) {
            // Stored photos are deleted by waypoint id, then the switcher returns to its first
            // child, the fragment is removed and all photo state cleared; invalidateOptionsMenu
            // reruns onPrepareOptionsMenu, which hides the remove item.
            val wp = waypoint ?: return
            wpMan.deletePhotos(wp.id)
            viewSwitcherPhoto.displayedChild = 0
            removePhotoFragment()
            hasPhoto = false
            photoUri = null
            photoFile = null
            invalidateOptionsMenu()
            setDirty(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.waypoint_edit_activity)
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val content: ViewGroup = findViewById(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(content)
        }

        val topContainer = findViewById<View>(R.id.title_container)
        topContainer.visibility = View.GONE

        mapIcons = MapIconProvider(this)
        wpMan = WayPointManager.getInstance(this)

        // Bundle.getLong returns 0L for a missing key, so -1L is used only when the intent has no
        // extras at all; a null lookup result then closes the activity.
        val waypointId = intent.extras?.getLong("wpId") ?: -1L
        waypoint = wpMan.getWayPoint(waypointId)
        if (waypoint == null) {
            Toast.makeText(
                this,
                getString(R.string.O_does_not_exist, getString(R.string.waypoint)),
                Toast.LENGTH_SHORT
            ).show()
            finish()
            return
        }

        btIcon = findViewById(R.id.bt_icon)
        btIcon.setOnClickListener(EditWaypointClickListener(this, 0))
        wpName = findViewById(R.id.wp_name)
        // Each field gets its text before its watcher is attached, so filling the fields does not
        // mark the waypoint dirty.
        wpName.setText(waypoint?.name)
        wpName.addTextChangedListener(this)
        wpDesc = findViewById(R.id.wp_desc)
        wpDesc.setText(waypoint?.description)
        wpDesc.addTextChangedListener(this)
        wpDesc.setOnEditorActionListener(this)
        viewSwitcherPhoto = findViewById(R.id.viewswitcher_photo)

        // Photo support is a resource flag; without it the photo area is hidden and btPhoto and
        // photoThumb are never looked up.
        if (resources.getBoolean(R.bool.hasWaypointPhotos)) {
            btPhoto = findViewById(R.id.bt_fab)
            btPhoto.setOnClickListener(EditWaypointClickListener(this, 1))
            // When canTakePhotos is false the button gets the image drawable instead of the one
            // from the layout.
            if (!resources.getBoolean(R.bool.canTakePhotos)) {
                btPhoto.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_image_24_white_24dp))
            }
            btPhoto.visibility = View.VISIBLE

            photoThumb = findViewById(R.id.iv_photo_thumb)
            photoThumb.setOnClickListener(EditWaypointClickListener(this, 2))

            // Only the first stored photo is used; its file is wrapped in a content URI whose
            // authority is targetPackage plus ".SharedFilesProvider", and that URI is also kept in
            // the shared SharedFileUris.lastUri.
            wpMan.getPhotos(waypoint!!.id).also { list ->
                if (list.isNotEmpty()) {
                    val f = list.first().let { File(it.path) }

                    val authority = "${getString(R.string.targetPackage)}.SharedFilesProvider"
                    SharedFileUris.lastUri = FileProvider.getUriForFile(this, authority, f)
                    val tmpUri = SharedFileUris.lastUri!!

                    // The thumbnail loads asynchronously, while photoUri and hasPhoto are set at
                    // once, before the bitmap arrives.
                    loadThumbnail(this, f)
                    photoUri = tmpUri
                    hasPhoto = true
                }
            }
        } else {
            viewSwitcherPhoto.visibility = View.GONE
        }

        // A category without a known icon leaves the button with its layout image.
        mapIcons.getIcon(waypoint!!.category)?.let {
            btIcon.setImageResource(it.iconRes)
        }

        val fm = supportFragmentManager
        // Only on first creation; after recreation the FragmentManager restores the vpFrag
        // fragment itself, and adding it again would duplicate it.
        if (null == savedInstanceState) {
            val f = ShowOrTakePhotoFragment()
            if (photoUri != null) {
                val args = Bundle()
                args.putString("photo_uri", photoUri.toString())
                args.putBoolean("rounded_corners", true)
                f.arguments = args

                fm.beginTransaction().add(R.id.frag_container, f, "vpFrag").commit()
            } else {
                removePhotoFragment()
            }
        }

        // A pending photo saved under tpPath by onSaveInstanceState is rebuilt here and replaces
        // the stored photo's URI set above, so an unsaved choice survives, for example, a
        // rotation.
        savedInstanceState?.getString("tpPath")?.also {
            val f = File(it)
            val authority = "${getString(R.string.targetPackage)}.SharedFilesProvider"
            SharedFileUris.lastUri = FileProvider.getUriForFile(this, authority, f)
            val tmpUri = SharedFileUris.lastUri!!

            loadThumbnail(this, f)
            photoFile = f
            photoUri = tmpUri
            hasPhoto = true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and only request 1679 goes on to the picker; a
        // denial or an empty result does nothing.
        if (grantResults.isNotEmpty() && PackageManager.PERMISSION_GRANTED == grantResults.first()) {
            // 1679: permission request issued before picking a photo
            if (requestCode == 1679) {
                pickPhoto()
            }
        }
    }

    /**
     * The item is always added here; onPrepareOptionsMenu then shows or hides it according to
     * hasPhoto.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // 234: "remove photo" menu item
        menu.add(Menu.NONE, 234, Menu.NONE, R.string.remove_photo).setShowAsAction(
            MenuItem.SHOW_AS_ACTION_NEVER
        )
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(234).isVisible = hasPhoto
        return true
    }

    /**
     * The item opens a confirmation dialog carrying action 234, which comes back through
     * onDialogResult. Any earlier fragment tagged "dialog" is removed in the same transaction, so
     * at most one such dialog is shown. If showing throws, the item still counts as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == 234) {
            val dialog = AlertDialogFragment()
            val args = Bundle().apply {
                putString("title", getString(R.string.remove_photo))
                putString("msg", getString(R.string.dlg_delete_confirm_msg))
                putString("bt.pos.txt", getString(R.string.delete))
                putInt("action", 234)
            }
            dialog.arguments = args
            try {
                val ft = supportFragmentManager.beginTransaction()
                val prev = supportFragmentManager.findFragmentByTag("dialog")
                if (null != prev) {
                    ft.remove(prev)
                }
                dialog.show(ft, "dialog")
            } catch (e: Exception) {
                // the dialog could not be shown
            }
            true
        } else super.onOptionsItemSelected(item)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        photoFile?.also {
            outState.putString("tpPath", it.absolutePath)
        }
    }

    /**
     * The chosen drawable id becomes the waypoint category; the icon button changes only if
     * mapIcons knows the id, while the dirty flag is set either way.
     */
    override fun onIconSelected(requestCode: Int, drawableId: Int) {
        // 1: result of the map icon selection
        if (requestCode == 1) {
            waypoint?.also { wp ->
                wp.category = drawableId

                mapIcons.getIcon(drawableId)?.also { mapIcon ->
                    btIcon.setImageResource(mapIcon.iconRes)
                    if (photoUri == null) {
                        removePhotoFragment()
                    }
                }
                setDirty(true)
            }
        }
    }

    override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
        // ignored!
    }

    override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
        // ignored!
    }

    override fun afterTextChanged(p0: Editable) {
        // make sure we know that the wp changed
        setDirty(true)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            save()
            true
        } else false
    }

    /**
     * photoFile is attached before updateWayPoint runs, and the waypoint's id is then recorded in
     * SelectionState.selectedWaypointId.
     */
    override fun save() {
        waypoint?.also { wp ->
            photoFile?.also {
                wpMan.addPhoto(wp.id, it)
            }

            // Only the name is trimmed here, the description is taken as typed.
            // The activity closes even without a waypoint.
            wp.name = wpName.text.toString().trim()
            wp.description = wpDesc.text.toString()
            wpMan.updateWayPoint(wp)
            SelectionState.selectedWaypointId = wp.id

            Toast.makeText(this, R.string.changes_saved, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    /**
     * Does nothing when no vpFrag fragment is attached; otherwise it also clears photoUri and
     * hasPhoto.
     */
    fun removePhotoFragment() {
        val fm = supportFragmentManager
        fm.findFragmentByTag("vpFrag")?.also { f ->
            PathBuilderHelpers.removeFragment(fm, f)
            photoUri = null
            hasPhoto = false
        }
    }

    /**
     * Decodes the whole file on the IO dispatcher and center-crops it to a square of
     * wp_list_icon_size pixels, so a 4000x3000 photo with a size of 96 gives 96x96; a file that
     * cannot be decoded gives null, which clears the image view.
     */
    fun loadThumbnail(context: Context, file: File) {
        val imgSize = context.resources.getDimensionPixelSize(R.dimen.wp_list_icon_size)
        val onThumbnailLoaded: (Bitmap?) -> Unit = { photoThumb.setImageBitmap(it) }
        thumbScope.launch {
            val thumb = withContext(Dispatchers.IO) {
                BitmapFactory.decodeFile(file.absolutePath)?.let {
                    ThumbnailUtils.extractThumbnail(it, imgSize, imgSize)
                }
            }
            onThumbnailLoaded(thumb)
        }
    }

    fun pickPhoto() {
        pickPhotoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * The scope is cancelled before super, so no thumbnail job sets a bitmap on the views of a
     * destroyed activity.
     */
    override fun onDestroy() {
        thumbScope.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmField
        val defaultCode = 0
    }
}
