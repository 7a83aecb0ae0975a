package unnamed

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import com.miberen.germany.R
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import com.miberen.mapapp.wizard.ShapeToImport
import android.net.Uri
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Holds the list, selection, import and save state. The Compose state fields drive recomposition,
 * while shapeCache and errorMessage do not.
 */
class ShapeImportViewModel(application: Application) : AndroidViewModel(application) {

    // current loading-state
    val isLoading: MutableState<Boolean> = mutableStateOf(true)

    // Shape-list for the list-state
    val shapeList: SnapshotStateList<ShapeToImport> = mutableStateListOf()

    // list of selected shapes
    val selectedShapes: SnapshotStateList<ShapeToImport> = mutableStateListOf()

    // error message for the dialog-state
    val errorDisplay: MutableState<String?> = mutableStateOf(null)

    // Shape-cache for the import- and save-state
    val shapeCache: java.util.HashMap<ShapeToImport, GeoFeatureCollection> = hashMapOf()

    /**
     * A plain var, so changing it does not update the UI. errorDisplay is what the dialog
     * observes.
     */
    var errorMessage: String? = null

    // Input-field state for the import-state
    val fileName: MutableState<String> = mutableStateOf("")

    // current import-state
    val isImporting: MutableState<Boolean> = mutableStateOf(false)

    // current save-state
    val isSaving: MutableState<Boolean> = mutableStateOf(false)

    // scope running on the main dispatcher
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Nullable holder. Null means no shape is pending.
     */
    val pendingShape: MutableState<ShapeToImport?> = mutableStateOf(null)

    // value for the selected shape for Edit-action
    val shapeSelection: MutableState<ShapeToImport?> = mutableStateOf(null)

    // value for the selected shape for Delete-action
    val shapeToDelete: MutableState<ShapeToImport?> = mutableStateOf(null)

    val showImportDialog: MutableState<Boolean> = mutableStateOf(false)

    // import is possible once shapes are loaded and while none is being saved
    val importEnabled: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Reads the GeoJSON the uri names and lists each of its features as a shape of its own.
     */
    suspend fun fetchAndShowUri(uri: Uri, activity: JPCImportMultipleShapesActivity) {
        try {
            val all = withContext(Dispatchers.IO) {
                val text = activity.contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }
                GeoJsonReader.parse(GeoJsonReader(activity), activity, text, 12)
            }
            for (feature in all.getAllFeatures()) {
                val overlay = feature as BaseOverlay
                val shape = ShapeToImport(overlay.title ?: activity.getString(R.string.shapes) + " " + (shapeList.size + 1), overlay.description ?: "")
                shapeCache[shape] = GeoFeatureCollection().also { it.add(overlay) }
                shapeList.add(shape)
            }
            isLoading.value = false
            importEnabled.value = shapeList.isNotEmpty()
        } catch (e: Exception) {
            activity.showError(e.localizedMessage ?: "")
        }
    }

    /**
     * Stores each collection as a shape named as listed.
     */
    suspend fun saveShapes(repo: ShapeDatabase, activity: JPCImportMultipleShapesActivity, data: List<GeoFeatureCollection>) {
        isSaving.value = true
        try {
            withContext(Dispatchers.IO) {
                for (collection in data) {
                    val shape = shapeCache.entries.first { it.value === collection }.key
                    repo.saveShape(collection, shape.name, shape.desc.ifEmpty { null })
                }
            }
        } finally {
            isSaving.value = false
        }
    }

    /**
     * Stops loading and shows the given error, or a generic one if it is blank
     */
    fun JPCImportMultipleShapesActivity.showError(err: String) {
        // Loading is ended first, so the spinner does not stay behind the error dialog.
        isLoading.value = false
        // An empty or whitespace-only message is replaced by the generic error_occurred string.
        val errMsg = if (err.isNotBlank()) err else this@showError.getString(R.string.error_occurred)
        errorDisplay.value = errMsg
    }
}
