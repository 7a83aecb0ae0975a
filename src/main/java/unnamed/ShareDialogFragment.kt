/*
 * Lets the user name and then export or share tracks, routes, waypoints, shapes or a measurement,
 * chosen by the numeric mode 2, 3, 0, 10 or 11. onCreate copies the arguments into the
 * activity-scoped ExportRequest. onCreateView derives a default file name and the offered formats
 * from the mode, and the format grid writes the user's choice back to the model. onShareClicked
 * then either sends waypoints as plain text or has the model write a file, which it keeps in an
 * export folder or hands to other apps, and then closes the dialog.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment/dialog-screen for sharing or exporting database items.
 *
 * Parameters set via the arguments [Bundle].
 * * "dbItemIDs": LongArray with the DB IDs of the items
 * * "tmpWPs": list of waypoints, used when no DB IDs are given
 * * "dbItemType": Int type of the items
 * * "explicit_set_style": Boolean to optionally set the style explicitly
 * * "export_only": Boolean to optionally hide the sharing option
 *
 */
class ShareDialogFragment : DialogFragment() {

    val viewModel by activityViewModels<ExportRequest>()

    private lateinit var nameContainer: View
    lateinit var etName: EditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var btShare: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the model keeps whatever an earlier use in the same activity left in
        // it.
        val intent = arguments ?: return

        if (intent.getBoolean("explicit_set_style", false)) {
            setStyle(STYLE_NO_TITLE, androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog)
        }

        // A missing dbItemType keeps the model's current mode.
        viewModel.mode = intent.getInt("dbItemType", viewModel.mode)

        // When both keys are present, only the IDs are used. A null or empty waypoint list leaves
        // both items and ids as they were.
        if (intent.containsKey("dbItemIDs")) {
            viewModel.items.clear()
            viewModel.ids = intent.getLongArray("dbItemIDs")
        } else if (intent.containsKey("tmpWPs")) {
            val tmpWPs = intent.getParcelableArrayList<WayPoint>("tmpWPs")
            if (!tmpWPs.isNullOrEmpty()) {
                with(viewModel.items) {
                    clear()
                    addAll(tmpWPs)
                }
            }
        }

        // This is reset on every creation with arguments, so an earlier export-only request does
        // not carry over.
        viewModel.exportOnly = intent.getBoolean("export_only", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.frag_dbitem_share, container, false)
        val ctx = requireContext()

        view.findViewById<TextView>(R.id.tvTitle).text = viewModel.describe(ctx)

        // The landscape flag picks a compact layout: two name lines and three format columns,
        // instead of five lines and one column.
        val showTextFormat = resources.getBoolean(R.bool.landscape)

        nameContainer = view.findViewById(R.id.etNameContainer)
        etName = view.findViewById(R.id.etName)
        // The default name is built from the loaded entries with singular and plural labels;
        // unknown modes, missing ids or missing entries fall back to the no-items text.
        etName.setText(
            when (viewModel.mode) {
                2 -> {
                    val trackIDs = viewModel.ids
                    if (trackIDs != null) {
                        val trt = ExportHolder.getInstance(ctx)
                        val entriesToShare = trt.getTracksByIds(trackIDs.toList())

                        entriesToShare?.let { itz ->
                            ExportFileNames.buildName(
                                ctx.getString(R.string.track),
                                ctx.getString(R.string.tracks),
                                itz
                            )
                        } ?: ctx.getString(R.string.no_items)
                    } else ctx.getString(R.string.no_items)
                }

                3 -> {
                    viewModel.ids?.let {
                        val rdb = RouteDatabase.getInstance(ctx)
                        val entriesToShare = rdb.getRoutesByIds(it.toList())

                        entriesToShare?.let { itz ->
                            ExportFileNames.buildName(
                                ctx.getString(R.string.route),
                                ctx.getString(R.string.routes),
                                itz
                            )
                        } ?: ctx.getString(R.string.no_items)
                    } ?: ctx.getString(R.string.no_items)

                }

                0 -> {
                    val items = viewModel.loadItems(ctx)
                    if (items != null) ExportFileNames.buildName(
                        ctx.getString(R.string.waypoint),
                        ctx.getString(R.string.waypoints),
                        items
                    ) else ctx.getString(R.string.no_items)
                }

                10 -> {
                    viewModel.ids?.let {
                        val dbHelper = ShapeDatabase.getInstance(ctx)
                        val entriesToShare = dbHelper.findShapesByIds(it)
                        ExportFileNames.buildName(
                            ctx.getString(R.string.shape),
                            ctx.getString(R.string.shapes),
                            entriesToShare
                        )
                    } ?: ctx.getString(R.string.no_items)
                }

                // Only the first ID is used. A missing measurement makes the inner let return
                // null, so the outer elvis still yields the no-items text.
                11 -> {
                    viewModel.ids?.let {
                        val dbHelper = DiskUsageProvider.getInstance(ctx)
                        val entriesToShare = dbHelper.getMeasurement(it.first())
                        entriesToShare?.let { itz ->
                            ExportFileNames.buildName(
                                ctx.getString(R.string.measurement),
                                ctx.getString(R.string.measurement),
                                listOf(itz)
                            )
                        }
                    } ?: ctx.getString(R.string.no_items)
                }

                else -> ctx.getString(R.string.no_items)
            }
        )
        etName.maxLines = if (showTextFormat) 2 else 5

        recyclerView = view.findViewById(R.id.recyclerview)

        btShare = view.findViewById(R.id.btShare)
        if (viewModel.exportOnly) btShare.setText(R.string.export)
        btShare.setOnClickListener {
            onShareClicked()
        }

        // TEXT is offered only when waypoints are shared, not exported. For example, mode 2 offers
        // GPX, KML and KMZ, and GPX is preselected.
        val formats = when (viewModel.mode) {
            2, 3 -> listOf(
                ExportFormat.GPX,
                ExportFormat.KML,
                ExportFormat.KMZ,
            )

            10 -> listOf(
                ExportFormat.GEOJSON,
                ExportFormat.KML,
            )

            11 -> listOf(ExportFormat.KML)
            0 -> {
                if (viewModel.exportOnly) {
                    WayPointManager.exportFormats
                } else {
                    WayPointManager.exportFormats + ExportFormat.TEXT
                }

            }

            else -> emptyList()
        }

        // With no formats, the previous selection stays; if that is null, onShareClicked returns
        // without doing anything.
        if (formats.isNotEmpty()) {
            viewModel.format = formats.first()
        }

        recyclerView.layoutManager = GridLayoutManager(
            ctx,
            if (showTextFormat) {
                3
            } else {
                1
            }
        )
        // The adapter starts from the current selection and reports each choice to
        // onFormatSelected.
        recyclerView.adapter =
            ShareFormatAdapter(ctx, formats, viewModel.format) { onFormatSelected(it) }

        return view
    }

    fun onFormatSelected(format: ExportFormat) {
        viewModel.format = format
    }

    /**
     * Writes the file under the entered name. Export keeps it in the app's export folder for the
     * kind; share offers it (or, for TEXT, the waypoints as text) to other apps.
     */
    fun onShareClicked() {
        val ctx = requireContext().applicationContext
        val activity = requireActivity()
        val name = etName.text.toString()
        val format = viewModel.format ?: return
        // The button stays disabled while the work runs and is re-enabled only on failure; on
        // success the dialog closes.
        btShare.isEnabled = false
        lifecycleScope.launch {
            // Text sharing skips file creation. Each waypoint becomes one line of its name and its
            // coordinates with six decimals, using Locale.US so the decimal separator is a point;
            // e.g. "A" at 48.1, 11.5 gives "A 48.100000, 11.500000". A null item list gives an
            // empty text.
            if (!viewModel.exportOnly && format == ExportFormat.TEXT) {
                val points = withContext(Dispatchers.IO) { viewModel.loadItems(ctx) } ?: emptyList()
                val text = points.joinToString("\n") {
                    it.name + " " + String.format(Locale.US, "%.6f, %.6f", it.latitude(), it.longitude())
                }
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                activity.startActivity(Intent.createChooser(send, getString(R.string.share)))
                dismissAllowingStateLoss()
                return@launch
            }
            // Exports go to a folder for the item kind, with mode 11 and unknown modes using
            // "export". Shared files are written to a "shared" folder under the app's files
            // directory, which is created if missing.
            val dir = if (viewModel.exportOnly) {
                AdsState.getExportDir(ctx, when (viewModel.mode) {
                    0 -> "waypoints"
                    2 -> "tracks"
                    3 -> "routes"
                    10 -> "shapes"
                    else -> "export"
                })
            } else {
                File(ctx.filesDir, "shared").also { it.mkdirs() }
            }
            // Any exception while writing becomes null, so it takes the same error path as a null
            // file.
            val file = withContext(Dispatchers.IO) {
                try {
                    viewModel.createFile(ctx, dir, name)
                } catch (e: Exception) {
                    null
                }
            }
            if (file == null) {
                Toast.makeText(ctx, R.string.error_occurred, Toast.LENGTH_LONG).show()
                btShare.isEnabled = true
                return@launch
            }
            if (viewModel.exportOnly) {
                Toast.makeText(ctx, file.absolutePath, Toast.LENGTH_LONG).show()
            } else {
                // The file is passed on as the Uri from ExportRequest.toUri, with a generic binary
                // MIME type.
                ExportFileNames.shareFile(activity, ExportRequest.toUri(viewModel, ctx, file), getString(R.string.share), name, null, "application/octet-stream")
            }
            // The state-loss tolerant dismiss lets the dialog close even if the fragment's state
            // was already saved while the coroutine ran.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Makes the dialog effectively "full screen".
     */
    override fun onStart() {
        super.onStart()
        // The dialog window exists once super.onStart has run, so the size is set here rather than
        // in onCreateView.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
