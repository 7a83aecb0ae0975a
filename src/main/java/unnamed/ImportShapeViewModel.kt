package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.miberen.germany.R
import com.miberen.mapapp.shapes.JPCShapeListActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * State of the single-shape import: reads the GeoJSON at the given uri, sums up its features,
 * offers the coordinate reference systems the input may be in and stores the selected features
 * (points always, lines and areas as the two toggles say) as one shape.
 */
class ImportShapeViewModel(application: Application) : AndroidViewModel(application) {

    val importSummary: MutableState<ImportSummary?> = mutableStateOf(null)

    val showNavUp: Boolean = true

    val canExecuteImport: MutableState<Boolean> = mutableStateOf(false)

    val importItemsEnabled: MutableState<Boolean> = mutableStateOf(false)

    /** Whether line features are imported. */
    var importJPCKpl by mutableStateOf(true)

    /** Whether area features are imported. */
    var importJPCDracheninsel by mutableStateOf(true)

    val availableInputCrsSettings = mutableStateListOf<InputCrsSetting>()

    var expandInputCRSOptionMenu by mutableStateOf(false)

    var inputCrsMenuSelectedText by mutableStateOf("")

    val saveFilename: MutableState<String> = mutableStateOf("")

    private var document: JSONObject? = null

    private var host: WeakReference<Activity>? = null

    /**
     * Reads and sums up the file; a file that can't be read or parsed shows its error and leaves
     * the import disabled.
     */
    suspend fun init(activity: Activity, uri: Uri) {
        host = WeakReference(activity)
        try {
            val text = withContext(Dispatchers.IO) {
                activity.contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }
            }
            val root = JSONObject(text)
            document = root
            val crsName = root.optJSONObject("crs")?.optJSONObject("properties")?.optString("name")
            availableInputCrsSettings.clear()
            if (!crsName.isNullOrEmpty()) {
                availableInputCrsSettings.add(InputCrsSetting(crsName.substringAfterLast(':'), crsName, crsName))
            } else {
                for (code in CRS_CODES) {
                    availableInputCrsSettings.add(InputCrsSetting("EPSG:$code", "urn:ogc:def:crs:EPSG::$code", null))
                }
            }
            inputCrsMenuSelectedText = availableInputCrsSettings.firstOrNull()?.displayString ?: ""
            summarize(displayName(activity, uri))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Toast.makeText(activity, e.localizedMessage ?: activity.getString(R.string.error_occurred), Toast.LENGTH_LONG).show()
        }
    }

    private suspend fun summarize(name: String) {
        val root = document ?: return
        val ctx = getApplication<Application>()
        val collection = withContext(Dispatchers.Default) {
            GeoJsonReader.parse(GeoJsonReader(ctx), ctx, root.toString(), 12)
        }
        val features = collection.getAllFeatures().map { it as BaseOverlay }
        importSummary.value = ImportSummary(name, features)
        importItemsEnabled.value = features.isNotEmpty()
        canExecuteImport.value = features.isNotEmpty()
    }

    fun onFeatureSelected(index: Int, selected: Boolean) {
        val summary = importSummary.value ?: return
        summary.selected[index] = selected
        canExecuteImport.value = summary.selected.any { it }
    }

    /**
     * A guessed system is written into the document as its "crs" member and the file summed up
     * again in it.
     */
    fun onInputCrsSelected(crs: InputCrsSetting) {
        inputCrsMenuSelectedText = crs.displayString
        val root = document ?: return
        if (crs.wkt == null) {
            root.put("crs", JSONObject().put("type", "name").put("properties", JSONObject().put("name", crs.crsName)))
        }
        val name = importSummary.value?.name ?: ""
        viewModelScope.launch {
            try {
                summarize(name)
            } catch (e: Exception) {
                importSummary.value = null
                canExecuteImport.value = false
                Toast.makeText(getApplication(), e.localizedMessage ?: "", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Stores the selected features as one shape, then shows the shape list in place of this
     * screen.
     */
    fun onImport() {
        val summary = importSummary.value ?: return
        val collection = selection(summary)
        canExecuteImport.value = false
        viewModelScope.launch {
            val ctx = getApplication<Application>()
            withContext(Dispatchers.IO) {
                ShapeDatabase.getInstance(ctx).saveShape(collection, summary.name, null)
            }
            host?.get()?.let { activity ->
                activity.startActivity(Intent(activity, JPCShapeListActivity::class.java))
                activity.finish()
            }
        }
    }

    /**
     * A null name closes the file name dialog without saving.
     */
    fun onSaveGPXFilename(name: String?) {
        saveFilename.value = name ?: ""
    }

    /**
     * Stores the selection as a shape and writes it to the export folder under the entered name.
     */
    fun saveAsFile(activity: Activity) {
        val summary = importSummary.value ?: return
        val name = saveFilename.value
        val collection = selection(summary)
        viewModelScope.launch {
            val file = withContext(Dispatchers.IO) {
                val db = ShapeDatabase.getInstance(activity)
                val id = db.saveShape(collection, name, null)
                db.createFile(activity, ExportFormat.GPX, AdsState.getExportDir(activity, "shapes"), name, longArrayOf(id))
            }
            Toast.makeText(activity, file?.absolutePath ?: activity.getString(R.string.error_occurred), Toast.LENGTH_LONG).show()
            saveFilename.value = ""
        }
    }

    private fun selection(summary: ImportSummary): GeoFeatureCollection {
        val collection = GeoFeatureCollection()
        summary.features.forEachIndexed { index, feature ->
            val wanted = when (feature) {
                is PolylineShape -> importJPCKpl
                is PolygonFeature, is GeoFeatureMultiPolygon -> importJPCDracheninsel
                else -> true
            }
            if (wanted && summary.selected[index]) collection.add(feature)
        }
        return collection
    }

    private fun displayName(activity: Activity, uri: Uri): String {
        activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0).substringBeforeLast('.')
        }
        return uri.lastPathSegment?.substringAfterLast('/')?.substringBeforeLast('.') ?: activity.getString(R.string.shape)
    }

    companion object {
        /** The systems the GeoJSON reader can read besides WGS84 (4326), WGS84 first. */
        val CRS_CODES = listOf(
            "4326", "3857", "25832", "25833", "4647", "25830", "25831", "2180", "2193", "2263", "3006",
            "3347", "3348", "3395", "4267", "4269", "4283", "28992", "32118"
        )
    }
}
