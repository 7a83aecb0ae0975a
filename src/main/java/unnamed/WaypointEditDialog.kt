/*
 * Shows an edit dialog for one waypoint, covering its name, description, a category icon picked
 * from a grid page, an optional photo and an optional folder, and stores the result through the
 * waypoint manager. onCreate decides which waypoint is edited and whether it is new.
 * onCreateDialog builds the views from that state, and saveWaypoint writes the fields back and
 * attaches any picked photo. A ViewFlipper holds the main page at child 0 and the icon grid at
 * child 1, and resetFlipper returns to the main page. The picked photo path survives recreation
 * through the saved instance state.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import android.widget.ViewSwitcher

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

import kotlin.math.max

/**
 * Popup to edit a Waypoint (Way Point)
 */
class WaypointEditDialog : DialogFragment(), TextView.OnEditorActionListener, TextWatcher {

    /**
     * This is registered as a field initializer because registerForActivityResult must be called
     * before the fragment is created. A null uri means the picker was cancelled, so nothing
     * changes. ivPhotoThumb is only initialized when the photo feature is on, and that is also the
     * only case in which this launcher can be started.
     */
    val pickPhotoLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            ivPhotoThumb.setImageURI(uri)
            // The picked photo is copied into the app's pictures folder, as on the other waypoint
            // screens; the copy is the photoFile that saveWaypoint stores.
            val ctx = requireContext()
            // The thumbnail shows the picker uri at once. photoFile is set only when the
            // background task reports a result, whose second element is taken as the File. On
            // failure the error string is shown as a toast and photoFile keeps its previous value.
            CoroutineScope(Dispatchers.Main).launch(block = BackgroundTask(ctx, object : PhotoResultListener {
                override fun handlePhotoResult(result: Pair<*, *>?, errStr: String?) {
                    if (result != null) {
                        photoFile = result.second as File
                    } else if (errStr != null) {
                        Toast.makeText(ctx, errStr, Toast.LENGTH_LONG).show()
                    }
                }
            }, uri, null))
        }
    }

    /**
     * It is recreated in each onCreateDialog and serves both the current icon and the icon grid.
     */
    lateinit var mapIcons: MapIconProvider

    private lateinit var wpManager: WayPointManager

    /**
     * The waypoint is edited in place: the icon grid sets category, and saveWaypoint sets name and
     * description on this same object before handing it to the manager. Null leads to a dialog
     * that only shows the no_data message.
     */
    @JvmField
    var waypoint: WayPoint? = null

    private lateinit var viewFlipper: ViewFlipper

    lateinit var btIcon: ImageButton
    lateinit var viewSwitcherPhoto: ViewSwitcher
    private lateinit var btPhoto: FloatingActionButton
    lateinit var ivPhotoThumb: ImageView
    private lateinit var wpName: EditText
    private lateinit var wpDesc: EditText
    private lateinit var folderGroup: View
    private lateinit var spFolder: AppCompatSpinner

    /**
     * It is only read in this class. When it is set, text edits enable it and resetFlipper fades
     * it in.
     */
    @JvmField
    var emptyPhotoView: Button? = null

    /**
     * It selects between addWayPoint and updateWayPoint on save, and it switches the dialog title
     * to new_waypoint.
     */
    private var newWaypoint: Boolean = false

    /**
     * This is the photo to attach on save. It is set by the picker callback or restored from the
     * saved state, and it is null when no new photo was picked.
     */
    private var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx = requireContext()
        wpManager = WayPointManager.getInstance(ctx) as WayPointManager

        val args = arguments
        if (args != null) {
            when {
                args.containsKey("wp_parc") -> {
                    waypoint = args.getParcelable("wp_parc")
                    // An id of -1 marks a waypoint not yet stored, so a parcel with id -1 is saved
                    // with addWayPoint.
                    newWaypoint = waypoint != null && waypoint!!.id == -1L
                    return
                }
                args.containsKey("wpId") -> {
                    // If this yields null for the id, onCreateDialog shows only the no_data
                    // message.
                    waypoint = wpManager.getWayPoint(args.getLong("wpId"))
                    newWaypoint = false
                    return
                }
            }
        }

        // Without either argument the dialog counts as new. waypoint stays whatever the caller set
        // on the public field, and null gives the no_data dialog.
        newWaypoint = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)

        val waypoint = this.waypoint
        if (waypoint == null) {
            builder.setMessage(R.string.no_data)
            return builder.create()
        }

        val ctx = requireContext()
        val act = requireActivity()

        // The path is restored before the thumbnail code below, so after recreation the picked
        // photo is shown instead of the stored one.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("photo_fpath")) {
                photoFile = File(savedInstanceState.getString("photo_fpath")!!)
            }
        }

        val inflater = act.layoutInflater

        val contentView = inflater.inflate(R.layout.waypoint_edit, null)

        if (newWaypoint) {
            val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
            tvTitle.setText(R.string.new_waypoint)
        }

        viewFlipper = contentView.findViewById(R.id.viewflipper)

        val tvCoords = contentView.findViewById<TextView>(R.id.tv_coords)
        val coordConverter = getCoordConverter(requireContext())
        val point = waypoint.getPoint()
        tvCoords.text = coordConverter.formatCoordinates(
            "\n",
            point.latitude,
            point.longitude
        )

        val iconRecyclerView = contentView.findViewById<RecyclerView>(R.id.iconselect_recyclerview)

        mapIcons = MapIconProvider(act)

        btIcon = contentView.findViewById(R.id.bt_icon)
        // show the icon selection page
        btIcon.setOnClickListener {
            // Child 1 of the flipper is the icon grid; choosing an icon or tapping back returns to
            // child 0.
            viewFlipper.displayedChild = 1
        }

        viewSwitcherPhoto = contentView.findViewById(R.id.viewswitcher_photo)
        // When the photo feature is off, btPhoto and ivPhotoThumb stay uninitialized, so nothing
        // else may touch them in that case.
        if (resources.getBoolean(R.bool.hasWaypointPhotos)) {
            btPhoto = contentView.findViewById(R.id.bt_fab)
            btPhoto.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_outline_image_24dp))
            btPhoto.setOnClickListener {
                pickPhotoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            btPhoto.visibility = View.VISIBLE

            ivPhotoThumb = contentView.findViewById(R.id.iv_photo_thumb)
            ivPhotoThumb.setOnClickListener {
                // resetFlipper forces child 0 first, so showPrevious moves backwards from the main
                // page, wrapping to the last child.
                resetFlipper()
                viewFlipper.showPrevious()
            }

            // A photo picked in this session wins. Otherwise an existing waypoint shows its first
            // stored photo, and a new waypoint shows none.
            if (photoFile != null) {
                loadThumbnail(ctx, photoFile!!)
            } else if (!newWaypoint) {
                val photos = wpManager.getPhotos(waypoint.id)
                if (photos.isNotEmpty()) {
                    loadThumbnail(ctx, File(photos.first().path))
                }
            }

        } else {
            viewSwitcherPhoto.visibility = View.GONE
        }

        contentView.findViewById<View>(R.id.iv_config_back).setOnClickListener {
            resetFlipper()
        }

        wpName = contentView.findViewById(R.id.wp_name)
        wpDesc = contentView.findViewById(R.id.wp_desc)

        mapIcons.getIcon(waypoint.category)?.also {
            btIcon.setImageResource(it.iconRes)
        }
        wpName.setText(waypoint.name)
        wpDesc.setText(waypoint.description)

        wpDesc.setOnEditorActionListener(this)
        wpName.addTextChangedListener(this)
        wpDesc.addTextChangedListener(this)

        val args = arguments
        // desc_focused puts the cursor in the description. Otherwise the name text is selected, so
        // typing replaces it.
        if (args != null && args.getBoolean("desc_focused")) {
            wpDesc.selectAll()
            wpDesc.requestFocus()
        } else {
            wpName.selectAll()
        }

        spFolder = contentView.findViewById(R.id.spinner_folder)
        folderGroup = contentView.findViewById(R.id.folder_parent)

        // Folders are offered only when the caller asks with show_folders and at least one folder
        // exists. The list then starts with a "-" entry of id -1 that stands for no folder.
        if (arguments != null && arguments!!.getBoolean("show_folders")) {
            val folderList = mutableListOf<ListItem>()
            wpManager.getFolders().also { folders ->
                if (folders.isNotEmpty()) {
                    folderList.add(ListItem("-", -1L, true))
                    folderList.addAll(folders)
                }
            }

            if (folderList.isNotEmpty()) {
                val adapter = MultiTypeListAdapter(ctx, android.R.layout.simple_spinner_item, folderList)
                spFolder.adapter = adapter

                val folderIdPre = waypoint.parentId
                if (folderIdPre != -1L) {
                    // indexOfFirst gives -1 for a folder id not in the list, and max clamps that
                    // to 0, the "-" entry. For example, parentId 7 with no folder 7 selects "-".
                    // Passing false skips the selection animation.
                    val idx = folderList.indexOfFirst { it.id == folderIdPre }
                    spFolder.setSelection(max(0, idx), false)
                }
                // The listener receives the folder id from before editing, together with the
                // waypoint and this dialog.
                spFolder.onItemSelectedListener = FolderSelectListener(folderIdPre, waypoint, this)
                folderGroup.visibility = View.VISIBLE
            }
        }

        // fill the grid with icon candidates
        val iconList = MapIconProvider.defaultIcons.typesOf(WaypointKind.Waypoint).mapNotNull {
            mapIcons.getIcon(it.id)
        }
        // Five icons per row.
        iconRecyclerView.layoutManager = GridLayoutManager(ctx, 5)
        val iconSelectAdapter = IconSelectAdapter(ctx, ArrayList(iconList), object : ValueListener {
            override fun onSelected(iconId: Int) {
                // Picking an icon changes the waypoint's category in memory only; it is stored
                // when the user saves.
                mapIcons.getIcon(iconId).also { entry ->
                    btIcon.setImageResource(entry.iconRes)
                    waypoint.category = entry.iconId
                    resetFlipper()
                }
            }
        })
        iconRecyclerView.adapter = iconSelectAdapter


        builder.setView(contentView)
        builder.setPositiveButton(R.string.save) { _, _ -> saveWaypoint() }

        val dlg = builder.create()
        // The positive button's click handler is replaced once the dialog is shown, so AlertDialog
        // no longer dismisses on its own. saveWaypoint dismisses the dialog at its end instead.
        dlg.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface) {
                val alertDialog = dlg
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener { saveWaypoint() }
            }
        })

        return dlg
    }

    private fun loadThumbnail(ctx: Context, photoFile: File) {
        val iconSize = ctx.resources.getDimensionPixelSize(R.dimen.wp_list_icon_size)
        // The full bitmap is decoded on the IO dispatcher and cut to a square of the list icon
        // size. OPTIONS_RECYCLE_INPUT frees the full bitmap once the thumbnail exists, and the
        // view is set back on Main.
        CoroutineScope(Dispatchers.Main).launch {
            val bmp = withContext(Dispatchers.IO) {
                val thumb = BitmapFactory.decodeFile(photoFile.absolutePath)
                ThumbnailUtils.extractThumbnail(thumb, iconSize, iconSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
            }
            ivPhotoThumb.setImageBitmap(bmp)
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the description field has this listener. Done saves at once, and returning true
        // consumes the action, while other actions fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveWaypoint()
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the path is kept; onCreateDialog rebuilds the File from it.
        if (photoFile != null) {
            outState.putString("photo_fpath", photoFile!!.absolutePath)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        // Any edit to name or description enables emptyPhotoView when it is set.
        emptyPhotoView?.isEnabled = true
    }

    /**
     * This returns the flipper to the main page with a fade. It also fades emptyPhotoView in when
     * that view is set, not yet visible, and the fragment still has a context.
     */
    fun resetFlipper() {
        val inAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        val outAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out)
        viewFlipper.inAnimation = inAnim
        viewFlipper.outAnimation = outAnim
        viewFlipper.displayedChild = 0

        val emptyPhotoView = emptyPhotoView
        if (emptyPhotoView != null) {
            val ctx = context
            if (ctx != null) {
                if (emptyPhotoView.visibility != View.VISIBLE) {
                    emptyPhotoView.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.fade_in))
                    emptyPhotoView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Save the waypoint (new /modified)
     */
    private fun saveWaypoint() = waypoint?.also { wp ->
        wp.name = wpName.text.toString().trim()
        // The name is trimmed but the description is stored as typed.
        wp.description = wpDesc.text.toString()
        val act = requireActivity()
        if (newWaypoint) {
            // The photo is attached under the id returned by addWayPoint rather than wp.id.
            val id = wpManager.addWayPoint(wp, false)
            photoFile?.also { file ->
                wpManager.addPhoto(id, file)
            }
            // On a map activity the new point is added to the waypoint overlay cast from overlay
            // 2, and overlay 24 is removed while the marker overlay is visible. The map is then
            // redrawn.
            if (act is BaseMapActivity) {
                act.getOverlayManager()?.also { om ->
                    (om.getOverlay(2) as WayPointOverlay).addPoint(wp)
                    om.wayPointMarkerOverlay?.also { edo ->
                        if (edo.visible) {
                            om.removeOverlay(24)
                        }
                    }
                    act.getMapView().postInvalidate()
                }
            }

            Toast.makeText(
                act,
                getString(R.string.waypoint_0_created, wp.name ?: ""),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // An existing waypoint is updated, and a picked photo is added under its current id.
            wpManager.updateWayPoint(wp)
            photoFile?.also { file ->
                wpManager.addPhoto(wp.id, file)
            }
            Toast.makeText(act, R.string.changes_saved, Toast.LENGTH_SHORT).show()
        }

        // The null check skips dismissal when no dialog exists.
        dialog?.dismiss()
    }
}
