/*
 * Drives the import of a map file. A Uri comes either from the launching intent's data or from a
 * file picker, which is opened when the intent carries "pickMap". onActivityResult and onUriPicked
 * store that Uri in collectedData, show its path and name, and then call startImport. startImport
 * works out the extension, increments the shared importCount, and uses the map format's ordinal to
 * decide whether to queue a FileCopyTask into an app-specific directory before handing the list to
 * AddMapListHandler. openImportActivity sends a local file on to a format-specific screen and
 * finishes this one. collectedData survives recreation as a Parcelable in the saved state.
 */
package com.miberen.mapapp.wizard

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.PersistableBundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import com.miberen.mapapp.AddLocalRenderedMapActivity
import com.miberen.mapapp.util.FileBrowseActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityUtils
import unnamed.AdsState
import unnamed.CopyFileDialogFragment
import unnamed.DialogUtils
import unnamed.EdgeToEdgeHelper
import unnamed.FileCopyDialogListener
import unnamed.FileCopyTask
import unnamed.FileInfo
import unnamed.FilePickerHelper
import unnamed.ImportExtras
import unnamed.MapFormat
import unnamed.ThrowHelpers.throwIllegalArgumentMessage
import unnamed.ThrowHelpers.throwIllegalStateMessage

class AddMapAssistantActivity : AppCompatActivity(), FileCopyDialogListener
{

    // Child 1 is shown while the file picker is open; onActivityResult switches back to child 0.
    private lateinit var viewswitcher: ViewSwitcher
    private lateinit var tvPath: TextView
    private lateinit var tvName: TextView
    private lateinit var tvSize: TextView
    private lateinit var tvMapFormat: TextView
    private lateinit var tvFormatDetails: TextView
    private lateinit var tvError: TextView
    lateinit var actionsRequiredContainer: View
    lateinit var recyclerView: RecyclerView
    // When non-null, a file picked with request code 1609 must carry this name, compared without
    // regard to case.
    private var fileName: String? = null

    // The state of the current import. onRestoreInstanceState replaces it wholesale.
    @JvmField var collectedData = CollectedData()

    /**
     * Opens the file picker again once the required permission was granted
     */
    private val permissionRequester = FilePickerHelper()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including a cancelled picker, closes the wizard.
        if (resultCode != RESULT_OK) {
            finish()
            return
        }

        viewswitcher.displayedChild = 0

        // Request 1609 does not go through onUriPicked. The picked file is handed straight to
        // CopyFileDialogFragment, which copies it into the "mapfiles" directory.
        if (requestCode == 1609 && data != null) {
            val inputUri = data.data
            if (inputUri != null) {
                // A name mismatch stops the flow with an error. If the file info cannot be read,
                // the name check is skipped.
                fileName?.also { expectedName ->
                    val fInfo = DialogUtils.getFileInfo(this, inputUri)
                    fInfo?.also {
                        // The comparison ignores case, so an expected "Map.MBTILES" accepts a
                        // picked "map.mbtiles".
                        if (!expectedName.equals(it.name, true)) {
                            showError("$expectedName != ${it.name}")
                            return
                        }
                    }
                }

                val externalDir = getExternalFilesDir(null)
                var outDir = File(externalDir, "mapfiles")
                if (!outDir.exists()) {
                    outDir.mkdir()
                }

                val df = CopyFileDialogFragment()
                val args = Bundle()
                // The dialog reads the source under "inUri" and the destination directory path
                // under "outDir".
                args.putParcelable("inUri", inputUri)
                args.putString("outDir", outDir.absolutePath)
                df.arguments = args
                df.show(supportFragmentManager, "dialog")
            }
        } else if (requestCode == 1 ||
                requestCode == 5 ||
                requestCode == 6 ||
                requestCode == 3 ||
                requestCode == 123 ||
                requestCode == 2 ||
                requestCode == 4
        ) {
            // The other listed request codes pass the returned Uri to onUriPicked. A result
            // without a Uri is ignored, and the activity stays open.
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    onUriPicked(uri)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_map_assistant)

        // importCount lives in the companion object and outlives this instance. It is reset only
        // on a fresh start, so the first startImport after that sees 1.
        if (savedInstanceState == null) {
            importCount = 0
        }

        viewswitcher = findViewById(R.id.viewswitcher)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            EdgeToEdgeHelper.applyWindowInsets(viewswitcher)
            enableEdgeToEdge()
        }

        tvPath = findViewById(R.id.tv_path)
        tvName = findViewById(R.id.tv_name)
        tvSize = findViewById(R.id.tv_size)
        tvMapFormat = findViewById(R.id.tv_map_format)
        tvFormatDetails = findViewById(R.id.tv_format_details)
        tvError = findViewById(R.id.tv_error)
        actionsRequiredContainer = findViewById(R.id.container_actions_required)
        // Stays hidden until something makes it visible.
        actionsRequiredContainer.visibility = View.GONE

        recyclerView = findViewById(R.id.recyclerview)
        recyclerView.layoutManager = GridLayoutManager(this, 1)

        // "pickMap" holds a MapFormat id, which is also passed to the picker as its request code.
        // The picked file therefore comes back to onActivityResult under that code.
        if (intent.hasExtra("pickMap")) {
            val chosenLayerFormat = intent.getIntExtra("pickMap", 0)
            val chosenFormat = MapFormat.fromId(chosenLayerFormat)
            if (chosenFormat != MapFormat.UNKNOWN) {
                viewswitcher.displayedChild = 1
                permissionRequester.openFilePicker(this, chosenLayerFormat, null, null)
            } else {
                // An id that maps to UNKNOWN is rejected through the throw helper.
                throwIllegalArgumentMessage("Illegal map format")
            }
        } else {
            val uri = intent.data
            if (uri != null) {
                onUriPicked(uri)
            } else {
                // Without a Uri, only this message is shown and nothing is imported.
                tvError.text = "Uri is null !!"
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Item 234 opens the file browser at the stored start directory. It is started without
        // expecting a result, so no Uri returns to this activity from it.
        if (item.itemId == 234) {
            val i = Intent(this, FileBrowseActivity::class.java)
            i.action = "de.miberen.tilemapview.util.PICK_FILE"
            i.putExtra("start.dir", AdsState.getStartDir(applicationContext))
            startActivity(i)
            return true
        }

        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A denied or empty permission result closes the wizard.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish()
            return
        }

        // The picker is reopened with the arguments the helper stored, but only when the result
        // belongs to the helper's pending request code.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val pendingRequestCode = permissionRequester.requestCode
            if (requestCode == pendingRequestCode) {
                permissionRequester.openFilePicker(this, pendingRequestCode, permissionRequester.imgUri, permissionRequester.pendingFile)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // collectedData is replaced only when the key is present and the stored value is non-null.
        if (savedInstanceState.containsKey("storedData")) {
            val storedData: CollectedData? = savedInstanceState.getParcelable("storedData")
            if (storedData != null) {
                collectedData = storedData
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Both save overloads write the same key that onRestoreInstanceState reads.
        outState.putParcelable("storedData", collectedData)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)

        outState.putParcelable("storedData", collectedData)
    }

    // Stores the Uri, reads the format from the intent's "mapFormat" extra (-1 when it is absent),
    // and requires readable file info before any import starts.
    override fun onUriPicked(uri: Uri) {
        collectedData.uri = uri
        // The format the add-map dialog picked the file for (its request code, a MapFormat id).
        collectedData.mapFormat = MapFormat.fromId(intent.getIntExtra("mapFormat", -1))
        val fileInfo = DialogUtils.getFileInfo(applicationContext, uri)
        if (fileInfo == null) {
            showError("Can not read file info !!")
            return
        }

        collectedData.fileInfo = fileInfo
        // Dispatchers.Main posts this block, so the labels are filled and startImport runs on the
        // UI thread after this method has returned.
        CoroutineScope(Dispatchers.Main).launch {
            setTextOrHide(tvPath, uri.path)
            setTextOrHide(tvName, fileInfo.name)
            startImport()
        }
    }

    fun showError(text: String) {
        tvError.visibility = View.VISIBLE
        tvError.text = text
    }

    // MBTILES goes to AddMBTilesLayerFragmentActivity under the key "fPath". Every other format
    // goes to AddLocalRenderedMapActivity under "fpath", together with a layer class name. This
    // activity finishes in both cases.
    fun openImportActivity(mapFormat: MapFormat, tileMapRoot: File) {
        when (mapFormat) {
            MapFormat.MBTILES -> {
                val intent = Intent(this, AddMBTilesLayerFragmentActivity::class.java)
                intent.putExtra("fPath", tileMapRoot.absolutePath)
                startActivity(intent)
            }

            else -> {
                val i = Intent(this, AddLocalRenderedMapActivity::class.java)
                val db = ActivityUtils.getAppConfig(applicationContext)
                // the layer class tag depends on the ordinal of the map format
                val clazz = when (mapFormat.ordinal) {
                    0 -> db.findLayerClass("tc.ozi")
                    1 -> db.findLayerClass("tc.mpsfrg")
                    2 -> db.findLayerClass("tc.mbtiles")
                    3 -> db.findLayerClass("tc.grmn")
                    4 -> db.findLayerClass("tc.geopdf")
                    5 -> db.findLayerClass("tc.geotiff")
                    else -> db.findLayerClass("tc.gdl")
                }

                // If no layer class is found for the tag, the class-name extra is simply left out.
                if (clazz != null) {
                    i.putExtra("tc_classname", clazz.name)
                }
                i.putExtra("fpath", tileMapRoot.absolutePath)
                startActivity(i)
            }
        }

        finish()
    }

    // Requires uri and fileInfo in collectedData, which onUriPicked sets before it launches this
    // method. The chosen branch decides which copy tasks go into importEntries before the handler
    // receives them.
    fun startImport() {
        val mapFormat = collectedData.mapFormat
        val inputUri = collectedData.uri

        if (inputUri == null) {
            throwIllegalStateMessage("uri is null !!")
            return
        }

        val fInfo = collectedData.fileInfo

        if (fInfo == null) {
            throwIllegalStateMessage("fileInfo is null !!")
            return
        }

        val outputFileName = fInfo.name

        val handlerAction = AddMapListHandler(this, this, mapFormat)
        val importEntries = ArrayList<Any>()

        // Examples: "city.map" gives "map", "city." gives "", "README" gives null, and "a.b.map"
        // gives "map", because only the last dot counts.
        val lastPointPos = outputFileName.lastIndexOf('.')
        val extension = if (lastPointPos == -1) {
            null
        } else if (lastPointPos == outputFileName.length - 1) {
            ""
        } else {
            outputFileName.substring(lastPointPos + 1)
        }

        // Incremented before the branch runs, so startFileImport sees 1 on the first import after
        // a fresh start.
        importCount++

        fun startOziImport() {
            val externalDir = getExternalFilesDir(null)
            var outDir = File(externalDir, "mapfiles")
            if (!outDir.exists()) {
                outDir.mkdir()
            }

            // The comparison is case-sensitive, so "city.MAP" queues nothing. For any other
            // extension the handler is not invoked at all.
            if (extension == "map") {
                // Queuing and invoking are posted to the main dispatcher, so they happen after
                // startImport returns.
                CoroutineScope(Dispatchers.Main).launch {
                    importEntries.add(FileCopyTask(inputUri, fInfo, outDir))
                    handlerAction.invoke(importEntries)
                }
            }
        }

        fun startFileImport() {
            // MAPSFORGE files go to the app's "mapsforge" directory. All other formats go to
            // "mapfiles" under the external files directory.
            val outDir: File = if (collectedData.mapFormat == MapFormat.MAPSFORGE) {
                val mapsforgeDir = AdsState.getAppDir(this, "mapsforge")
                mapsforgeDir

            } else {
                val tempFiledir = getExternalFilesDir(null)
                val inputFileParent = File(tempFiledir, "mapfiles")
                if (!inputFileParent.exists()) {
                    inputFileParent.mkdir()
                }
                inputFileParent
            }

            val outFile = File(outDir, outputFileName)

            // The first import always copies. A later import whose target file already exists
            // reuses it as localFile instead. For example, with importCount 2 and city.map
            // present, no task is queued.
            if (importCount == 1 || !outFile.exists()) {
                importEntries.add(FileCopyTask(inputUri, fInfo, outDir))
            } else {
                collectedData.localFile = outFile
            }

            // Called even when no copy task was queued, so the handler then receives an empty
            // list.
            handlerAction.invoke(importEntries)
        }

        // Ordinal 0 takes the extension-checked copy path, and the listed ordinals take the
        // general copy path. Any other ordinal reaches the handler with an empty list.
        when (collectedData.mapFormat.ordinal) {
            0 -> startOziImport()
            1, 2, 4, 5, 6, 7 -> startFileImport()

            else -> handlerAction.invoke(importEntries)
        }
    }

    // Carries the wizard's state across recreation. Only mapFormat, uri, localFile, contentUri,
    // label and optionFlag are written to the parcel, so fileInfo and extraInfo come back null
    // after a restore.
    class CollectedData : Parcelable {
        @JvmField
        var uri: Uri? = null

        var fileInfo: FileInfo? = null

        @JvmField
        var localFile: File? = null

        @JvmField
        var contentUri: Uri? = null

        @JvmField
        var label: String? = null

        @JvmField
        var optionFlag: Boolean = false

        var extraInfo: ImportExtras? = null

        @JvmField
        var mapFormat = MapFormat.UNKNOWN

        /**
         * The write order must match the read order in createFromParcel field by field, or the
         * values shift.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(mapFormat.id)
            parcel.writeParcelable(uri, flags)
            // A null file is written as a null string and read back as a null File.
            parcel.writeString(localFile?.absolutePath)
            parcel.writeParcelable(contentUri, flags)
            parcel.writeString(label)
            // The Boolean is stored as one byte, 1 or 0. Any non-zero byte reads back as true.
            parcel.writeByte(if (optionFlag) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion object is named CREATOR so that Android's Parcelable lookup finds it.
         */
        companion object CREATOR : Parcelable.Creator<CollectedData> {
            override fun createFromParcel(parcel: Parcel): CollectedData {
                val data = CollectedData()
                data.mapFormat = MapFormat.fromId(parcel.readInt())
                data.uri = parcel.readParcelable(Uri::class.java.classLoader)
                data.localFile = parcel.readString()?.let { File(it) }
                data.contentUri = parcel.readParcelable(Uri::class.java.classLoader)
                data.label = parcel.readString()
                data.optionFlag = parcel.readByte() != 0.toByte()
                return data
            }

            override fun newArray(size: Int): Array<CollectedData?> {
                return arrayOfNulls(size)
            }
        }
    }


    companion object {

        @JvmField
        var importCount: Int = 0

        /**
         * Hides the view's parent, so a label row vanishes along with its text. The parent must be
         * a View, or the cast throws. Examples: null gives the text "" and a GONE parent, "  "
         * sets the text but still hides the parent, and "a.map" shows it.
         */
        fun setTextOrHide(tv: TextView, text: String?) {
            val pv = tv.parent as View
            tv.text = if (text == null) "" else text
            pv.visibility = if (text == null || text.isBlank()) View.GONE else View.VISIBLE
        }
    }
}
