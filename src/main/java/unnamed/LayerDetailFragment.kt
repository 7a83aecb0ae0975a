/*
 * Shows one map layer's settings and tile cache, and lets the user toggle, rename or delete the
 * layer or empty its cache. onCreate reads the layer id from the arguments and the default map
 * layer from shared preferences, then loads the layer record and the tiled layer from
 * LayerDatabase, finishing the activity when the layer cannot be loaded. onCreateView fills the
 * views and starts the cache stats, which come from a short-lived shared cache or a background
 * size count. Dialog results come back through onActivityResult2 for the two delete confirmations
 * and onActivityResult for the rename, while onResume and onPause create and detach the
 * TaskObserver that runs the directory deletion.
 */
package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.OfflineArchiveTileCacheInfo
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.lrt.DeleteDirTask
import com.miberen.mapapp.lrt.LongRunningTask
import com.miberen.mapapp.manager.ILayerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.util.UUID

/**
 * Shows the details and actions of a tilecache layer.
 */
class LayerDetailFragment : Fragment(), ActivityResultListener {

    /**
     * Built in onCreate from the layerId and layerUUIDString arguments; a missing long id becomes
     * -1 and a missing or null UUID string becomes null.
     */
    @JvmField
    var layerId: ILayerManager.LayerId? = null

    lateinit var activeSwitch: SwitchCompat
    private lateinit var tileCountView: TextView
    private lateinit var dirSizeView: TextView
    private lateinit var layerNameView: TextView
    lateinit var deleteButton: Button

    /**
     * Set in onCreateView from the loaded layer; deleteLayerData requires it to be non-null.
     */
    var cacheDir: File? = null
    /**
     * The layer stored as the map's current layer in preferences, compared with layerId to refuse
     * deleting the layer in use.
     */
    @JvmField
    var defaultLayerId: ILayerManager.LayerId? = null
    /**
     * Assigned from LayerDatabase.getInstance in onCreate and cast back to LayerDatabase wherever
     * it is used.
     */
    lateinit var layerManager: LayerProvider

    private var layerData: LayerInfo2? = null
    var tiledLayer: TiledMapLayer? = null
    /**
     * Recreated in every onResume and detached in onPause; while it is null, deleteLayerData
     * starts no task.
     */
    private var taskRunner: TaskObserver? = null

    /**
     * Value written by setFavorite when the MI_FAVORITE_CHECK_ID item is selected.
     */
    @JvmField
    var favoriteFlag = true
    /**
     * From the show_active argument, true by default; when false the active switch is hidden.
     */
    private var showActive = true

    private val taskCallback = ActivityEventListener(this@LayerDetailFragment, 4)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 stands for no numeric id when the argument is absent.
        var id = -1L
        var uuid: UUID? = null
        arguments?.let {
            if (it.containsKey("layerId")) {
                id = it.getLong("layerId")
            }
            // A present key holding null gives no UUID; a malformed string makes UUID.fromString
            // throw.
            uuid = if (it.containsKey("layerUUIDString")) {
                val tmp = it.getString("layerUUIDString")
                if (tmp != null) {
                    UUID.fromString(tmp)
                } else null
            } else null

            showActive = it.getBoolean("show_active", true)
        }

        setHasOptionsMenu(true)
        layerId = ILayerManager.LayerId(id, uuid)


        val ctx = requireActivity()

        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        // Missing preference entries give -1 and null, the same defaults as the arguments use.
        val defLayerId = prefs.getLong("map.layer.id", -1L)
        val defLayerUUIDString = prefs.getString("map.layer.uuid", null)
        val defLayerUUID = defLayerUUIDString?.let { UUID.fromString(it) }
        defaultLayerId = ILayerManager.LayerId(defLayerId, defLayerUUID)

        ServiceLocator.getAppSpecifics(ctx)
        layerManager = LayerDatabase.getInstance(ctx)
        // A null record leaves the options menu empty and skips the user-defined detail rows in
        // onCreateView.
        layerData = (layerManager as LayerDatabase).findLayer(layerId!!)

        // A layer that cannot be loaded has its record deleted and its activity finished, and
        // tiledLayer stays null so onCreateView returns the bare layout.
        val tiledLayer = (layerManager as LayerDatabase).loadLayer(ctx, layerId!!, null)
        if (tiledLayer == null) {
            Toast.makeText(activity, "Layer could not be created!", Toast.LENGTH_SHORT).show()
            (layerManager as LayerDatabase).deleteLayer(layerId!!)
            ctx.finish()
        } else {
            this@LayerDetailFragment.tiledLayer = tiledLayer
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val liEntry = layerData ?: return
        // Rename is offered only for user-defined layers; delete also for layers whose class name
        // is in deletableLayerClassNames.
        if (liEntry.userDefined) {
            menu.add(Menu.NONE, MI_RENAME_LAYER_ID, Menu.NONE, R.string.rename)
                    .setIcon(R.drawable.icm_edit_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        if (liEntry.userDefined || deletableLayerClassNames.contains(liEntry.className)) {
            menu.add(Menu.NONE, MI_DELETE_LAYER_ID, Menu.NONE, R.string.delete_layer)
                    .setIcon(R.drawable.icm_delete_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.manage_layers_detail, container, false)

        val ctx = requireContext()
        // Without a loaded layer or id the inflated layout is returned unfilled and the lateinit
        // view fields stay unassigned.
        val tiledLayer = tiledLayer ?: return view
        val layerId = layerId ?: return view

        cacheDir = CacheDirUtils.getCacheDir(ctx, tiledLayer)

        activeSwitch = view.findViewById(R.id.switch_layer_active)
        if (showActive) {
            val layerDb = layerManager as LayerDatabase
            // Reads the hidden column of this layer's row directly; a missing row shows the switch
            // as off.
            val cursor = layerDb.database.query("layers", arrayOf("_id", "hidden"), "_id=?",
                    arrayOf(layerId.longId.toString()), null, null, "_id ASC")
            // a layer counts as active when it is not hidden
            val isActive = cursor.use {
                if (it.moveToFirst()) {
                    it.getInt(it.getColumnIndexOrThrow("hidden")) == 0
                } else false
            }
            activeSwitch.isChecked = isActive
            // Each switch passes a distinct number (0, 1 or 2) to its LayerCheckListener.
            activeSwitch.setOnCheckedChangeListener(LayerCheckListener(this, layerId, 0))
        } else {
            activeSwitch.visibility = View.GONE
        }

        val asOverlaySwitch: SwitchCompat = view.findViewById(R.id.switch_as_overlay)
        val layerType = layerData?.type ?: tiledLayer.type
        // The record's type takes precedence over the layer's own type. Pure overlays get no
        // overlay switch; for other types the switch is on exactly when the type is
        // BaseLayerAndOverlay.
        val showAsOverlaySwitch = layerType != LayerType.Overlay
        if (showAsOverlaySwitch) {
            asOverlaySwitch.visibility = View.VISIBLE
            asOverlaySwitch.isChecked = layerType == LayerType.BaseLayerAndOverlay
            asOverlaySwitch.setOnCheckedChangeListener(LayerCheckListener(this, layerId, 1))
        } else {
            asOverlaySwitch.visibility = View.GONE
        }

        val favSwitch: SwitchCompat = view.findViewById(R.id.switch_favorite)
        // Whether the favorite switch exists at all is decided by the supportsLayerFavorites
        // resource, not by the layer.
        val showFavoritesSelect = ctx.resources.getBoolean(R.bool.supportsLayerFavorites)
        if (showFavoritesSelect) {
            favSwitch.isChecked = layerData?.favorite ?: false
            favSwitch.visibility = View.VISIBLE
            favSwitch.setOnCheckedChangeListener(LayerCheckListener(this, layerId, 2))
        } else {
            favSwitch.visibility = View.GONE
        }

        val textType: TextView = view.findViewById(R.id.tv_layer_type)
        textType.setText(if (tiledLayer.isTiledOverlay) R.string.overlay else R.string.base_layer)

        layerNameView = view.findViewById(R.id.tv_layer_name)
        layerNameView.text = tiledLayer.getName(ctx)

        val desc = tiledLayer.description
        // The description row's parent is made visible only for a non-blank description.
        if (desc != null && !desc.isBlank()) {
            val tvDesc: TextView = view.findViewById(R.id.tv_layer_desc)
            tvDesc.text = desc
            (tvDesc.parent as ViewGroup).visibility = View.VISIBLE
        }


        val tvPath: TextView = view.findViewById(R.id.tv_path)
        // Shows the no_cache text when CacheDirUtils gave no directory.
        tvPath.text = cacheDir?.absolutePath ?: getString(R.string.no_cache)

        layerData?.let { liEntry ->
            if (liEntry.userDefined) {
                val url = liEntry.baseUrl
                if (url != null) {
                    val tvUrl: TextView = view.findViewById(R.id.tv_url)
                    tvUrl.text = url
                    (tvUrl.parent as ViewGroup).visibility = View.VISIBLE
                }

                // Text examples: names "A" and extra "x" give "A (x)"; no names, label "D"
                // and no extra give "D"; nothing but extra "x" gives "x".
                val sb = StringBuilder()
                val layerNames = layerData?.extra
                if (layerNames != null) {
                    try {
                        // Unparsable layer names JSON is swallowed and falls back to the label.
                        val tmpText = AddressUtils.formatNames("layerNames", JSONObject(layerNames))
                        tmpText?.let { sb.append(it) }
                    } catch (e: Exception) {
                        // ignored, the layer names are optional
                    }
                }

                val tmpNames = sb.length == 0
                if (tmpNames) {
                    layerData?.label?.let { sb.append(it) }
                }

                // Here extra is the record's description, not its extra field, which holds the
                // layer names JSON read above.
                val extra = layerData?.description
                val extraText = if (extra != null) {
                    if (sb.isNotEmpty()) "$sb ($extra)" else extra
                } else sb.toString()

                if (!extraText.isBlank()) {
                    val tvExtras: TextView = view.findViewById(R.id.tv_extras)
                    tvExtras.text = extraText
                    (tvExtras.parent as ViewGroup).visibility = View.VISIBLE
                }

            }
        }

        tileCountView = view.findViewById(R.id.tv_tilecount)

        dirSizeView = view.findViewById(R.id.tv_dirsize)
        deleteButton = view.findViewById(R.id.bt_delete)

        // The button stays disabled until showCacheStats finds at least one tile.
        deleteButton.isEnabled = false
        deleteButton.setOnClickListener {
            // The confirmation arrives in onActivityResult2 under DLG_ID_DELETE_CACHE.
            val dlg = AlertDialogFragment()
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.delete_cached_data))
            bundle.putString("msg", getString(R.string.delete_cache_confirm))
            bundle.putString("bt.pos.txt", getString(R.string.delete))
            dlg.arguments = bundle
            dlg.setTargetFragment(this, DLG_ID_DELETE_CACHE)
            FragmentUtils.showDialog(activity, dlg, "dialog")
        }

        // Passing true makes updateCacheStats first try the shared cache entry before counting the
        // directory.
        updateCacheStats(true)

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MI_RENAME_LAYER_ID -> {
                val dlg = RenameDialog()
                val args = Bundle()
                args.putString("title", getString(R.string.rename))
                args.putString("name.hint", getString(R.string.name))
                args.putString("name.sug", tiledLayer!!.getName(requireContext()))
                // The rename result is applied to the database in onActivityResult only when
                // exactly one id comes back in itemIds.
                args.putLongArray("itemIds", longArrayOf(layerId?.longId ?: -1L))
                dlg.arguments = args
                dlg.setTargetFragment(this, MI_RENAME_LAYER_ID)
                FragmentUtils.showDialog(this, dlg)
                true
            }

            MI_DELETE_LAYER_ID -> {
                // The layer counts as in use when its UUID equals the default's, or when its
                // numeric id is not -1 and equals the default's; for example layerId (5, null) and
                // default (5, some UUID) match on the numeric id, so the in-use message is shown
                // and nothing is deleted.
                if ((layerId?.uuid != null && layerId?.uuid == defaultLayerId?.uuid) ||
                        (layerId?.longId != -1L && layerId?.longId == defaultLayerId?.longId)) {
                    showLayerInUseMessage()
                } else {
                    val deleteDlg = AlertDialogFragment()
                    val bundle = Bundle()
                    bundle.putString("title", getString(R.string.delete_layer))
                    bundle.putString("msg", getString(R.string.dlg_delete_confirm_msg))
                    bundle.putString("bt.pos.txt", getString(R.string.delete))
                    deleteDlg.arguments = bundle
                    deleteDlg.setTargetFragment(this, DLG_ID_DELETE)
                    FragmentUtils.showDialog(activity, deleteDlg, "dialog")
                }
                true
            }

            MI_FAVORITE_CHECK_ID -> {
                CoroutineScope(Dispatchers.Main).launch {
                    val layerId = layerId ?: return@launch
                    (layerManager as LayerDatabase).setFavorite(layerId, favoriteFlag)
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult2(requestCode: Int, data: Intent?) {
        when (requestCode) {
            // The record is re-read from the database rather than taken from layerData before
            // deciding whether it may be deleted.
            DLG_ID_DELETE -> {
                val layerId = layerId ?: return
                CoroutineScope(Dispatchers.Main).launch {
                    val layerDb = layerManager as LayerDatabase
                    val tileCacheInfo = layerDb.findLayer(layerId)
                    // Editable layers and the archive classes in deletableLayerClassNames lose
                    // their record here.
                    if (tileCacheInfo != null && (tileCacheInfo.userDefined ||
                                    deletableLayerClassNames.contains(tileCacheInfo.className))) {
                        layerDb.deleteLayer(layerId)
                    }
                }
            }

            DLG_ID_DELETE_CACHE -> {
                // Disabled before deleting so the button cannot start a second deletion;
                // showCacheStats enables it again only when tiles are counted.
                deleteButton.isEnabled = false
                deleteLayerData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only RESULT_OK with data applies the rename; the shown name changes even when the
            // database row is not updated.
            MI_RENAME_LAYER_ID -> if (resultCode == Activity.RESULT_OK) {
                val layerId = layerId ?: return
                val result = data ?: return

                val newName = result.getStringExtra("name")
                val itemIds = result.getLongArrayExtra("itemIds")
                // singleOrNull is null both for an empty array and for one with more than one id.
                if (itemIds?.singleOrNull() != null) {
                    val values = ContentValues()
                    values.put("label", newName)
                    val layerDb = layerManager as LayerDatabase
                    layerDb.updateLayer(layerId, values)
                }

                layerNameView.text = newName
            }
        }
    }

    override fun onPageScrolled(position: Int) {
        // no-op
    }

    override fun onPageSelected(position: Int) {
        // no-op
    }

    override fun onPause() {
        super.onPause()
        taskRunner?.detach()
    }

    override fun onResume() {
        super.onResume()
        // A new observer is made on every resume, all sharing the same taskCallback.
        taskRunner = TaskObserver(requireActivity(), taskCallback, null)
    }

    /**
     * Checks the stats of the current cache of the active layer.
     *
     * @param forceRefresh Forces a recalculation of the stats
     */
    fun updateCacheStats(forceRefresh: Boolean) {
        if (forceRefresh) {
            // The companion cache is keyed by layer id and shared by every instance; an entry
            // younger than CACHE_VALIDITY_THRESHOLD is shown without recounting, so one stamped 30
            // s ago is reused while one stamped 90 s ago falls through to a fresh count.
            cache[layerId]?.let {
                if (System.currentTimeMillis() - it.timestamp < CACHE_VALIDITY_THRESHOLD) {
                    showCacheStats(it)
                    return
                }
            }
        }

        val dir = cacheDir
        // A null or missing directory shows null_value in both fields and leaves the delete button
        // as it is.
        if (dir == null || !dir.exists()) {
            tileCountView.setText(R.string.null_value)
            dirSizeView.setText(R.string.null_value)
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            // The size count runs on Dispatchers.Default and its result is applied back on the
            // main thread.
            val sc = async<SizeCounter>(Dispatchers.Default) { SizeCounter.calc(dir) }.await()
            showCacheStats(sc)
        }
    }

    /**
     * Show the evaluated stats of the current cache of the active layer.
     *
     * @param stats
     */
    private fun showCacheStats(stats: SizeCounter) {
        // The coroutine scope is not tied to the fragment, so the count may finish after
        // detachment; a null context then skips all updates.
        val ctx = context ?: return

        tileCountView.text = java.lang.Long.toString(stats.tileCount)

        // Directory caches show disk size followed by file size in parentheses, so formatted
        // values A and B give "A (B)"; any other type shows the file size alone.
        val dirInfo = when (stats.type) {
            SizeCounterType.Dir -> { // recursive dir cache stats
                val sb = StringBuilder(DistanceFormatter.formatBytes(ctx, stats.diskSize))
                        .append(" (")
                        .append(DistanceFormatter.formatBytes(ctx, stats.fileSize)).append(")")
                sb.toString()
            }

            else -> {
                DistanceFormatter.formatBytes(ctx, stats.fileSize)
            }

        }

        dirSizeView.text = dirInfo
        deleteButton.isEnabled = stats.tileCount > 0
    }

    /**
     * Deletes the files in the cache of the active layer.
     */
    private fun deleteLayerData() {
        val activity = requireActivity()
        val bulkManager = BulkManager.getInstance(activity)
        // Bulk download rows belong to this layer when their tcCachePath equals the cache
        // directory's absolute path.
        val whereArgs = arrayOf(cacheDir!!.absolutePath)

        // The query runs under the bulkManager lock; any exception yields null, which skips the
        // row deletion but still starts the directory deletion below.
        val modelList: ArrayList<Long>? = synchronized(bulkManager) {
            try {
                val list = arrayListOf<Long>()
                val projection = arrayOf("_id", "name", "tcId", "itemID", "type", "tcCachePath", "fileExt",
                        "fileSfx", "bbox", "fromZoom", "toZoom", "baseScale", "tileSize")
                bulkManager.db.query("bulkdownloads", projection, "tcCachePath=?",
                        whereArgs, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            list.add(cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
                        } while (cursor.moveToNext())
                    }
                }
                list
            } catch (e: Exception) {
                null
            }
        }

        if (modelList != null && modelList.isNotEmpty()) {
            synchronized(bulkManager) {
                val size = modelList.size
                if (size > 0) {
                    val itemsArray = LongArray(size)

                    val db: SQLiteDatabase = bulkManager.db
                    // All rows are deleted in one transaction; a failing delete stops the loop,
                    // yet the rows deleted before it are still committed because
                    // setTransactionSuccessful runs after the loop.
                    db.beginTransaction()
                    var allDeleted = true
                    try {
                        for (x in 0 until size) {
                            try {
                                val selArgs = arrayOf(modelList[x].toString())
                                db.delete("bulkdownloads", "_id=?", selArgs)

                                // itemsArray collects the deleted ids for the onRangeRemoved
                                // notification.
                                itemsArray[x] = modelList[x]
                            } catch (e: Exception) {
                                allDeleted = false
                                break
                            }
                        }
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }

                    // the list is only notified when every entry was deleted
                    if (allDeleted) {
                        val cachedMapsActivity = bulkManager.callback
                        cachedMapsActivity?.onRangeRemoved(ListItemKind.BLK_DOWNLOAD, itemsArray)
                    }
                }
            }
        }

        // The task name includes layerId; its PendingIntent reopens this activity class single-top
        // with the numeric layer id, one-shot and immutable.
        val task: LongRunningTask = DeleteDirTask(activity, "tsk.del.dir_$layerId", cacheDir!!)
        val intent = Intent(activity.applicationContext, activity.javaClass)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("layerId", layerId?.longId ?: -1L)
        task.pendingIntent = PendingIntent.getActivity(activity.applicationContext, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        taskRunner?.startTask(activity, parentFragmentManager, task, false)
    }

    fun showLayerInUseMessage() {
        // Shown instead of the delete confirmation when the layer is the default map layer, with
        // the positive button turned off through bt.pos.visible.
        val pb = AlertDialogFragment()
        val args = Bundle()
        args.putString("msg", getString(R.string.layer_in_use_not_deactivatable))
        args.putBoolean("bt.pos.visible", false)
        pb.arguments = args
        FragmentUtils.showDialog(this, pb)
    }

    companion object {
        /**
         * MI_DELETE_LAYER_ID and DLG_ID_DELETE share 0 without clashing: menu ids are handled in
         * onOptionsItemSelected, while onActivityResult2 handles codes 0 and 123 and
         * onActivityResult handles the rename code 1.
         */
        private const val MI_DELETE_LAYER_ID = 0
        private const val MI_RENAME_LAYER_ID = 1
        private const val MI_FAVORITE_CHECK_ID = 2
        private const val DLG_ID_DELETE = 0
        private const val DLG_ID_DELETE_CACHE = 123
        /**
         * In milliseconds, so cached stats are reused for up to one minute.
         */
        private const val CACHE_VALIDITY_THRESHOLD = 60000L

        /**
         * Static and keyed by nullable layer id, so entries outlive any one fragment; this class
         * only reads from it.
         */
        @JvmField
        val cache = HashMap<ILayerManager.LayerId?, SizeCounter>()

        /**
         * Class names of layers that may be deleted even when not user-defined, checked against
         * the record's className in the menu and on confirmed deletion.
         */
        val deletableLayerClassNames = listOf(
                OfflineArchiveTileCacheInfo::class.java.name,
                "com.miberen.mapapp.OSCPTCInfo",
                "com.miberen.mapapp.OSSingleCPTCInfo")
    }
}
